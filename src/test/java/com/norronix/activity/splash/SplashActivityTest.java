/*
 * Drives the launch path under Robolectric: the splash screen starts the guide and writes its
 * first-run preference, and the guide's third page holds the button that opens the tabs. A second
 * splash launch in the same test then skips the guide. Each test begins with TestSupport.setUp,
 * and nextStarted is the shared way to wait for, and take, the activity a screen starts.
 */
package com.norronix.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norronix.TestSupport;
import com.norronix.activity.index.NewIndexActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.index.guide.GuideActivity;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/** J1: the start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/**
	 * Waits with peekNextStartedActivity, which leaves the intent queued, and only then takes it
	 * with getNextStartedActivity, so each call consumes exactly one started intent. Fails once
	 * waitUntil's ten seconds run out.
	 */
	private static Intent nextStarted(final Activity activity) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstLaunchCopiesDataAndShowsGuideThenTabs() {
		final Context app = RuntimeEnvironment.getApplication();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// The preference may be written after the guide is started, so the looper runs until any
		// key appears before the copied database file is checked.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.getSharedPreferences(SplashActivity.PREFS_NAME, 0).getAll().size() > 0;
			}
		});
		assertTrue(app.getDatabasePath("data.db").length() > 0);

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(3, guide.viewPager.getAdapter().getCount());
		// The pager lays out its pages only when the main looper runs, so it is idled before the
		// search; the loop keeps whichever page's Btn_ToMain is visible.
		guide.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		View enter = null;
		for (int i = 0; i < guide.viewPager.getChildCount(); i++) {
			View button = guide.viewPager.getChildAt(i).findViewById(R.id.Btn_ToMain);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			}
		}
		assertNotNull(enter);
		enter.performClick();
		// The click starts the tabs at once, so no waiting is needed before taking the intent.
		Intent tabs = shadowOf(guide).getNextStartedActivity();
		assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(TabsActivity.ACTION_NO_NEW, tabs.getAction());

		// A later launch of the same version goes straight to the tabs.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(TabsActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void tabsOpenOnTheHomeTab() {
		// No splash runs in this test, so the database is put in place by hand before the tabs
		// open.
		TestSupport.installDb(RuntimeEnvironment.getApplication());
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
				new Intent().setAction(TabsActivity.ACTION_NO_NEW)).setup().get();
		assertTrue(tabs.getLocalActivityManager().getActivity("NewIndexActivity") instanceof NewIndexActivity);
	}

	/** The bundled database cannot be written (a folder stands in its place): no first-run flag is kept. */
	@Test
	public void aFailedCopyKeepsNoFlag() {
		Context app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("data.db");
		// With a directory at the database path the copy cannot create the file, yet the splash
		// must still move on to the guide.
		db.mkdirs();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// Checked right after the guide is started: a failed copy leaves the preferences without
		// any key.
		assertTrue(app.getSharedPreferences(SplashActivity.PREFS_NAME, 0).getAll().isEmpty());
		db.delete();
	}
}
