package com.norronix.db.dao;

import android.database.Cursor;

import com.model.SimpleParam;
import com.model.db.City;
import com.model.db.Region;
import com.norronix.activity.local.Paramers;
import com.norronix.db.OrmDateBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Region: level ZXS (直辖市), PROVINCE, CITY or DISTRICT; parentId 0 at the top.
 */
public class RegionDao extends BaseDao {
	private static final String COLUMNS = "SELECT id, code, name, spell, parentId FROM Region ";

	public RegionDao(OrmDateBaseHelper helper) {
		super(helper, "Region");
	}

	/** 直辖市 and cities, by pinyin. */
	public List<Region> findCities() {
		List<Region> regions = new ArrayList<Region>();
		Cursor c = query(COLUMNS + "WHERE level IN (?, ?) ORDER BY spell", "ZXS", "CITY");
		while (c.moveToNext()) {
			Region region = new Region();
			region.setId(c.getString(0));
			region.setCode(c.getString(1));
			region.setName(c.getString(2));
			region.setSpell(c.getString(3));
			regions.add(region);
		}
		c.close();
		return regions;
	}

	/** null when no region has this id. */
	public City findById(String id) {
		return firstCity(query(COLUMNS + "WHERE id = ?", id));
	}

	/** null when no region has this code. */
	public City findByCode(String code) {
		return firstCity(query(COLUMNS + "WHERE code = ?", code));
	}

	public List<City> getSubCitiesByParentId(int parentId) {
		return cities(query(COLUMNS + "WHERE parentId = ? ORDER BY id", String.valueOf(parentId)));
	}

	public List<SimpleParam> findAllZxs() {
		return simpleParams(query(COLUMNS + "WHERE level = ? ORDER BY id", "ZXS"));
	}

	public List<SimpleParam> findProvincesExcludeZxs() {
		return simpleParams(query(COLUMNS + "WHERE level = ? ORDER BY id", "PROVINCE"));
	}

	public List<SimpleParam> getSubSimpleParamsByParentId(int parentId) {
		return simpleParams(query(COLUMNS + "WHERE parentId = ? ORDER BY id", String.valueOf(parentId)));
	}

	/** null when no region has this code. */
	public SimpleParam findSimpleParamByCode(String code) {
		List<SimpleParam> params = simpleParams(query(COLUMNS + "WHERE code = ?", code));
		return params.isEmpty() ? null : params.get(0);
	}

	/** 直辖市 and cities as picker entries: id = code, pinyin = spell. */
	public List<Paramers> getCityParamer() {
		return paramers(query(COLUMNS + "WHERE level IN (?, ?) ORDER BY spell", "ZXS", "CITY"));
	}

	/** dir "code": codes to names; dir "name": names to codes. */
	public String transBetweenNameAndCode(String value, String dir) {
		return trans(value, dir);
	}
}
