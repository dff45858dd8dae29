/*
 * Stand-in for the Baidu push SDK's PushManager: startWork binds at once and saves the ids that the
 * app's bind callback keeps (default preferences user_id and channel_id); deliver stands for the
 * user opening a pushed-jobs notice, which opens JobPushActivity. Nothing is sent or received.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvirex.JobPushActivity;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		String id = Integer.toHexString((context.getPackageName() + apiKey).hashCode());
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_id", "u" + id)
				.putString("channel_id", "c" + id).commit();
	}

	public static void deliver(Context context) {
		context.startActivity(new Intent(context, JobPushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
