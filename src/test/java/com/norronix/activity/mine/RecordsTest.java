package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		MineRecords.send(BaseNetService.URL_CREATE_SUME, "name", "张三", "linkTel", "13800138000", "jobWantedWork", "3104");
		MineRecords.send(BaseNetService.URL_USER_APPLY_JOB, "positionId", "101");
		MineRecords.send(BaseNetService.URL_COOLECT_JOB, "positionId", "102");
		HttpUtil.doGet(BaseNetService.URL_JOB_DETAIL + "103/detail", null);

		JobApplyRecordActivity applies = Robolectric.buildActivity(JobApplyRecordActivity.class).setup().get();
		assertEquals("数控车床操作工", firstRow(applies, R.id.jobapplyrecord_listview, R.id.apply_job_name));
		assertEquals("101", tap(applies, R.id.jobapplyrecord_listview).getStringExtra("job_id"));

		BrowseHistoryActivity viewed = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
		assertEquals("质检员", firstRow(viewed, R.id.browse_history_listview, R.id.view_job_name));
		assertEquals("103", tap(viewed, R.id.browse_history_listview).getStringExtra("job_id"));

		FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		assertEquals("设备电工", firstRow(favourites, R.id.favorite_listview, R.id.favorite_job_name));
		assertEquals("FavoriteActivity", tap(favourites, R.id.favorite_listview).getStringExtra("from_way"));
		// swipe the row left: its delete button shows; tapping it deletes and the list reloads empty
		final ListView list = (ListView) favourites.findViewById(R.id.favorite_listview);
		View row = list.getAdapter().getView(0, null, list);
		View delete = row.findViewById(R.id.job_favorite_delect);
		// a tap, then a press well right of where it lifted: nothing shows before the finger moves
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 40, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 40, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300, 40, 0));
		assertEquals(View.GONE, delete.getVisibility());
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 42, 0));
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1;
			}
		});
	}

	@Test
	public void invitationsAndViewsOfTheResumeOpenTheCompany() {
		MineRecords.logInSeeded("420606199005120010");
		InterviewInvitActivity invitations = Robolectric.buildActivity(InterviewInvitActivity.class).setup().get();
		assertEquals("数控车床操作工", firstRow(invitations, R.id.interviewinvit_listview, R.id.interview_positionName));
		Intent company = tap(invitations, R.id.interviewinvit_listview);
		assertEquals("1", company.getStringExtra("company_id"));
		assertTrue(company.getBooleanExtra("showCompany", false));

		WhoSeenMeActivity views = Robolectric.buildActivity(WhoSeenMeActivity.class).setup().get();
		firstRow(views, R.id.whoseenme_listview, R.id.whoseenme_listitem_companyname);
		assertEquals(3 + 1, ((ListView) views.findViewById(R.id.whoseenme_listview)).getAdapter().getCount());
		assertEquals("1", tap(views, R.id.whoseenme_listview).getStringExtra("company_id"));
	}

	/** Waits for the first page and returns the first row's text of the given view. */
	private static String firstRow(CommonActivity activity, int listId, int textId) {
		final ListView list = (ListView) activity.findViewById(listId);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 1; // rows and the footer
			}
		});
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(textId)).getText().toString();
	}

	private static Intent tap(CommonActivity activity, int listId) {
		((ListView) activity.findViewById(listId)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("normal", intent.getStringExtra("other"));
		return intent;
	}
}
