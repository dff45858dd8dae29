package com.norronix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.HTApplication;

import stubs.server.JobSiteServer;

/** Starts the server stand-in once per JVM and waits for the app's background work. */
public final class TestSupport {

	private static JobSiteServer server;

	private TestSupport() {
	}

	/** The running stand-in; BaseNetService reads its address from jobsite.server. */
	public static synchronized JobSiteServer server() {
		if (server == null) {
			try {
				server = JobSiteServer.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("jobsite.server", "http://127.0.0.1:" + server.getPort());
		}
		return server;
	}

	/**
	 * Call first in every Robolectric test's @Before: starts the stand-in, and forgets the
	 * Application that an earlier test left in the app's static fields.
	 */
	public static void setUp() {
		server();
		CommonActivity.htApplication = null;
		HTApplication.topFunctions = null;
	}

	/** Runs the main looper until done answers true, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		fail("timed out");
	}

	/** The view and all views below it, in drawing order. */
	public static List<View> views(View root) {
		List<View> all = new ArrayList<View>();
		all.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return all;
	}

	/** Puts the bundled data.db where the app's database helper opens it, as the splash screen does. */
	public static void installDb(Context context) {
		File db = context.getDatabasePath("data.db");
		db.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open("data.db");
			FileOutputStream out = new FileOutputStream(db);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
