/*
 * Stores the logged-in account in a private SharedPreferences file through static methods. init
 * must run once before any other method, since each one reads the preferences field. Login state
 * rests only on secretKey being non-empty. Each write uses commit, which saves before returning.
 */
package com.norronix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录账号信息，保存在 SharedPreferences 中；有 secretKey 即为已登录
 */
public class UserInfoUtil {

	private static final String PREFS_NAME = "user_login_info";
	private static final String PID = "pid";
	private static final String SECRET_KEY = "secretKey";
	private static final String LOCAL_KEY = "localKey";
	private static final String ACCOUNT = "account";
	private static final String HAS_RESUME = "hasResume";
	private static final String IMG_URL = "imgUrl";

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getPID() {
		// Missing keys read as "", so a caller can't tell an unset value from an empty one.
		return preferences.getString(PID, "");
	}

	public static String getSecretKey() {
		return preferences.getString(SECRET_KEY, "");
	}

	public static String getlocalKey() {
		return preferences.getString(LOCAL_KEY, "");
	}

	public static boolean isLogin() {
		// Only secretKey counts; a saved pid or account alone doesn't mean logged in.
		return StringUtil.isNotEmpty(getSecretKey());
	}

	public static void login(String pid, String secretKey) {
		preferences.edit().putString(PID, pid).putString(SECRET_KEY, secretKey).commit();
	}

	/**
	 * 注销：清除保存的账号信息
	 */
	public static void logout() {
		// clear removes pid, both keys and the profile fields, so getHasResume then returns "0".
		preferences.edit().clear().commit();
	}

	public static void savelogin(String localKey, String secretKey, String account, String hasResume, String imgUrl) {
		// This path saves localKey, secretKey and the profile fields, but leaves pid as it was.
		preferences.edit().putString(LOCAL_KEY, localKey).putString(SECRET_KEY, secretKey)
				.putString(ACCOUNT, account).putString(HAS_RESUME, hasResume).putString(IMG_URL, imgUrl).commit();
	}

	/**
	 * @return "0" 表示还没有简历
	 */
	public static String getHasResume() {
		return preferences.getString(HAS_RESUME, "0");
	}

	public static void saveHasResume(String hasResume) {
		preferences.edit().putString(HAS_RESUME, hasResume).commit();
	}

	public static String getaccount() {
		return preferences.getString(ACCOUNT, "");
	}

	public static void saveaccount(String account) {
		preferences.edit().putString(ACCOUNT, account).commit();
	}

	public static String getImgUrl() {
		return preferences.getString(IMG_URL, "");
	}

	public static void saveImgUrl(String imgUrl) {
		preferences.edit().putString(IMG_URL, imgUrl).commit();
	}
}
