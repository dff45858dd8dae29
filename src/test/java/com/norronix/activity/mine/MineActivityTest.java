/*
 * Checks the Mine screen for a freshly registered account: logging out, the account settings
 * dialog and the head image. setUp logs out so each test starts from the same stored state before
 * Accounts.registerAndLogIn logs a new account in. Dialogs are reached through Robolectric's
 * latest-dialog shadows and started screens through the activity shadow's next started intent. The
 * head-image test goes past the UI and fetches the uploaded file from the local test server over
 * HTTP.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.norronix.TestSupport;
import com.norronix.activity.mine.setting.ModifyPwdActivity;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.activity.setting.CompanySummaryActivity;
import com.norronix.activity.setting.FeedbackActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.UserInfoUtil;

/** J15 log out, J20 the account settings list, J21 the head image. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		// Clears any login an earlier test left in the stored user info, since every test here
		// registers its own account.
		UserInfoUtil.logout();
	}

	@Test
	public void logOutClearsTheAccountShown() {
		String id = Accounts.registerAndLogIn("secret1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		TextView name = (TextView) mine.findViewById(R.id.mine_nick_name);
		// The nick-name view shows the account, which is the ID card number registration used.
		assertEquals(id, name.getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.account_setting).getVisibility());

		mine.findViewById(R.id.tbn_login).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons_layout)).getChildAt(0).performClick();
		// After the dialog's first button the stored login is gone, the header shows the
		// not-logged-in text and the settings entry is hidden.
		assertFalse(UserInfoUtil.isLogin());
		assertEquals("您还没有登录", name.getText().toString());
		assertEquals(View.GONE, mine.findViewById(R.id.account_setting).getVisibility());
		// With nobody logged in the same button now starts LoginActivity instead of offering to
		// log out.
		mine.findViewById(R.id.tbn_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountSettingListOpensTheSettingScreens() {
		Accounts.registerAndLogIn("secret1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.account_setting).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) dialog.findViewById(R.id.althpassword);
		// The dialog lists six entries; positions 0, 4 and 5 are checked below.
		assertEquals(6, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(ModifyPwdActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// The dialog is opened again before each pick and its list looked up afresh from the
		// latest dialog.
		mine.findViewById(R.id.account_setting).performClick();
		list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.althpassword);
		list.performItemClick(null, 4, 4);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// 关于我们 shows its label and text
		mine.findViewById(R.id.account_setting).performClick();
		list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.althpassword);
		list.performItemClick(null, 5, 5);
		// The about screen is built from the intent the last pick started, so its label and text
		// depend on what that intent carries.
		Activity about = Robolectric.buildActivity(CompanySummaryActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals("应用简介", ((TextView) about.findViewById(R.id.company_summary_label)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.company_summary_text)).getText().toString().contains("襄阳"));
	}

	@Test
	public void uploadedHeadImageIsSavedAndServed() throws Exception {
		Accounts.registerAndLogIn("secret1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_head_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.method_use_album).performClick();
		ShadowActivity shadow = shadowOf(mine);
		// Choosing the album starts a screen for result; the test answers it directly with
		// receiveResult.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		// An 8x8 bitmap under the data extra is handed back as the cropped image.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(pick, Activity.RESULT_OK, cropped);
		// The upload runs in the background, and the stored image URL stays empty until the
		// server's answer is saved.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfoUtil.getImgUrl().length() > 0;
			}
		});
		String url = UserInfoUtil.getImgUrl();
		// The URL must lead to the files path on the local test server, on the port it got for
		// this run.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + TestSupport.server().getPort() + "/JobHunting-xy/files/"));
		InputStream in = new URL(url).openStream();
		// Reading one byte shows the server actually serves the saved file, not just a URL for it.
		assertTrue(in.read() != -1);
		in.close();
	}
}
