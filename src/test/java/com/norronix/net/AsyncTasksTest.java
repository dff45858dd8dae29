/*
 * Calls doInBackground of eight request tasks directly on the test thread and checks that each
 * response carries the action of its request. Every task gets action 9999, and MineAsyncTask is
 * also given 1613.
 */
package com.norronix.net;

import static org.junit.Assert.assertEquals;

import com.http.request.BaseRequest;
import com.norronix.TestSupport;
import com.norronix.activity.mine.MessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request tasks answer every request, carrying its action code, even one they send nothing for. */
@RunWith(RobolectricTestRunner.class)
public class AsyncTasksTest {

	private MessageDetailActivity activity;

	@Before
	public void setUp() {
		TestSupport.setUp();
		// The activity is only built, not set up, so onCreate never runs; it serves solely as the
		// tasks' constructor argument.
		activity = Robolectric.buildActivity(MessageDetailActivity.class).get();
	}

	private static BaseRequest request(int action) {
		BaseRequest br = new BaseRequest();
		br.setAction(action);
		return br;
	}

	@Test
	public void aRequestNoServiceTakesStillGetsAnAnswer() {
		assertEquals(9999, new JobAsynTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new InformationTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new OtherTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new AccountAsyncTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new JobUnWorkAsyncTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new UserAsyncTask(activity).doInBackground(request(9999)).getAction());
		assertEquals(9999, new SearchAsyncTask(activity).doInBackground(request(9999)).getAction());
		// For MineAsyncTask, action 1613 goes with an empty msgStatusID parameter, and the answer
		// must still carry 1613.
		BaseRequest read = request(1613);
		read.add("msgStatusID", "");
		assertEquals(1613, new MineAsyncTask(activity).doInBackground(read).getAction());
		assertEquals(9999, new MineAsyncTask(activity).doInBackground(request(9999)).getAction());
	}
}
