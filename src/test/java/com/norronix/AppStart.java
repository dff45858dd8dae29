package com.norronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.splash.SplashActivity;
import com.widget.StyledGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Starts the app from its launcher under Robolectric and prints the screens it reaches and the
 * texts they show (README: "Start the app"), then taps 资讯 and prints the news tab. Uses the
 * server given by -Djobsite.server, else starts the stand-in itself. Not part of the test suite
 * (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		if (System.getProperty("jobsite.server") == null) {
			TestSupport.server();
		}
		CommonActivity.htApplication = null;
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (!(activity instanceof TabsActivity)) {
			final Activity current = activity;
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shadowOf(current).peekNextStartedActivity() != null;
				}
			});
			Intent next = shadowOf(current).getNextStartedActivity();
			System.out.println("reached " + next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next
					.getComponent().getClassName());
			activity = Robolectric.buildActivity(type, next).setup().get();
			if (!(activity instanceof TabsActivity)) {
				// The guide's enter button is on its third page.
				((android.support.v4.view.ViewPager) activity.findViewById(
						com.norronix.jobhunting_xiangyang.R.id.ViewPaper_Banner)).setCurrentItem(2);
				TestSupport.waitUntil(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						return true;
					}
				});
				for (View v : TestSupport.views(activity.getWindow().getDecorView())) {
					if (v.getId() == com.norronix.jobhunting_xiangyang.R.id.Btn_ToMain
							&& v.getVisibility() == View.VISIBLE) {
						v.performClick();
					}
				}
			}
		}
		Thread.sleep(1500);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
		showing(activity);

		// a tap on 资讯: the news tab's banner and tiles
		for (View v : TestSupport.views(activity.findViewById(android.R.id.tabs))) {
			if (v instanceof TextView && "资讯".equals(((TextView) v).getText().toString())) {
				((View) v.getParent()).performClick();
			}
		}
		// the tab's own window is a root namespace: look inside it
		View news = ((ViewGroup) activity.findViewById(android.R.id.tabcontent)).getChildAt(0);
		final StyledGallery banner = (StyledGallery) news.findViewById(com.norronix.jobhunting_xiangyang.R.id.myadgallery);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return banner.getAdapter() != null;
			}
		});
		System.out.println("tapped 资讯, its banner is up");
		showing(activity);
	}

	private static void showing(Activity activity) {
		System.out.println("showing:");
		for (View v : TestSupport.views(activity.getWindow().getDecorView())) {
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				System.out.println("  " + ((TextView) v).getText());
			}
		}
	}
}
