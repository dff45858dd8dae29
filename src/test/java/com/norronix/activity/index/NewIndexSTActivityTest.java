/*
 * Tests NewIndexSTActivity's provincial job search and its detail screens against the shared
 * server. Choosing an area and then a position each runs a picker activity for result, whose
 * result the test feeds back by hand. The list then loads the jobs for that pair. Job 106's detail
 * tabs are opened straight from an intent and checked for sharing, the company's other jobs and
 * the company tab.
 */
package com.norronix.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.model.Position;
import com.model.StPosition;
import com.norronix.TestSupport;
import com.norronix.activity.index.job.STJobDetailActivity;
import com.norronix.activity.index.job.STJobDetailTabsActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.sortlistview.ActivityAddFriends;
import com.umeng.socialize.controller.UMSocialService;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J7: provincial jobs for a chosen area and position. */
@RunWith(RobolectricTestRunner.class)
public class NewIndexSTActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/**
	 * Polls the list's total count, with headers and footers included, for up to ten seconds.
	 */
	private static void waitForCount(final ListView list, final int count) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == count;
			}
		});
	}

	@Test
	public void areaAndPositionChosenListTheirJobs() {
		NewIndexSTActivity st = Robolectric.buildActivity(NewIndexSTActivity.class).setup().get();
		st.findViewById(R.id.st_adress).performClick();
		IntentForResult pickArea = shadowOf(st).getNextStartedActivityForResult();
		// The area picker is started with request code 1000 and answers with result code 10.
		assertEquals(1000, pickArea.requestCode);
		ActivitySTSelectAdress areas = Robolectric.buildActivity(ActivitySTSelectAdress.class, pickArea.intent).setup().get();
		((ListView) areas.findViewById(R.id.Lv_Cities)).performItemClick(null, 4, 4);
		ShadowActivity areaResult = shadowOf(areas);
		assertEquals(10, areaResult.getResultCode());
		// Robolectric does not route results, so the picker's result intent is passed to
		// NewIndexSTActivity directly.
		shadowOf(st).receiveResult(pickArea.intent, 10, areaResult.getResultIntent());
		assertEquals("襄阳市", ((TextView) st.findViewById(R.id.st_adress)).getText().toString());

		st.findViewById(R.id.st_getposition).performClick();
		IntentForResult pickPosition = shadowOf(st).getNextStartedActivityForResult();
		ActivityAddFriends positions = Robolectric.buildActivity(ActivityAddFriends.class, pickPosition.intent).setup().get();
		ListView positionList = (ListView) positions.findViewById(R.id.country_lvcountry);
		// The five positions must be loaded before the filter is typed.
		waitForCount(positionList, 5);
		((EditText) positions.findViewById(R.id.filter_edit)).setText("服务");
		assertEquals(1, positionList.getCount());
		positionList.performItemClick(null, 0, 0);
		ShadowActivity positionResult = shadowOf(positions);
		// The position picker answers with result code 20 and puts the StPosition in the
		// positionName extra.
		assertEquals(20, positionResult.getResultCode());
		assertEquals("403050", ((StPosition) positionResult.getResultIntent().getSerializableExtra("positionName")).getId());
		shadowOf(st).receiveResult(pickPosition.intent, 20, positionResult.getResultIntent());

		// 餐厅服务员 in 襄阳 (not the one in 武汉), and the list's footer
		ListView jobs = (ListView) st.findViewById(R.id.lv_st_idx_postions);
		waitForCount(jobs, 3);
		// Row 0 opens STJobDetailActivity, whose name and address show that the 襄阳 job was found.
		jobs.performItemClick(null, 0, 0);
		STJobDetailActivity detail = Robolectric.buildActivity(STJobDetailActivity.class, shadowOf(st).getNextStartedActivity()).setup().get();
		assertEquals("餐厅服务员", ((TextView) detail.findViewById(R.id.tv_JobName)).getText().toString());
		assertEquals("襄阳市襄城区", ((TextView) detail.findViewById(R.id.tv_work_address)).getText().toString());

		// the last area, 省直辖县级行政单位, searches its code 429000, where no job is seeded
		st.findViewById(R.id.st_adress).performClick();
		pickArea = shadowOf(st).getNextStartedActivityForResult();
		areas = Robolectric.buildActivity(ActivitySTSelectAdress.class, pickArea.intent).setup().get();
		((ListView) areas.findViewById(R.id.Lv_Cities)).performItemClick(null, 13, 13);
		shadowOf(st).receiveResult(pickArea.intent, 10, shadowOf(areas).getResultIntent());
		assertEquals("省直辖县级行政单位(**)", ((TextView) st.findViewById(R.id.st_adress)).getText().toString());
		// The wait ends when the latest dialog is no longer showing, after the empty reply.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// Earlier starts are cleared, so the null below means this click opened nothing.
		shadowOf(st).clearNextStartedActivities();
		jobs.performItemClick(null, 0, 0);
		assertNull(shadowOf(st).getNextStartedActivity());
	}

	@Test
	public void xiangyangInThePopupGoesBackToTheTabs() {
		NewIndexSTActivity st = Robolectric.buildActivity(NewIndexSTActivity.class).setup().get();
		st.findViewById(R.id.current_city_name).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Picking 襄阳 in the city popup starts TabsActivity and finishes this screen.
		popup.getContentView().findViewById(R.id.default_xiangyang).performClick();
		assertEquals(TabsActivity.class.getName(), shadowOf(st).getNextStartedActivity().getComponent().getClassName());
		assertTrue(st.isFinishing());
	}

	/** Opens job 106's provincial detail tabs and waits for the job's tab. */
	private static STJobDetailTabsActivity openTabs() {
		// Only the jobid extra is set; the tabs load job 106 themselves.
		Intent job = new Intent().putExtra("jobid", "106");
		final STJobDetailTabsActivity tabs = Robolectric.buildActivity(STJobDetailTabsActivity.class, job).setup().get();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the detail's tab is shown 100 ms after the reply
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return tabs.findViewById(R.id.tv_JobName) != null;
			}
		});
		return tabs;
	}

	@Test
	public void companysOtherJobHandsTheJobToTheDetail() throws Exception {
		final STJobDetailTabsActivity tabs = openTabs();
		// the share link carries the job's id, and the server serves that job's page
		tabs.findViewById(R.id.btn_share_position).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				String url = UMSocialService.getLastShareUrl();
				// The wait ends once the last share url ends with the job's id, 106.
				return url != null && url.endsWith("/share/position?id=106");
			}
		});
		// The shared url is fetched over the network, and its page must name the job.
		assertTrue(new Scanner(new URL(UMSocialService.getLastShareUrl()).openStream(), "UTF-8").useDelimiter("\\A").next()
				.contains("餐厅服务员"));
		tabs.findViewById(R.id.tv_other_st).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View others = tabs.findViewById(R.id.lv_other_job);
				return others != null && ((PullToRefreshListView) others).getRefreshableView().getCount() > 2;
			}
		});
		ListView others = ((PullToRefreshListView) tabs.findViewById(R.id.lv_other_job)).getRefreshableView();
		// rows start after the pull header
		others.performItemClick(null, 1, 1);
		Intent open = shadowOf(tabs).getNextStartedActivity();
		// The tapped row's Position goes to the detail as the position extra.
		assertEquals("餐厅服务员", ((Position) open.getSerializableExtra("position")).getPositionName());
		STJobDetailActivity detail = Robolectric.buildActivity(STJobDetailActivity.class, open).setup().get();
		// The detail opened from that intent shows the job's education requirement.
		assertEquals("学历要求: 初中及以下", ((TextView) detail.findViewById(R.id.tv_condition_education)).getText().toString());
	}

	@Test
	public void companyTabShowsItsSizeAndItsCapital() {
		final STJobDetailTabsActivity tabs = openTabs();
		tabs.findViewById(R.id.tv_introduce_st).performClick();
		// The wait ends when the company tab has filled in the company name.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View name = tabs.findViewById(R.id.tv_comp_name);
				return name != null && ((TextView) name).getText().length() > 0;
			}
		});
		assertEquals("100-499人", ((TextView) tabs.findViewById(R.id.tv_dimension)).getText().toString());
		assertEquals("800万人民币", ((TextView) tabs.findViewById(R.id.tv_registerCapital)).getText().toString());
	}
}
