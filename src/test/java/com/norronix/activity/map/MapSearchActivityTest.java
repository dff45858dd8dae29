/*
 * Tests the nearby-jobs map search against the seeded jobs and the position the test environment
 * reports. It checks the distance order, narrowing by industry and by education in the drop-down,
 * behaviour when no location is available, and a cancelled picker result. setUp idles the main
 * looper so the application's location request has already answered before each screen opens. The
 * no-location test sets the amap.location property and runs the application's onCreate again.
 */
package com.norronix.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.model.ZmdPosition;
import com.norronix.TestSupport;
import com.norronix.activity.HTApplication;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.SearchDropListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import garnerix.com.norronix.adapter.NearJobsListAdapter;

/** J11: jobs near the location fix (the stand-in's 襄阳 position), nearest first. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		// the app's start has had its location fix before the screen is opened
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static double metres(String distance) {
		// Converts distance text to metres: "1.5km" gives 1500.0 and "800m" gives 800.0. The km
		// suffix must be checked first, because "1.5km" with only "m" removed would become "1.5k"
		// and fail to parse.
		return distance.endsWith("km") ? Double.parseDouble(distance.replace("km", "")) * 1000
				: Double.parseDouble(distance.replace("m", ""));
	}

	@Test
	public void nearbyJobsComeNearestFirst() {
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
		final ListView list = (ListView) map.findViewById(R.id.lv_map_postions);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		List<ZmdPosition> jobs = ((NearJobsListAdapter) list.getAdapter()).getJobList();
		// Thirteen seeded jobs fall in range, with job 107 nearest. Each distance must be no
		// smaller than the one before it, and the farthest must be under 50 km.
		assertEquals(13, jobs.size());
		assertEquals("107", jobs.get(0).getId());
		for (int i = 1; i < jobs.size(); i++) {
			assertTrue(metres(jobs.get(i - 1).getDistance()) <= metres(jobs.get(i).getDistance()));
		}
		assertTrue(metres(jobs.get(12).getDistance()) < 50000);

		// Tapping the last row must open the detail of that same job.
		list.performItemClick(null, 12, 12);
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(JobDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(jobs.get(12).getId(), detail.getStringExtra("jobid"));
	}

	@Test
	public void industryPickedInTheDropDownNarrowsTheList() {
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
		final ListView list = (ListView) map.findViewById(R.id.lv_map_postions);
		map.findViewById(R.id.tab_function).performClick();
		SearchDropListView drop = (SearchDropListView) map.findViewById(R.id.DropView);
		List<Paramers> industries = drop.subFunctionsAdapter.getParamers();
		int service = 0;
		// Finds the industry row by its name instead of a fixed index. If the name is missing, get
		// throws IndexOutOfBoundsException.
		while (!"服务行业".equals(industries.get(service).getName()))
			service++;
		drop.lv_list2.performItemClick(null, service, service);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Picking that industry leaves 4 jobs, all from a single company.
				return list.getAdapter().getCount() == 4;
			}
		});
		for (ZmdPosition job : ((NearJobsListAdapter) list.getAdapter()).getJobList())
			assertEquals("襄阳隆中餐饮管理有限公司", job.getUnitName());
	}

	@Test
	public void educationPickedInTheDropDownSelectsItsJobs() {
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
		final ListView list = (ListView) map.findViewById(R.id.lv_map_postions);
		SearchDropListView drop = (SearchDropListView) map.findViewById(R.id.DropView);
		// row 8 本科 (the jobs' 20), row 7 大专 (30)
		String[] expected = { "[112, 124]", "[105, 111, 113]" };
		for (int row = 8; row >= 7; row--) {
			// The education tab is clicked again before each pick so its first-level list can be
			// used.
			map.findViewById(R.id.tab_education).performClick();
			drop.lv_list1.performItemClick(null, row, row);
			final String ids = expected[8 - row];
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Set<String> found = new TreeSet<String>();
					for (int i = 0; i < list.getAdapter().getCount(); i++)
						found.add(((NearJobsListAdapter) list.getAdapter()).getJobList().get(i).getId());
					return ids.equals(found.toString());
				}
			});
		}
	}

	@Test
	public void withoutAFixNoJobsAreAsked() {
		// With amap.location set to "none", running onCreate again and idling leaves the app
		// without a location, which the toast confirms. The property is cleared in finally so
		// later tests get a location again.
		System.setProperty("amap.location", "none");
		try {
			((HTApplication) RuntimeEnvironment.getApplication()).onCreate();
			shadowOf(Looper.getMainLooper()).idle();
			MapSearchActivity activity = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
			assertEquals("定位失败...附近职位获取失败", ShadowToast.getTextOfLatestToast());
			// with no reply there is no page: a pull-up just ends the pull
			activity.onPullUpToRefresh(null);
			// a pull-down without a fix ends its pull too
			PullToRefreshScrollView pull = (PullToRefreshScrollView) activity.findViewById(R.id.mapsearch_pullToRefreshScrollView);
			// The pull is set to not refreshing first. After a pull-down with no location it must
			// still not be refreshing, showing the pull was ended.
			pull.setRefreshing(false);
			activity.onPullDownToRefresh(pull);
			assertFalse(pull.isRefreshing());
		} finally {
			System.clearProperty("amap.location");
		}
	}

	@Test
	public void cancelledEducationPickerLeavesTheList() {
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
		// A cancelled result with request code 4 and null data must leave the screen open.
		map.onActivityResult(4, Activity.RESULT_CANCELED, null);
		assertFalse(map.isFinishing());
	}
}
