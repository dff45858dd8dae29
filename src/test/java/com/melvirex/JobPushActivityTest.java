/*
 * Checks that a delivered push opens JobPushActivity and that it lists the three pushed jobs. The
 * test takes the activity the application started after delivery and builds it from that same
 * intent. It then waits for the rows before reading each job name.
 */
package com.melvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: a push opens the pushed jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobPushActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void aPushOpensThePushedJobs() {
		Application app = RuntimeEnvironment.getApplication();
		// the push service was bound when the app started
		assertTrue(Utils.hasBind(app));
		// After delivery, the application's next started activity is the push's target.
		PushManager.deliver(app);
		Intent push = shadowOf(app).getNextStartedActivity();
		JobPushActivity pushed = Robolectric.buildActivity(JobPushActivity.class, push).setup().get();
		final ListView list = (ListView) pushed.findViewById(R.id.Lv_Job);
		// Rows load asynchronously, so the main looper runs until exactly three are present or ten
		// seconds fail the test.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		// A set makes the check ignore row order; getView with a null convertView inflates a fresh
		// row each time.
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < list.getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_job_name)).getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("数控车床操作工", "餐厅服务员", "护士")), names);
	}
}
