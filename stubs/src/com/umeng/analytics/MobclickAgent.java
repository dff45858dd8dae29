/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent: the app reports page resumes and pauses;
 * here nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
