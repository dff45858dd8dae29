/*
 * Shows a full-screen splash for about two seconds, then opens the tabs home screen or, on the
 * first run of the installed version code, the guide screen. The first-run flag is stored in
 * SharedPreferences under a key equal to the version code, so each new version counts as a first
 * run again. While the flag is unset, a background thread copies the bundled data.db asset over
 * the app's database file. The routing uses isInit as read in onCreate, so the copy finishing does
 * not change where this launch goes.
 */
package com.norronix.activity.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.index.guide.GuideActivity;
import com.norronix.db.dao.OpenCityDao;
import com.norronix.jobhunting_xiangyang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 闪屏界面 */
public class SplashActivity extends CommonActivity {
	
	public static final String PREFS_NAME = "MyPrefsFile";

	private static final String TAG = "SplashActivity";

	private final String LASTUPDATETIME = "lastUpdateTime";

	private OpenCityDao cityNewDao;

	private String adUrl = null;

	private Bitmap bitmap = null;

	private SharedPreferences share;

	public static boolean isInit = false;
	
	/**
	 * Set from the version code on each onCreate, e.g. version 12 gives the key "12"; the copy
	 * thread reads it later.
	 */
	private static String INIT_FLAG_KEY;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		INIT_FLAG_KEY = getAppVersionCode(this);
		setContentView(R.layout.activity_splash);
		share = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		isInit = share.getBoolean(INIT_FLAG_KEY, false);
		Log.i(TAG, "Splash isInit is : " + isInit);
		if (!isInit) {
			new Thread() {
				@Override
				public void run() {
					Log.i(TAG, "DO COPY DB!");
					// The flag is written only after copyDB succeeds, on the copy thread; after a
					// failed copy the next launch copies again.
					if (copyDB()) {
						Editor editor = share.edit();
						editor.putBoolean(INIT_FLAG_KEY, true);
						editor.commit();
					}
				}
			}.start();
		}

		new Thread() {
			@Override
			public void run() {
				try {
					// Holds the splash for two seconds; an interrupt skips the rest of the wait
					// but still moves on.
					Thread.sleep(2000);
					moveToNext();
				} catch (InterruptedException e) {
					e.printStackTrace();
					moveToNext();
				}
			}
		}.start();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		needCheck = true;
	}

	/** 切换到首页界面，首次启动时进入引导界面 */
	private void moveToNext() {
		// Both branches finish the splash so Back does not return to it; only the guide path adds
		// a slide transition.
		if (isInit) {

			Intent i = new Intent(SplashActivity.this, TabsActivity.class);
			i.setAction(TabsActivity.ACTION_NO_NEW);
			startActivity(i);
			finish();
		} else {
			Intent i = new Intent(SplashActivity.this, GuideActivity.class);
			startActivity(i);
			finish();
			slideInFromRightAndFadeIn(this);
		}
	}

	/** 复制assets中的db到应用数据库目录；成功时返回 true */
	@SuppressLint("SdCardPath") private boolean copyDB() {
		// mkdir creates only the last missing directory level.
		File dirFile = getDatabasePath("data.db").getParentFile();
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		FileOutputStream out = null;
		InputStream is = null;
		try {
			// Opening the output truncates any existing database file; the asset is streamed over
			// it in 1024-byte chunks until read returns -1.
			out = new FileOutputStream(getDatabasePath("data.db"));
			is = getAssets().open("data.db");
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			is.close();
			out.close();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "CopyDB Error:" + e.getMessage());
			return false;
		} finally {
			// After an error the streams are still open; closing a closed stream does nothing.
			try {
				if (out != null) out.close();
				if (is != null) is.close();
			} catch (IOException e) {
				Log.e(TAG, "CopyDB Error:" + e.getMessage());
			}
		}

	}
	
	/**
	 * Returns the installed versionCode as decimal text; if the package lookup throws, the
	 * exception is logged and an empty string is returned.
	 */
	public String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
             // ---get the package info---
             PackageManager pm = context.getPackageManager();
             PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
             versionCode = pi.versionCode + "";
             if (versionCode != null && versionCode.length() > 0) {
                  return versionCode;
             }
             versionCode = "";
        } catch (Exception e) {
             Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
   }

}
