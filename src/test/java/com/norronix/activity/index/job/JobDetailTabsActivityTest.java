/*
 * Exercises the job-detail tabs for seeded job 111 through Robolectric and the local test server.
 * open builds the screen and waits for the detail fragment; the tests then click tabs and buttons
 * and assert on views, started intents, dialogs, toasts or the server's own records. Tests that
 * need an account first register a new user with a resume over plain HTTP and save its keys
 * through UserInfoUtil, so app requests and the http helper carry the same secretKey. Tests that
 * make the server fail restore it in a finally block.
 */
package com.norronix.activity.index.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norronix.TestSupport;
import com.norronix.activity.index.ActivityWatchMap;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.UserInfoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.model.Company;
import com.model.Position;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

/** J3–J6: job detail with its company, apply, favourite and share, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTabsActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	/** Opens the detail of seeded job 111 (护士 at 襄阳市第一中心医院) and waits for its tab. */
	private static JobDetailTabsActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailTabsActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("jobid", "111");
		// The detail fragment may not be in the view tree yet when setup returns. Polling until
		// tv_JobName exists keeps tests from reading an empty screen.
		final JobDetailTabsActivity activity = Robolectric.buildActivity(JobDetailTabsActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.tv_JobName) != null;
			}
		});
		return activity;
	}

	/** Like TestSupport.waitUntil, also letting the app's delayed messages fall due. */
	private static void waitFor(final Callable<Boolean> done) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Each poll moves the main looper's clock forward by 100 ms and runs whatever
				// falls due, so messages the app posted with a delay do run during the wait.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return done.call();
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast counts. If a newer toast replaces the expected one before
				// the check, the wait keeps going.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks the button with that text in the latest BaseDialog. */
	private static void clickDialogButton(String label) {
		// Buttons are matched by their text inside dialog_buttons_layout. Every child there is
		// cast to Button, so any other kind of child would throw a ClassCastException.
		ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons_layout);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (b.getText().toString().equals(label)) {
				b.performClick();
				return;
			}
		}
		// Reached when no button has the label; the label becomes the failure message.
		throw new AssertionError(label);
	}

	private static String http(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server().getPort()
				+ "/JobHunting-xy" + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("secretKey", UserInfoUtil.getSecretKey());
		if (body != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// HttpURLConnection throws an IOException from getInputStream on an error status, so any
		// failed call fails the test.
		InputStream in = c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int n;
		// Bytes are collected first and decoded as UTF-8 only at the end, so a multibyte character
		// is never cut in half.
		while ((n = in.read()) != -1) {
			b.write(n);
		}
		return b.toString("UTF-8");
	}

	/** Registers a fresh account with a resume through the stand-in's HTTP API and keeps its keys as the app does. */
	private static void logInWithResume() throws Exception {
		// Fourteen fixed digits plus a random number from 100 to 999 give the first 17 characters.
		// The random part gives each registration a different account most of the time.
		String id = "42060219900512" + (100 + new Random().nextInt(900));
		// The 18th character is the weighted mod-11 check character of the resident ID number.
		// Each of the 17 digits is multiplied by its weight and the products are summed; sum % 11
		// then indexes "10X98765432". For example, a remainder of 0 picks '1' and a remainder of 2
		// picks 'X'.
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		id += "10X98765432".charAt(sum % 11);
		JSONObject data = new JSONObject(http("POST", "/mine/register",
				"account=" + id + "&name=test&password=123456&confirmPwd=123456")).getJSONObject("data");
		// Saves the keys from the register reply's data object the way login does, so later app
		// requests and http() calls act as this user.
		UserInfoUtil.savelogin(data.getString("localKey"), data.getString("secretKey"), id, "1", "");
		http("POST", "/mine/createMyResume", "name=test&linkTel=13800000000");
	}

	@Test
	public void detailShowsTheJobAndItsCompany() {
		JobDetailTabsActivity activity = open("normal");
		assertEquals("护士", text(activity, R.id.tv_JobName));
		assertEquals("襄阳市第一中心医院", text(activity, R.id.tv_company_name));
		assertEquals("4000-6000", text(activity, R.id.tv_Salary));
		assertEquals("襄阳市襄城区", text(activity, R.id.tv_work_address));

		// The company tab fills its fields from a request. The wait therefore requires
		// tv_comp_name to exist and to be non-empty.
		activity.findViewById(R.id.tv_introduce).performClick();
		final Activity tabs = activity;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tabs.findViewById(R.id.tv_comp_name) != null && text(tabs, R.id.tv_comp_name).length() > 0;
			}
		});
		assertEquals("襄阳市第一中心医院", text(activity, R.id.tv_comp_name));
		assertEquals("10000万人民币", text(activity, R.id.tv_dimension));
		// The map screen is built from the intent the click started. Its amapView text must show
		// the company name and the seeded 32.0128, which confirms what the intent carried.
		activity.findViewById(R.id.tv_watch_map).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityWatchMap.class.getName(), map.getComponent().getClassName());
		String shown = text(Robolectric.buildActivity(ActivityWatchMap.class, map).setup().get(), R.id.amapView);
		assertTrue(shown, shown.contains("襄阳市第一中心医院") && shown.contains("32.0128"));
	}

	@Test
	public void otherJobsTabOpensTheOlderDetailScreen() {
		final JobDetailTabsActivity activity = open("normal");
		activity.findViewById(R.id.tv_other).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count label reads "(3)" only once the company's other jobs have arrived.
				return activity.findViewById(R.id.tv_postiont_count) != null && text(activity, R.id.tv_postiont_count).equals("(3)");
			}
		});
		((PullToRefreshListView) activity.findViewById(R.id.lv_other_job)).getRefreshableView().performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started detail intent passes the current type along as the "other" extra.
		assertEquals("normal", intent.getStringExtra("other"));
		final JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail, R.id.tv_JobName).length() > 0;
			}
		});
		assertEquals("护士", text(detail, R.id.tv_JobName));
		assertEquals("襄阳市第一中心医院", text(detail, R.id.tv_company_name));
		assertEquals("学历要求: 大学专科", text(detail, R.id.tv_condition_education));
	}

	@Test
	public void applyWhenLoggedOutOpensLogin() {
		JobDetailTabsActivity activity = open("normal");
		activity.findViewById(R.id.btn_apply_job).performClick();
		// With no saved login, apply opens LoginActivity directly.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applyWhenLoggedInIsRecorded() throws Exception {
		logInWithResume();
		JobDetailTabsActivity activity = open("normal");
		activity.findViewById(R.id.btn_apply_job).performClick();
		// Apply first asks for confirmation in a dialog, and the test confirms it there. The
		// server's list of applications is checked afterwards, not just the toast.
		clickDialogButton("确认");
		waitForToast("申请成功");
		assertTrue(http("GET", "/mine/getDeliverPositions", null).contains("\"positionId\":\"111\""));
	}

	@Test
	public void favouriteIsRecorded() throws Exception {
		logInWithResume();
		JobDetailTabsActivity activity = open("normal");
		// On this screen titlebar_rightbutton is the favourite action; the server's favourites
		// must then contain job 111.
		activity.findViewById(R.id.titlebar_rightbutton).performClick();
		waitForToast("收藏成功");
		assertTrue(http("GET", "/mine/getFavoritePositions", null).contains("\"positionId\":\"111\""));
	}

	@Test
	public void shareHandsTheJobsRedirectUrlToTheShareService() {
		JobDetailTabsActivity activity = open("normal");
		activity.findViewById(R.id.btn_share_position).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The share happens after the click, so the test polls the share service's last
				// URL until it ends with id=111. The title is the job name and the company name
				// joined by a hyphen.
				return UMSocialService.getLastShareUrl() != null && UMSocialService.getLastShareUrl().endsWith("id=111");
			}
		});
		assertEquals("护士-襄阳市第一中心医院", UMSocialService.getLastShareTitle());
	}

	@Test
	public void otherTypeHidesApplyAndFavouriteAndShowsTheSalaryText() {
		JobDetailTabsActivity normal = open("normal");
		assertEquals(View.VISIBLE, normal.findViewById(R.id.rl_apply_job).getVisibility());
		assertEquals(View.VISIBLE, normal.findViewById(R.id.titlebar_rightbutton).getVisibility());

		// The "other" type hides the apply row and the favourite button, and shows the salary with
		// the monthly unit appended.
		JobDetailTabsActivity other = open("other");
		assertEquals(View.GONE, other.findViewById(R.id.rl_apply_job).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.titlebar_rightbutton).getVisibility());
		assertEquals("4000-6000元/月", text(other, R.id.tv_Salary));
	}

	@Test
	public void callAsksThenDialsTheJobsPhone() {
		JobDetailTabsActivity activity = open("normal");
		activity.findViewById(R.id.btn_call_phone).performClick();
		// The dialog shows the number with its hyphen, while the dialled URI drops it:
		// 0710-3512101 becomes tel:07103512101.
		assertEquals("0710-3512101", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		clickDialogButton("拨打");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:07103512101", call.getDataString());
	}

	/** The other jobs' request fails after the tab was left: the error still shows, nothing breaks. */
	@Test
	public void otherJobsFailingAfterTheTabIsLeftShowTheError() {
		JobDetailTabsActivity activity = open("normal");
		// The finally block restores the server even if the wait for the toast fails, so later
		// tests see a working server.
		TestSupport.server().setFailing(true);
		try {
			activity.findViewById(R.id.tv_other).performClick();
			// executePendingTransactions performs each tab switch at once. The failing other-jobs
			// reply therefore arrives after its tab has already been left.
			activity.getFragmentManager().executePendingTransactions();
			activity.findViewById(R.id.tv_jobdetail).performClick();
			activity.getFragmentManager().executePendingTransactions();
			waitForToast("服务器出错");
		} finally {
			TestSupport.server().setFailing(false);
		}
	}

	/** An other-site job whose company and job give no phone: the call shows the notice. */
	@Test
	public void callWithoutAnyPhoneShowsTheNotice() throws Exception {
		JobDetailTabsActivity activity = open("other");
		// Reads the private position field of the JobDetailsFragment in R.id.content by
		// reflection. It then clears both the company's phone and the job's phone, which leaves
		// the call button with no number.
		Field field = JobDetailsFragment.class.getDeclaredField("position");
		field.setAccessible(true);
		Position job = (Position) field.get(activity.getFragmentManager().findFragmentById(R.id.content));
		RecruitActivityTest.set(job.getCompany(), Company.class, "phone", null);
		RecruitActivityTest.set(job, Position.class, "phone", null);
		activity.findViewById(R.id.btn_call_phone).performClick();
		assertEquals("该单位暂未公布电话", ShadowToast.getTextOfLatestToast());
	}
}
