/*
 * Exercises the registration and login screens under Robolectric, with each test starting logged
 * out. One path goes from the login screen's title bar to registration, registers a fresh identity
 * number, then logs in first with a wrong and then with the right password, checking toast text,
 * finishing state, UserInfoUtil's login state and the TabsActivity.REFRESH_INDEX flag. The other
 * test checks that a bad identity number and short passwords are refused right after the click,
 * through a toast or a dialog, with no wait. The type and finished helpers are package-visible.
 */
package com.norronix.activity.mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norronix.TestSupport;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.mine.Accounts;
import com.norronix.activity.mine.NewSumeCreateActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.UserInfoUtil;

import garnerix.com.norronix.activity.NewRegisteActivity;

/** J16 register, J15 log in, and the checks made before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		// Each test begins without a session, so isLogin reflects only what the test does.
		UserInfoUtil.logout();
	}

	@Test
	public void registerThenLogInWithTheSamePassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// On the login screen the title bar's right button opens registration for a result.
		login.findViewById(R.id.titlebar_rightbutton).performClick();
		assertEquals(NewRegisteActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Accounts.newIdCard supplies the account number typed into the registration form.
		String id = Accounts.newIdCard();
		final NewRegisteActivity register = Robolectric.buildActivity(NewRegisteActivity.class).setup().get();
		type(register, R.id.edtx_account, id);
		type(register, R.id.edtx_name, "张三");
		type(register, R.id.edtx_password, "secret1");
		type(register, R.id.et_password_sure, "secret1");
		register.findViewById(R.id.bt_registe).performClick();
		TestSupport.waitUntil(finished(register));
		// A successful registration sets REGISTER_SUCCESS as the result, opens
		// NewSumeCreateActivity and leaves the new account logged in.
		assertEquals(NewRegisteActivity.REGISTER_SUCCESS, shadowOf(register).getResultCode());
		assertEquals(NewSumeCreateActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertEquals(id, UserInfoUtil.getaccount());

		// Logging out again makes the following logins go through the login screen.
		UserInfoUtil.logout();
		final LoginActivity wrong = logIn(id, "secret2");
		// The wrong-password reply arrives asynchronously, so the test polls for its toast;
		// afterwards the screen must still be open and no session created.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "身份证号或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(wrong.isFinishing());
		assertFalse(UserInfoUtil.isLogin());

		// Cleared first so the true value asserted later can only come from this login.
		TabsActivity.REFRESH_INDEX = false;
		LoginActivity right = logIn(id, "secret1");
		TestSupport.waitUntil(finished(right));
		assertTrue(UserInfoUtil.isLogin());
		assertEquals(id, UserInfoUtil.getaccount());
		assertTrue(TabsActivity.REFRESH_INDEX);
	}

	@Test
	public void idCardAndPasswordAreCheckedBeforeSending() {
		// An identity number the local check rejects; its toast is asserted with no wait.
		logIn("420602199001011234", "secret1");
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		// This number passes the check, so the five-character password is what fails, and its
		// message shows in a dialog rather than a toast.
		logIn("420602199001011233", "12345");
		assertEquals("密码，6-12位，只可输入字母、_、数字",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

		// Registration makes its own length check with a different message; the confirmation field
		// is left empty here.
		NewRegisteActivity register = Robolectric.buildActivity(NewRegisteActivity.class).setup().get();
		type(register, R.id.edtx_account, "420602199001011233");
		type(register, R.id.edtx_name, "张三");
		type(register, R.id.edtx_password, "12345");
		register.findViewById(R.id.bt_registe).performClick();
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens a fresh login screen, fills both fields and clicks login, returning the screen without
	 * waiting so callers choose what to wait for.
	 */
	private static LoginActivity logIn(String id, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username_edittext, id);
		type(login, R.id.login_password_edittext, password);
		login.findViewById(R.id.login_loginbutton).performClick();
		return login;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * True once finish has been called on the activity; used for both the register and the login
	 * screens.
	 */
	static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}
}
