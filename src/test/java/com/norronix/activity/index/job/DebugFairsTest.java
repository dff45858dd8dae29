package com.norronix.activity.index.job;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norronix.TestSupport;
import com.norronix.activity.index.OtherWorkActivity;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DebugFairsTest {
	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	static void dump(String what, ListView l) throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.err.println("DBG " + what + " " + (l.getAdapter() == null ? -1 : l.getAdapter().getCount()) + " " + l.getAdapter() + " footers=" + l.getFooterViewsCount());
		if (l.getAdapter() != null) for (int i = 0; i < l.getAdapter().getCount(); i++) System.err.println("DBG  " + l.getAdapter().getItem(i));
	}

	@Test
	public void a() throws Exception {
		if (true) {
			RecruitActivity f0 = Robolectric.buildActivity(RecruitActivity.class).setup().get();
			dump("f0", (ListView) f0.findViewById(R.id.lv_idx_postions));
		}
		Intent fair = new Intent().putExtra("id", "2").putExtra("isLong", true);
		ActivityController<OtherWorkActivity> controller = Robolectric.buildActivity(OtherWorkActivity.class, fair).setup();
		OtherWorkActivity jobs = controller.get();
		ListView list = (ListView) jobs.findViewById(R.id.lv_idx_postions);
		dump("initial", list);
		RecruitActivityTest.setPageRecords(jobs, 3);
		jobs.onPullDownToRefresh(null);
		dump("down", list);
		jobs.onPullUpToRefresh(null);
		dump("up", list);
		controller.pause();
		dump("pause", list);
		controller.resume();
		dump("resume", list);
		RecruitActivity fairs = Robolectric.buildActivity(RecruitActivity.class).setup().get();
		fairs.onPullUpToRefresh(null);
		ListView l2 = (ListView) fairs.findViewById(R.id.lv_idx_postions);
		dump("fairs", l2);
		dump("fairs", l2);
	}
}
