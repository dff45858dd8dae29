/*
 * Runs the job search flow over the seeded database: SearchActivity collects a keyword plus area,
 * industry and type filters, and its search button starts SearchResultActivity, whose wrapped
 * PushJobsAdpater rows are awaited with waitForRows. Filter pickers are started for a result and
 * their answers fed back with receiveResult, either from a real picker screen or from a hand-built
 * intent. Other tests build the result screen directly through results with only an area code, to
 * check paging over all jobs and the salary filter. One test also checks that stopping the result
 * screen writes the search to the search_history preferences.
 */
package com.norronix.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.Position;
import com.norronix.TestSupport;
import com.norronix.activity.city.CityActivity;
import com.norronix.activity.index.PushJobsAdpater;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.resume.PropertySelectActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.SearchDropFourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/** J10: keyword search with area and industry over the 25 seeded jobs, and its history. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	/**
	 * Unwraps the job adapter from the HeaderViewListAdapter the list uses.
	 */
	private static PushJobsAdpater adapter(SearchResultActivity result) {
		ListView list = (ListView) result.findViewById(R.id.Lv_Job);
		return (PushJobsAdpater) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Waits for an exact row count, not a minimum, so a page with too many or too few rows never
	 * satisfies the wait.
	 */
	private static void waitForRows(final SearchResultActivity result, final int rows) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adapter(result).getCount() == rows;
			}
		});
	}

	/**
	 * Builds SearchResultActivity from parameters holding only an area code; an empty code is used
	 * for the search over every job.
	 */
	private static SearchResultActivity results(String areaCode) {
		SearchParamer paramer = new SearchParamer();
		paramer.setAreaCode(areaCode);
		Intent intent = new Intent().putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS, paramer);
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}

	@Test
	public void keywordAreaAndIndustryFindOnlyMatchingJobsAndAreRecorded() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText("服务员");

		// onItemClick takes the parent of the filter view, the row a tap on it would pass.
		search.onItemClick((View) search.findViewById(R.id.filter_area).getParent());
		Intent pickCity = shadowOf(search).getNextStartedActivityForResult().intent;
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, pickCity).setup().get();
		// Lets the city screen finish its queued work before its location row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		cities.findViewById(R.id.Layout_Location).performClick();
		// Robolectric does not deliver results on its own, so the city screen's result is handed
		// to the search screen here.
		shadowOf(search).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

		View industry = search.findViewById(R.id.filter_industry);
		search.onItemClick((View) industry.getParent());
		Intent pickIndustry = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(PropertySelectActivity.class.getName(), pickIndustry.getComponent().getClassName());
		// The industry answer is built by hand with a key and a label; the label must then appear
		// in the filter's first child TextView.
		shadowOf(search).receiveResult(pickIndustry, Activity.RESULT_OK,
				new Intent().putExtra("LIST_ITEM_KEY", "301").putExtra("LIST_ITEM_VALUE", "服务行业"));
		assertEquals("服务行业", ((TextView) ((android.widget.LinearLayout) industry).getChildAt(0)).getText().toString());

		search.findViewById(R.id.search_button).performClick();
		ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(search).getNextStartedActivity()).setup();
		SearchResultActivity result = controller.get();
		// Exactly two rows are expected, each with the matching position name and a city starting
		// with the expected prefix.
		waitForRows(result, 2);
		for (Position job : adapter(result).getJobList()) {
			assertEquals("餐厅服务员", job.getPositionName());
			assertTrue(job.getCities(), job.getCities().startsWith("襄阳市"));
		}

		((ListView) result.findViewById(R.id.Lv_Job)).performItemClick(null, 0, 0);
		Intent detail = shadowOf(result).getNextStartedActivity();
		assertEquals(JobDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
		// Rows in search results open the detail tabs with type set to other.
		assertEquals("other", detail.getStringExtra("type"));

		// The history entry is asserted only after the screen has paused and stopped.
		controller.pause().stop();
		assertEquals(Integer.valueOf(0), result.getSharedPreferences("search_history", 0).getAll()
				.get("服务员\u0012420600\u0012301\u0012\u00120\u00120\u0012约2个职位"));
	}

	@Test
	public void urgentAndHotTypesEachGiveTheirOwnJobs() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View type = search.findViewById(R.id.filter_type);
		// in the default city 湖州 (5 jobs): row 2 急聘, row 3 热门
		String[][] expected = { { "121", "123" }, { "120", "122" } };
		// Picker rows 2 and 3 are used, and expected[row - 2] gives each row's ids; row 3, for
		// example, expects 120 and then 122.
		for (int row = 2; row <= 3; row++) {
			// The type filter is picked again each round, so the second search carries the second
			// type.
			search.onItemClick((View) type.getParent());
			Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
			SearchTypeSelectionActivity types = Robolectric.buildActivity(SearchTypeSelectionActivity.class, pick).setup().get();
			((ListView) types.findViewById(R.id.lv_type)).performItemClick(null, row, row);
			shadowOf(search).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
			search.findViewById(R.id.search_button).performClick();
			SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
					shadowOf(search).getNextStartedActivity()).setup().get();
			// Each type gives exactly two jobs, checked by id in list order.
			waitForRows(result, 2);
			for (int i = 0; i < 2; i++)
				assertEquals(expected[row - 2][i], adapter(result).getJobList().get(i).getId());
		}
	}

	@Test
	public void emptyKeywordFindsEveryJobAndPagesToTheLastPage() {
		SearchResultActivity result = results("");
		// The first page holds 20 rows.
		waitForRows(result, 20);
		// no 搜索 button that would switch the main tabs behind the results
		assertNull(result.findViewById(R.id.Btn_Search));
		ListView list = (ListView) result.findViewById(R.id.Lv_Job);

		// With first visible 0, 20 visible and 21 total the list is scrolled to its end, which
		// loads the next page and brings the count to all 25.
		result.onScroll(list, 0, 20, 21);
		waitForRows(result, 25);
		// last page: scrolling asks for nothing more
		result.onScroll(list, 5, 21, 26);
		// Running the main looper lets anything that scroll queued finish before the count is
		// checked again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, adapter(result).getCount());
	}

	@Test
	public void salaryUnlimitedDropsTheSalaryFilter() {
		// 14 of the seeded jobs are in this area.
		SearchResultActivity result = results("420600");
		waitForRows(result, 14);
		SearchDropFourView drop = (SearchDropFourView) result.findViewById(R.id.DropView);

		result.findViewById(R.id.tab_Salary).performClick();
		// Salary row 7 leaves a single job.
		drop.lv_salary.performItemClick(null, 7, 7);
		waitForRows(result, 1);
		assertEquals("Java软件工程师", adapter(result).getJobList().get(0).getPositionName());

		result.findViewById(R.id.tab_Salary).performClick();
		// Row 0 is the unlimited salary entry and brings all 14 jobs back.
		drop.lv_salary.performItemClick(null, 0, 0);
		waitForRows(result, 14);
	}
}
