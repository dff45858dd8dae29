/*
 * Test helpers that post straight to the server's endpoints without the screens. logInSeeded
 * registers and logs in an account the server already holds data for, and stores its keys as the
 * screens would; send posts form fields given as key/value pairs.
 */
package com.norronix.activity.mine;

import com.http.HttpUtil;
import com.model.User;
import com.norronix.net.BaseNetService;
import com.norronix.net.UserNetServiceImpl;
import com.norronix.util.MD5Util;
import com.norronix.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

/** Logs in a seeded job seeker (registered once per server) and does what the job screens send. */
final class MineRecords {

	private MineRecords() {
	}

	static void logInSeeded(String idCard) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", idCard);
		p.put("name", "测试");
		p.put("password", MD5Util.MD5Encode("abc123"));
		p.put("confirmPwd", MD5Util.MD5Encode("abc123"));
		// Registering first makes the account exist on a fresh server; once it exists the server
		// refuses and the result is ignored.
		HttpUtil.post(BaseNetService.URL_USER_REGISTER, p); // refused once registered
		// The same map serves as login parameters, since it already holds the account and hashed
		// password.
		User u = (User) new UserNetServiceImpl().login(p).getData();
		UserInfoUtil.savelogin(u.getLocalKey(), u.getSecretKey(), u.getAccount(), u.getHasResume(), u.getImgUrl());
	}

	/**
	 * kv must hold key then value, an even count; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	static void send(String url, String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		HttpUtil.post(url, p);
	}
}
