package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.http.response.ViewCommonResponse;
import com.model.User;
import com.norronix.net.UserNetServiceImpl;
import com.norronix.util.MD5Util;
import com.norronix.util.UserInfoUtil;

/** Test accounts on the server stand-in: a fresh valid ID card each time, since the server lives for the whole run. */
public final class Accounts {

	private static final Random RANDOM = new Random();

	private Accounts() {
	}

	/** A valid 18-digit ID card number (Xiangyang, born 1990) not used before in this run. */
	public static String newIdCard() {
		String body = String.format("4206021990%02d%02d%03d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28), RANDOM.nextInt(1000));
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (body.charAt(i) - '0') * w[i];
		return body + "10X98765432".charAt(sum % 11);
	}

	/** Registers a new account with that password on the server and keeps it logged in, as the register screen does. */
	public static String registerAndLogIn(String password) {
		String id = newIdCard();
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", id);
		p.put("name", "测试");
		p.put("password", MD5Util.MD5Encode(password));
		p.put("confirmPwd", MD5Util.MD5Encode(password));
		ViewCommonResponse r = new UserNetServiceImpl().register(p);
		assertEquals(r.getMessage(), 10200, r.getMsgCode());
		User u = (User) r.getData();
		UserInfoUtil.savelogin(u.getLocalKey(), u.getSecretKey(), u.getAccount(), u.getHasResume(), u.getImgUrl());
		return id;
	}

	/** The server's answer to a login with that ID card and password. */
	public static int logIn(String id, String password) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", id);
		p.put("password", MD5Util.MD5Encode(password));
		return new UserNetServiceImpl().login(p).getMsgCode();
	}
}
