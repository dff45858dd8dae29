/*
 * Drives the notices screen under Robolectric against the installed database and the test server.
 * Each test waits for the list to fill, then taps, pulls or clicks, and checks either the activity
 * that was started or the rows shown. The row counts come from the seeded data: three notices in
 * total. The paging test sets private paging fields by reflection through RecruitActivityTest.set,
 * so it depends on those field names and on the classes that declare them.
 */
package com.norronix.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.NotificationInfo;
import com.norronix.TestSupport;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.RecruitActivityTest;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J13: system notices, each opened in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aNoticeOpensWithItsTitleAndContent() {
		// setup() runs create, start and resume, so the first page request has already gone out.
		// The rows arrive asynchronously, which is why the test waits for three of them instead of
		// reading the adapter at once.
		NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.lv_idx_postions);
		RecruitActivityTest.waitForRows(list, 3);
		// Robolectric records the started intent instead of launching the activity. The intent is
		// therefore taken from the shadow and passed to a WebActivity built by hand.
		list.performItemClick(null, 0, 0);
		Intent web = shadowOf(notices).getNextStartedActivity();
		WebActivity notice = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals("系统维护通知", ((TextView) notice.findViewById(R.id.map_head_text)).getText().toString());
		// Robolectric's WebView renders nothing, so the content is read back from the shadow's
		// last loadDataWithBaseURL call.
		String content = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(content.contains("系统维护"));
	}

	@Test
	public void aLaterPageIsAppended() throws Exception {
		NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.lv_idx_postions);
		RecruitActivityTest.waitForRows(list, 3);
		// a pull-up with no page yet (no reply) just ends the pull
		RecruitActivityTest.set(notices, NotificationActivity.class, "page", null);
		notices.onPullUpToRefresh(null);
		assertEquals(0, list.getFooterViewsCount());

		// With pageRecords at 2, the pull-down reload shows 2 of the 3 seeded notices. The pull-up
		// must then append exactly the third, which ends up at adapter index 2.
		RecruitActivityTest.set(notices, CommonActivity.class, "pageRecords", 2);
		notices.onPullDownToRefresh(null);
		RecruitActivityTest.waitForRows(list, 2);
		notices.onPullUpToRefresh(null);
		RecruitActivityTest.waitForRows(list, 3);
		assertEquals("实名认证提醒", ((NotificationInfo) list.getAdapter().getItem(2)).getTitle());
	}

	@Test
	public void theHomeNoticeIconOpensTheNotices() {
		NewIndexActivity home = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
		home.findViewById(R.id.index_fl_infrom).performClick();
		// The home icon starts the notices for a result, so the intent is read with
		// getNextStartedActivityForResult.
		IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(NotificationActivity.class.getName(), next.intent.getComponent().getClassName());
	}
}
