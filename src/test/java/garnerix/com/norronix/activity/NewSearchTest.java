package garnerix.com.norronix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.model.NewSearchParamer;
import com.model.ZmdSearchResultPosition;
import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import garnerix.com.norronix.adapter.SearchResultAdapter;
import garnerix.com.norronix.widget.NewSearchDropListView;

/** J9: filter search (NewSearchActivity, its pickers, NewSearchResultActivity) over the 25 seeded jobs. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	private static void waitForList(final ListView list) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
	}

	private static NewSearchResultActivity results(Intent search, final int rows) {
		final NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, search).setup().get();
		waitForRows(result, rows);
		return result;
	}

	private static void waitForRows(final NewSearchResultActivity result, final int rows) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adapter(result).getCount() == rows;
			}
		});
	}

	private static SearchResultAdapter adapter(NewSearchResultActivity result) {
		ListView list = (ListView) result.findViewById(R.id.Lv_Job);
		return (SearchResultAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void keywordAndIndustryPickedReturnOnlyMatchingJobs() {
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText("服务员");
		LinearLayout industry = (LinearLayout) search.findViewById(R.id.filter_industry);
		search.onItemClick((View) industry.getParent());
		Intent pick = shadowOf(search).getNextStartedActivity();
		assertEquals(SelectJobTypeActivity.class.getName(), pick.getComponent().getClassName());

		SelectJobTypeActivity picker = Robolectric.buildActivity(SelectJobTypeActivity.class, pick).setup().get();
		ListView names = (ListView) picker.findViewById(R.id.Lv_Cities);
		waitForList(names);
		assertEquals("服务行业", names.getAdapter().getItem(1));
		names.performItemClick(null, 1, 1);
		assertEquals(2, shadowOf(picker).getResultCode());
		shadowOf(search).receiveResult(pick, 2, shadowOf(picker).getResultIntent());
		assertEquals("服务行业", ((TextView) industry.getChildAt(0)).getText().toString());

		search.findViewById(R.id.search_button).performClick();
		NewSearchResultActivity result = results(shadowOf(search).getNextStartedActivity(), 3);
		for (ZmdSearchResultPosition job : adapter(result).getJobList()) {
			assertTrue(job.getPositionName(), job.getPositionName().contains("服务员"));
			assertEquals("襄阳隆中餐饮管理有限公司", job.getCompanyName());
		}
	}

	@Test
	public void companyTypeFromItsPickerAndFromTheDropDownGivesOnlyThatType() {
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
		search.onItemClick((View) search.findViewById(R.id.filter_area).getParent());
		Intent pick = shadowOf(search).getNextStartedActivity();
		CompanyTypeActivity picker = Robolectric.buildActivity(CompanyTypeActivity.class, pick).setup().get();
		ListView names = (ListView) picker.findViewById(R.id.Lv_Cities);
		waitForList(names);
		int row = 0;
		while (!"民办非企业单位".equals(names.getAdapter().getItem(row)))
			row++;
		names.performItemClick(null, row, row);
		shadowOf(search).receiveResult(pick, 1, shadowOf(picker).getResultIntent());
		search.findViewById(R.id.search_button).performClick();
		NewSearchResultActivity result = results(shadowOf(search).getNextStartedActivity(), 4);
		for (ZmdSearchResultPosition job : adapter(result).getJobList())
			assertEquals("湖北楚才职业培训学校", job.getCompanyName());

		// the drop-down's row 2, 事业单位
		result.findViewById(R.id.tab_company).performClick();
		((NewSearchDropListView) result.findViewById(R.id.DropView)).lv_company.performItemClick(null, 2, 2);
		waitForRows(result, 3);
		for (ZmdSearchResultPosition job : adapter(result).getJobList())
			assertEquals("襄阳市第一中心医院", job.getCompanyName());
	}

	@Test
	public void searchWithoutFiltersPagesOnUntilTheLastPage() {
		Intent search = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("paramer", new NewSearchParamer());
		search.putExtra("bundle", bundle);
		NewSearchResultActivity result = results(search, 20);
		PullToRefreshScrollView pull = (PullToRefreshScrollView) result
				.findViewById(R.id.new_search_result_pullToRefreshScrollView);

		result.onPullUpToRefresh(pull);
		waitForRows(result, 25);
		assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());

		// last page: no request, only pull-down stays
		result.onPullUpToRefresh(pull);
		assertEquals(25, adapter(result).getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());

		// a salary range from the drop-down filters again from page 1
		result.findViewById(R.id.tab_Salarys).performClick();
		((NewSearchDropListView) result.findViewById(R.id.DropView)).lv_salary.performItemClick(null, 4, 4);
		waitForRows(result, 4);
		for (ZmdSearchResultPosition job : adapter(result).getJobList())
			assertEquals("3500", job.getLowestSalary());
	}
}
