/*
 * Checks the records screens against server state made by direct calls: applied, favourited and
 * viewed jobs for a new account, then invitations and resume views for a seeded one. Each list is
 * awaited through firstRow and tapped through tap, which requires JobDetailActivity with "normal"
 * as the other extra. The favourites part sends raw touch events through the list so its own
 * handling decides between tap, vertical drag and left swipe; touch idles the main looper after
 * each event so delayed clicks arrive.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.http.HttpUtil;
import com.norronix.TestSupport;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** J18: what the account did and what employers did show in the records screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void anApplyAFavouriteAndAViewedJobAppearInTheirLists() {
		Accounts.registerAndLogIn("abc123");
		// Sends a resume first; the apply, favourite and detail fetch then leave one record each,
		// for jobs 101, 102 and 103.
		MineRecords.send(BaseNetService.URL_CREATE_SUME, "name", "张三", "linkTel", "13800138000", "jobWantedWork", "3104");
		MineRecords.send(BaseNetService.URL_USER_APPLY_JOB, "positionId", "101");
		MineRecords.send(BaseNetService.URL_COOLECT_JOB, "positionId", "102");
		// Fetching job 103's detail is what puts it into the viewed history checked below.
		HttpUtil.doGet(BaseNetService.URL_JOB_DETAIL + "103/detail", null);

		JobApplyRecordActivity applies = Robolectric.buildActivity(JobApplyRecordActivity.class).setup().get();
		assertEquals("数控车床操作工", firstRow(applies, R.id.jobapplyrecord_listview, R.id.apply_job_name));
		// Tapping the row passes its job id on; for the apply list that is 101.
		assertEquals("101", tap(applies, R.id.jobapplyrecord_listview).getStringExtra("job_id"));

		BrowseHistoryActivity viewed = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
		assertEquals("质检员", firstRow(viewed, R.id.browse_history_listview, R.id.view_job_name));
		assertEquals("103", tap(viewed, R.id.browse_history_listview).getStringExtra("job_id"));

		FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		assertEquals("设备电工", firstRow(favourites, R.id.favorite_listview, R.id.favorite_job_name));
		// every gesture goes through the list, as a finger's does
		final ListView list = (ListView) favourites.findViewById(R.id.favorite_listview);
		// The delete view is kept from the first child so its visibility can be checked across the
		// gestures below.
		View delete = list.getChildAt(0).findViewById(R.id.job_favorite_delect);
		// Touches land at the row's vertical middle, always at x 300.
		int y = list.getChildAt(0).getHeight() / 2;
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		assertEquals(View.GONE, delete.getVisibility()); // a press alone shows nothing
		touch(list, MotionEvent.ACTION_UP, 300, y);
		Intent job = shadowOf(favourites).getNextStartedActivity(); // a tap opens the job
		assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
		assertEquals("FavoriteActivity", job.getStringExtra("from_way"));
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 300, y + 60);
		touch(list, MotionEvent.ACTION_UP, 300, y + 60);
		// A 60-pixel downward move is a vertical drag, so no job opens and the delete button stays
		// hidden.
		assertEquals(null, shadowOf(favourites).getNextStartedActivity()); // the list takes a vertical drag
		assertEquals(View.GONE, delete.getVisibility());
		// a left swipe shows the row's delete button; tapping it deletes and the list reloads empty
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		// Moving 40 then 80 pixels left is taken as a swipe: the delete button shows and no job
		// opens.
		touch(list, MotionEvent.ACTION_MOVE, 260, y);
		touch(list, MotionEvent.ACTION_UP, 220, y);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(null, shadowOf(favourites).getNextStartedActivity());
		delete.performClick();
		// Deleting reloads in the background; done when the success toast showed and only the
		// footer is left.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1;
			}
		});
	}

	@Test
	public void invitationsAndViewsOfTheResumeOpenTheCompany() {
		// The seeded account is the one whose invitations and resume views are checked.
		MineRecords.logInSeeded("420606199005120010");
		InterviewInvitActivity invitations = Robolectric.buildActivity(InterviewInvitActivity.class).setup().get();
		assertEquals("数控车床操作工", firstRow(invitations, R.id.interviewinvit_listview, R.id.interview_positionName));
		Intent company = tap(invitations, R.id.interviewinvit_listview);
		// An invitation opens the company side of job detail: company 1 with showCompany set.
		assertEquals("1", company.getStringExtra("company_id"));
		assertTrue(company.getBooleanExtra("showCompany", false));

		WhoSeenMeActivity views = Robolectric.buildActivity(WhoSeenMeActivity.class).setup().get();
		firstRow(views, R.id.whoseenme_listview, R.id.whoseenme_listitem_companyname);
		// Three views plus the footer row.
		assertEquals(3 + 1, ((ListView) views.findViewById(R.id.whoseenme_listview)).getAdapter().getCount());
		assertEquals("1", tap(views, R.id.whoseenme_listview).getStringExtra("company_id"));
	}

	private static void touch(ListView list, int action, float x, float y) {
		// Each event is built alone with down time 0, the current uptime and meta state 0.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the list clicks after the pressed state
	}

	/** Waits for the first page and returns the first row's text of the given view. */
	private static String firstRow(CommonActivity activity, int listId, int textId) {
		final ListView list = (ListView) activity.findViewById(listId);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// More than one item means at least one row besides the footer.
				return list.getAdapter().getCount() > 1; // rows and the footer
			}
		});
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(textId)).getText().toString();
	}

	private static Intent tap(CommonActivity activity, int listId) {
		((ListView) activity.findViewById(listId)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Every records list opens JobDetailActivity with "normal" as its other extra.
		assertEquals(JobDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("normal", intent.getStringExtra("other"));
		return intent;
	}
}
