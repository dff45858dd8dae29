/*
 * Reports whether push binding is complete by reading two values kept in the default shared
 * preferences.
 */
package com.melvirex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class Utils {

	/**
	 * 推送服务绑定成功后会在默认 SharedPreferences 中写入 user_id 和 channel_id，两者都有即已绑定。
	 */
	public static boolean hasBind(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as "" and so counts as unbound.
		return !TextUtils.isEmpty(sp.getString("user_id", "")) && !TextUtils.isEmpty(sp.getString("channel_id", ""));
	}
}
