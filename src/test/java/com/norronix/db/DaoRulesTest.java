/*
 * Checks the reference-table DAOs and the viewed-history DAO against a fresh copy of the bundled
 * data.db. It covers the dictionary's unlimited entry and its name/code translation, lookups of
 * regions and open cities, the order of the function tree, and the order and replacement of viewed
 * positions. Each test opens its own helper after the copy and closes it afterwards.
 */
package com.norronix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.model.Position;
import com.model.db.City;
import com.model.db.Function;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.PositionDao;
import com.norronix.db.dao.RegionDao;

import com.norronix.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules the pickers and the viewed history rest on, over the bundled data.db. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
	private OrmDateBaseHelper helper;

	@Before
	public void copyDb() {
		TestSupport.setUp();
		Context context = RuntimeEnvironment.getApplication();
		TestSupport.installDb(context);
		// Opened after installDb, so it works on the freshly copied file.
		helper = new OrmDateBaseHelper(context, "data.db", null, 1);
	}

	@After
	public void close() {
		helper.close();
	}

	@Test
	public void dictionaryUnlimitFirstAndTranslationBothWays() {
		DictionaryDao dao = helper.getDictionaryDao();
		List<Paramers> works = dao.findDictionaryIncludeUnlimitByType("PERIOD_OF_WORK");
		assertEquals("不限", works.get(0).getName());
		assertEquals("", works.get(0).getId());
		assertTrue(works.size() > 1);
		// 不限 is only the entry added for pickers, not a row of the table, so translating it finds
		// nothing and gives the empty string.
		assertEquals("03", dao.transBetweenNameAndCode("3年以上", "name"));
		assertEquals("", dao.transBetweenNameAndCode("不限", "name"));
		assertEquals("大学本科", dao.transBetweenNameAndCode("20", "code"));
		// a PA_INDUSTRY entry leads to its INDUSTRY children by its database id
		List<Paramers> industries = dao.findDictionaryByParentId(dao.findDictionaryByCode("100").getId());
		// findDictionaryByParentId matches parentId against database ids, so the entry with code
		// 100 is looked up for its id first; its first child by id is 机械行业.
		assertEquals("机械行业", industries.get(0).getName());
		assertNull(dao.findDictionaryByName("没有这个行业"));
	}

	@Test
	public void citiesByIdCodeAndParent() {
		RegionDao regions = helper.getRegionDao();
		assertEquals("湖州市", regions.findById("126").getName());
		// DEF_CITY_ID must name an open city; here it gives 湖州市, the same name that Region id 126
		// gives.
		assertEquals("湖州市", helper.getOpenCityDao().findById(CommonActivity.DEF_CITY_ID).getName());
		assertNull(regions.findById("9999"));
		assertNull(helper.getOpenCityDao().findById("9999"));
		City xiangyang = regions.findByCode("420600");
		// City ids are strings, so the id is parsed to int for the parent query. After a blank
		// entry is put at index 0, the first district by id sits at index 1 with code 420602.
		List<City> districts = regions.getSubCitiesByParentId(Integer.parseInt(xiangyang.getId()));
		districts.add(0, new City());
		assertEquals("420602", districts.get(1).getCode());
		// Each comma-separated code is translated on its own and rejoined in the same order.
		assertEquals("襄阳市,湖州市", regions.transBetweenNameAndCode("420600,330500", "code"));
		// a 直辖市 among the open cities is its own only city
		assertEquals("110000", helper.getOpenCityDao().getSubCitiesByParentId(1).get(0).getCode());
	}

	@Test
	public void functionTreeHeadersThenGroups() {
		FunctionDao dao = helper.getFunctionDao();
		// Headers sort by their own id and groups by their parent's id, and the type = ? term puts
		// false before true, so each header comes just ahead of its groups. After the blank entry,
		// index 1 is the first header and index 2 its first group.
		List<Function> top = dao.getFsClassIfy();
		top.add(0, new Function());
		assertEquals("INDUSTRIES", top.get(1).getType());
		assertEquals("CLASSIFY", top.get(2).getType());
		assertEquals(top.get(1).getId(), top.get(2).getParentId());
		List<Paramers> functions = dao.findChildrenByName(top.get(2).getName());
		// Picker entries carry the code as id, so 1101 is the code of the first function under
		// that group.
		assertEquals("1101", functions.get(0).getId());
		// An unknown name gives null, not an empty list.
		assertNull(dao.findChildrenByName("没有这个职能"));
		// The root has id 1 and its children are the headers, so its first child by id matches the
		// first header.
		assertEquals(dao.findChildrenByParentId(1).get(0).getName(), top.get(1).getName());
	}

	@Test
	public void viewedHistoryLatestFirst() {
		PositionDao dao = helper.getPositionDao();
		// The second argument lands in publishTime, which these rows use as the time of viewing.
		dao.insert(position("1", "100"));
		dao.insert(position("2", "200"));
		// Deleting id 1 before inserting it again leaves one row per position. The history then
		// holds two rows, and id 1, viewed at 300, comes before id 2 at 200.
		dao.deleteByPositionID("1");
		dao.insert(position("1", "300"));
		List<Position> history = dao.getViewedHistory();
		assertEquals(2, history.size());
		assertEquals("1", history.get(0).getId());
		dao.deleteAllViewedPositons();
		// After deleting everything, the history is an empty list, not null.
		assertNotNull(dao.getViewedHistory());
		assertEquals(0, dao.getViewedHistory().size());
	}

	private Position position(String id, String viewTime) {
		Position p = new Position();
		p.setId(id);
		p.setPublishTime(viewTime);
		return p;
	}
}
