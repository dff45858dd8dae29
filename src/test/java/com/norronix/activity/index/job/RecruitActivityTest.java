/*
 * Covers the job-fair list (on-site and online tabs), a fair's jobs with paging, and replies that
 * arrive late or fail, all against the test server. It also provides the public helpers
 * waitForRows and set, which the notice and job-detail tests call, so changing their signatures
 * affects those classes too. Paging is controlled by setting the private pageRecords field by
 * reflection, then pulling down to reload and pulling up to append.
 */
package com.norronix.activity.index.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.TestSupport;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.NotificationActivity;
import com.norronix.activity.index.OtherWorkActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.http.response.ViewCommonResponse;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J8: job fairs, on-site and online, then a fair's jobs, then a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecruitActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	public static void waitForRows(final ListView list, final int rows) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for an exact count, not a minimum. A list that goes past the target
				// without ever matching it keeps the wait going.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	/** Lets any request in flight answer. */
	private static void settle() {
		// Uses waitUntil's polling as a fixed 500 ms pause. This gives any late reply time to
		// change the list before the count is checked.
		final long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	public static void set(Object activity, Class<?> owner, String field, Object value) throws Exception {
		// getDeclaredField sees only fields declared by that exact class, so the owner must be the
		// declaring class. For example, pageRecords is declared in CommonActivity, and passing the
		// subclass would throw NoSuchFieldException.
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(activity, value);
	}

	@Test
	public void onSiteFairListsItsJobsAndATapOpensTheDetail() {
		RecruitActivity fairs = Robolectric.buildActivity(RecruitActivity.class).setup().get();
		ListView list = (ListView) fairs.findViewById(R.id.lv_idx_postions);
		waitForRows(list, 2);
		// Builds row 0 directly from the adapter to read its time text, which must contain a
		// weekday.
		TextView time = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time);
		assertTrue(time.getText().toString().contains("星期"));
		list.performItemClick(null, 0, 0);
		Intent fair = shadowOf(fairs).getNextStartedActivity();
		// The first on-site fair has id "1" and isLong true. The online fair picked later has id
		// "12" and isLong false.
		assertEquals("1", fair.getStringExtra("id"));
		assertTrue(fair.getBooleanExtra("isLong", false));

		OtherWorkActivity jobs = Robolectric.buildActivity(OtherWorkActivity.class, fair).setup().get();
		ListView jobList = (ListView) jobs.findViewById(R.id.lv_idx_postions);
		waitForRows(jobList, 5);
		jobList.performItemClick(null, 0, 0);
		Intent detail = shadowOf(jobs).getNextStartedActivity();
		assertEquals(JobDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
		// The first job of fair 1 opens the detail tabs with jobid "101".
		assertEquals("101", detail.getStringExtra("jobid"));
	}

	@Test
	public void onlineFairKeepsItsIdAndListsItsJobs() throws Exception {
		RecruitActivity fairs = Robolectric.buildActivity(RecruitActivity.class).setup().get();
		ListView list = (ListView) fairs.findViewById(R.id.lv_idx_postions);
		waitForRows(list, 2);
		// a pull-up with no page yet (no reply) just ends the pull
		set(fairs, RecruitActivity.class, "page", null);
		fairs.onPullUpToRefresh(null);
		assertEquals(0, list.getFooterViewsCount());
		fairs.findViewById(R.id.tv_net_recruit).performClick();
		waitForRows(list, 2);
		list.performItemClick(null, 1, 1);
		Intent fair = shadowOf(fairs).getNextStartedActivity();
		assertEquals("12", fair.getStringExtra("id"));
		assertFalse(fair.getBooleanExtra("isLong", true));

		OtherWorkActivity jobs = Robolectric.buildActivity(OtherWorkActivity.class, fair).setup().get();
		waitForRows((ListView) jobs.findViewById(R.id.lv_idx_postions), 5);
		// the notice icon opens the notices
		jobs.findViewById(R.id.index_fl_infrom).performClick();
		assertEquals(NotificationActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextPageIsAppendedAndKeptWhenComingBack() throws Exception {
		Intent fair = new Intent().putExtra("id", "2").putExtra("isLong", true);
		ActivityController<OtherWorkActivity> controller = Robolectric.buildActivity(OtherWorkActivity.class, fair).setup();
		OtherWorkActivity jobs = controller.get();
		ListView list = (ListView) jobs.findViewById(R.id.lv_idx_postions);
		waitForRows(list, 5);
		set(jobs, CommonActivity.class, "pageRecords", 3);
		jobs.onPullDownToRefresh(null);
		waitForRows(list, 3);
		jobs.onPullUpToRefresh(null);
		waitForRows(list, 5);

		// After pause and resume plus a settle, the count must still be 5. Coming back must not
		// shrink the list to a single page.
		controller.pause().resume();
		settle();
		assertEquals(5, list.getAdapter().getCount());
	}

	/**
	 * Builds a successful reply in the form refresh() receives. The action value picks which
	 * request the data answers.
	 */
	private static ViewCommonResponse reply(int action, String data) {
		ViewCommonResponse r = new ViewCommonResponse();
		r.setAction(action);
		r.setHttpCode(200);
		r.setData(data);
		return r;
	}

	@Test
	public void aLateOnSiteReplyKeepsTheOnlineRowsAndAnEmptyFirstPageEmptiesTheList() {
		RecruitActivity fairs = Robolectric.buildActivity(RecruitActivity.class).setup().get();
		ListView list = (ListView) fairs.findViewById(R.id.lv_idx_postions);
		waitForRows(list, 2);
		fairs.findViewById(R.id.tv_net_recruit).performClick();
		waitForRows(list, 2);
		// The test treats the 112 reply as a late on-site answer arriving after the online tab was
		// chosen; the 2 online rows must stay. The 114 reply with an empty first page must then
		// clear the list to 0.
		fairs.refresh(reply(112, "{\"data\":[{\"id\":\"9\",\"name\":\"迟到的现场招聘会\"}],\"page\":{}}"));
		assertEquals(2, list.getAdapter().getCount());
		fairs.refresh(reply(114, "{\"data\":[],\"page\":{}}"));
		assertEquals(0, list.getCount());
	}

	@Test
	public void aFailedNextPageOfAFairIsAskedAgain() throws Exception {
		Intent fair = new Intent().putExtra("id", "2").putExtra("isLong", true);
		OtherWorkActivity jobs = Robolectric.buildActivity(OtherWorkActivity.class, fair).setup().get();
		ListView list = (ListView) jobs.findViewById(R.id.lv_idx_postions);
		waitForRows(list, 5);
		set(jobs, CommonActivity.class, "pageRecords", 3);
		jobs.onPullDownToRefresh(null);
		waitForRows(list, 3);
		// The failed pull-up shows the network-error toast. The same pull-up, once the server is
		// back, must still reach 5 rows, so the failure must not have skipped the page.
		TestSupport.server().setFailing(true);
		try {
			jobs.onPullUpToRefresh(null);
			TestSupport.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return "网络异常".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		jobs.onPullUpToRefresh(null);
		waitForRows(list, 5);
	}
}
