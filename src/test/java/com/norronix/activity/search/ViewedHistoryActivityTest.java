/*
 * Checks the viewed-jobs list: a Position parsed from JSON is inserted through the application's
 * ORM helper, then ViewedHistoryActivity must show it as its only row and open JobDetailActivity
 * with its id. setUp installs the database before the insert.
 */
package com.norronix.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.model.Position;
import com.norronix.TestSupport;
import com.norronix.activity.HTApplication;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: the jobs viewed on this device. */
@RunWith(RobolectricTestRunner.class)
public class ViewedHistoryActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	@Test
	public void viewedJobAppearsAndOpens() {
		// as the job detail screen saves it, from the server's JSON
		Position job = new Gson().fromJson("{\"id\":\"7\",\"positionName\":\"Java工程师\"}", Position.class);
		// Sets the publish time to the current time in milliseconds, written as a decimal string.
		job.setPublishTime(String.valueOf(System.currentTimeMillis()));
		((HTApplication) RuntimeEnvironment.getApplication()).getOrmDateBaseHelper().getPositionDao().insert(job);

		// The rows are checked right after setup with no wait, so the list must already hold them
		// once creation ends.
		ViewedHistoryActivity activity = Robolectric.buildActivity(ViewedHistoryActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.viewed_history_listview);
		assertEquals(1, list.getCount());
		assertEquals("Java工程师", ((Position) list.getItemAtPosition(0)).getPositionName());

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the job id under POSITON_ID_KEY.
		assertEquals("7", detail.getStringExtra(JobDetailActivity.POSITON_ID_KEY));
	}
}
