/*
 * Drives the account settings screens under Robolectric against an account that setUp registers
 * and logs in. Each test fills EditText fields through type, clicks the submit view, and polls
 * with TestSupport.waitUntil until the screen finishes, a toast appears or a field becomes enabled
 * again. Results are checked through Accounts.logIn return codes, the static fields on
 * MineActivity, or records kept by TestSupport.server(). setUp must run first, because it resets
 * support state, logs out and stores the id that the password and feedback checks compare against.
 * The mobile test briefly swaps System.out to capture the printed SMS code.
 */
package com.norronix.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norronix.TestSupport;
import com.norronix.activity.mine.Accounts;
import com.norronix.activity.mine.MineActivity;
import com.norronix.activity.setting.ChangePwdActivity;
import com.norronix.activity.setting.FeedbackActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.AccountNetServiceImpl;
import com.norronix.util.UserInfoUtil;

/** J20: password (both screens), e-mail, mobile with an SMS code, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	/**
	 * Identity number of the account registered in setUp; later logins and the account on the
	 * stored feedback are compared against it.
	 */
	private String id;

	@Before
	public void setUp() {
		TestSupport.setUp();
		// Clears any earlier login so registerAndLogIn starts from a logged-out state.
		UserInfoUtil.logout();
		// secret1 is the starting password, which the first password test types as the old one.
		id = Accounts.registerAndLogIn("secret1");
	}

	@Test
	public void passwordChangeMakesTheOldOneFail() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are filled.
		ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(modify, R.id.tv_old_pwd, "secret1");
		type(modify, R.id.tv_new_pwd, "secret2");
		type(modify, R.id.tv_confrm_pwd, "secret2");
		// The title bar's right button submits this form; the request completes asynchronously, so
		// the test waits on isFinishing instead of asserting at once.
		modify.findViewById(R.id.titlebar_rightbutton).performClick();
		TestSupport.waitUntil(finished(modify));
		// After the change the old password must get 10401 and the new one 10200, so the two codes
		// separate a refused login from an accepted one.
		assertEquals(10401, Accounts.logIn(id, "secret1"));
		assertEquals(10200, Accounts.logIn(id, "secret2"));

		// The second screen starts from secret2, so it only passes if the first change really took
		// effect.
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, R.id.change_pwd_old_pwd_text, "secret2");
		type(change, R.id.change_pwd_new_pwd_text, "secret3");
		type(change, R.id.change_pwd_confirm_pwd_text, "secret3");
		change.findViewById(R.id.change_pwd_submit_button).performClick();
		TestSupport.waitUntil(finished(change));
		assertEquals(10401, Accounts.logIn(id, "secret2"));
		assertEquals(10200, Accounts.logIn(id, "secret3"));
		// Changing the password twice must leave the user logged in.
		assertTrue(UserInfoUtil.isLogin());
	}

	@Test
	public void aPasswordWithSpacesAndSemicolonsArrivesWhole() {
		// Goes straight to the network service with the three keys it reads, so only the transfer
		// of the value is under test; the value holds a space, a semicolon and a percent sign.
		Map<String, String> p = new HashMap<String, String>();
		p.put("oldPassword", "secret1");
		p.put("newPassword", "my pass;1%");
		p.put("confirmNewPassword", "my pass;1%");
		assertEquals(10200, new AccountNetServiceImpl().modifyPassword(p).getMsgCode());
		// Logging in with the exact string shows it was stored whole rather than cut at the space
		// or semicolon.
		assertEquals(10200, Accounts.logIn(id, "my pass;1%"));
	}

	@Test
	public void emailAndMobileChange() throws Exception {
		ModifyEmailActivity email = Robolectric.buildActivity(ModifyEmailActivity.class).setup().get();
		type(email, R.id.tv_new_email, "zhang@example.com");
		email.findViewById(R.id.titlebar_rightbutton).performClick();
		TestSupport.waitUntil(finished(email));
		// MineActivity.mEmail is static, so the new value can be read without reopening the
		// profile screen.
		assertEquals("zhang@example.com", MineActivity.mEmail);

		final ModifyMobileActivity mobile = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
		type(mobile, R.id.tv_new_mobile, "13912345678");
		// the stand-in prints the code it sends on its console, where the person running it reads it
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on so each println reaches the buffer at once, and UTF-8 matches the
		// decoding below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			mobile.findViewById(R.id.btn_check_code).performClick();
			TestSupport.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					// The code has been printed once this toast appears, so the buffer holds the
					// line before it is read.
					return "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			System.setOut(console);
		}
		String shown = printed.toString("UTF-8");
		// 26 is the length of the prefix "SMS code for 13912345678: " (13 + 11 + 2 characters), so
		// at points at the first character of the code; a prefix found at index 40 gives at = 66
		// and substring(66, 72). If the prefix is absent, indexOf gives -1 and at becomes 25.
		int at = shown.indexOf("SMS code for 13912345678: ") + 26;
		type(mobile, R.id.tv_check_code, shown.substring(at, at + 6));
		mobile.findViewById(R.id.titlebar_rightbutton).performClick();
		TestSupport.waitUntil(finished(mobile));
		// Saving works only with the code that was really sent, and the new number then lands in
		// MineActivity.mMobile.
		assertEquals("13912345678", MineActivity.mMobile);
	}

	@Test
	public void mobileNumberIsCheckedBeforeSending() {
		ModifyMobileActivity mobile = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
		// A number the screen's format check rejects; the error toast is asserted right after the
		// click, with no wait.
		type(mobile, R.id.tv_new_mobile, "12912345678");
		mobile.findViewById(R.id.btn_check_code).performClick();
		assertEquals(mobile.getString(R.string.input_mobile_error_message), ShadowToast.getTextOfLatestToast());
		// The number field stays editable because no request was started.
		assertTrue(mobile.findViewById(R.id.tv_new_mobile).isEnabled());
		// The server recorded no code for this number.
		assertNull(TestSupport.server().lastSmsCode("12912345678"));
	}

	@Test
	public void aFailedCodeRequestUnlocksTheNumber() {
		final ModifyMobileActivity mobile = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
		type(mobile, R.id.tv_new_mobile, "13912345670");
		// Makes the server fail so the code request ends in an error; the finally block resets it
		// so later tests see a working server.
		TestSupport.server().setFailing(true);
		try {
			mobile.findViewById(R.id.btn_check_code).performClick();
			// While the request is under way the number field is locked, which is checked straight
			// after the click.
			org.junit.Assert.assertFalse(mobile.findViewById(R.id.tv_new_mobile).isEnabled());
			TestSupport.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return mobile.findViewById(R.id.tv_new_mobile).isEnabled();
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		// After the failure the button can be pressed again.
		assertTrue(mobile.findViewById(R.id.btn_check_code).isClickable());
	}

	@Test
	public void feedbackIsStored() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		type(feedback, R.id.feedback_conent_text, "希望增加更多岗位");
		type(feedback, R.id.feedback_contact_text, "13912345678");
		feedback.findViewById(R.id.titlebar_rightbutton).performClick();
		TestSupport.waitUntil(finished(feedback));
		// Walks the whole iterable to keep its last element, the feedback just sent; last stays
		// null if nothing was stored, and the get below then throws.
		Map<String, String> last = null;
		for (Map<String, String> f : TestSupport.server().feedbacks())
			last = f;
		assertEquals("希望增加更多岗位", last.get("comment"));
		// The feedback is tied to the logged-in account id, not to the contact number typed in the
		// form.
		assertEquals(id, last.get("account"));
	}

	/**
	 * Casts the view found by id to EditText and replaces its text in one step; a
	 * ClassCastException means the id names another kind of view.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Condition for TestSupport.waitUntil that turns true once finish has been called on the
	 * activity, which these tests take as the sign that a submit went through.
	 */
	private static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}
}
