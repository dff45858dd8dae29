/*
 * Tests the home tab NewIndexActivity against the shared JobSiteServer: paging of recommended
 * jobs, opening a job and retrying after a failure. It also covers banner caching and the update
 * offer. setUp installs data.db, starts the activity and waits for the first 20 rows. Tests that
 * set the server failing or set SplashActivity.isInit reset them in finally, because both outlive
 * a single test.
 */
package com.norronix.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norronix.TestSupport;
import com.norronix.activity.HTApplication;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.splash.SplashActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.NoScrollListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/** J2: the home tab's recommended jobs from the server stand-in (25 seeded jobs, 20 a page). */
@RunWith(RobolectricTestRunner.class)
public class NewIndexActivityTest {

	private NewIndexActivity activity;
	private NoScrollListView list;

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
		list = (NoScrollListView) activity.findViewById(R.id.lv_idx_postions);
		// With 20 jobs a page, the first reply fills exactly 20 rows.
		waitForRows(20);
	}

	private void waitForRows(final int count) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter can be null before the list is filled, so it is checked before
				// counting.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** The row texts (name, company, city, salary) of the job with that name, or null. */
	private String row(String positionName) {
		// Each row is built with getView and a null convertView, so rows are read whether or not
		// they are on screen.
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			if (positionName.equals(text(v, R.id.p_position_name))) {
				return positionName + "|" + text(v, R.id.p_company_name) + "|" + text(v, R.id.p_work_space) + "|"
						+ text(v, R.id.p_salary_name);
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstPageShowsSeededJobsAndATapOpensTheDetail() {
		assertEquals("护士|襄阳市第一中心医院|襄阳市襄城区|4000-6000", row("护士"));
		// 出纳 is not on the first page; pullUpAppendsTheNextPage finds it on the second.
		assertNull(row("出纳"));

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("normal", detail.getStringExtra("type"));
		// The jobid extra must be three digits starting with 1.
		assertTrue(detail.getStringExtra("jobid").matches("1\\d\\d"));
	}

	@Test
	public void pullUpAppendsTheNextPage() {
		activity.onPullUpToRefresh(null);
		// 25 rows are the 20 already shown plus the 5 on the second page, and the first page's
		// rows remain.
		waitForRows(25);
		assertEquals("出纳|湖北楚才职业培训学校|武汉市洪山区|3500-4500", row("出纳"));
		assertEquals("护士|襄阳市第一中心医院|襄阳市襄城区|4000-6000", row("护士"));
	}

	@Test
	public void failingServerShowsNetworkErrorAndTheSamePageIsAskedAgain() {
		TestSupport.server().setFailing(true);
		try {
			activity.onPullUpToRefresh(null);
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return "网络异常".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		// The failed page added nothing; the next pull-up reaching 25 shows the same page was
		// asked for again rather than skipped.
		assertEquals(20, list.getAdapter().getCount());
		activity.onPullUpToRefresh(null);
		waitForRows(25);
	}

	/** The banners' local files as the image table holds them. */
	private static Set<String> cachedBanners() {
		Cursor c = ((HTApplication) RuntimeEnvironment.getApplication()).getOrmDateBaseHelper().getReadableDatabase()
				.rawQuery("SELECT localPath FROM IndexImage", null);
		Set<String> paths = new TreeSet<String>();
		while (c.moveToNext())
			paths.add(c.getString(0));
		c.close();
		return paths;
	}

	@Test
	public void aLaterStartDownloadsNoBannerAgain() throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait ends when last-update-time is stored in head_image_sp_name; the table
				// then holds three banners.
				return activity.getSharedPreferences("head_image_sp_name", 0).contains("last-update-time");
			}
		});
		Set<String> cached = cachedBanners();
		assertEquals(3, cached.size());
		// With isInit true, a second start must keep the cached banners; the flag is static, so
		// finally clears it.
		SplashActivity.isInit = true;
		try {
			activity = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
			list = (NoScrollListView) activity.findViewById(R.id.lv_idx_postions);
			waitForRows(20);
			// a download would first empty the table on its own thread
			Thread.sleep(1000);
			assertEquals(cached, cachedBanners());
		} finally {
			SplashActivity.isInit = false;
		}
	}

	/** Waits for the update offer that the home tab shows on start. */
	private static AlertDialog updateOffer() {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The stand-in offers a newer version; the download runs to the end; a file that is not this app's signed package is not installed. */
	@Test
	public void updateIsOfferedAndDownloadedButAForeignPackageIsRefused() {
		AlertDialog offer = updateOffer();
		assertEquals("软件版本更新", shadowOf(offer).getTitle());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait looks for the 下载完成 toast among all shown toasts, because 更新失败 follows
				// it as the latest.
				return ShadowToast.showedToast("下载完成");
			}
		});
		assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
		// No install screen is started for the refused package.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The download fails: the error shows and the download dialog closes. */
	@Test
	public void aFailedDownloadClosesItsDialog() {
		AlertDialog offer = updateOffer();
		// Failing mode is switched on only after the offer appeared, so only the download fails.
		TestSupport.server().setFailing(true);
		try {
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowToast.showedToast("更新失败");
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		// The latest dialog is the download dialog, and it must be closed after the failure.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
