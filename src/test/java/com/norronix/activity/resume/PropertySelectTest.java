/*
 * Checks the function and industry pickers over the installed database: a top-level
 * PropertySelectActivity opened with an action extra, a tap that starts SubPropertySelectActivity
 * for a result, and that result fed back so the top screen returns a key and a value. The open
 * helper passes the action, sets the activity up and idles the main looper for two seconds so list
 * data loaded after creation is in place before items are clicked. setUp must install the database
 * before any screen is opened.
 */
package com.norronix.activity.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norronix.TestSupport;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** J23: choosing a function or an industry, top level then sub level. */
@RunWith(RobolectricTestRunner.class)
public class PropertySelectTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		// The pickers read their entries from this database, so it is installed before open is
		// called.
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	private PropertySelectActivity open(String action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertySelectActivity.class);
		intent.putExtra("action", action);
		PropertySelectActivity activity = Robolectric.buildActivity(PropertySelectActivity.class, intent).setup().get();
		// Runs queued and delayed main-thread work over two seconds of simulated time, so the
		// lists are filled before the test reads them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return activity;
	}

	@Test
	public void functionThenSubFunctionReturnsKeyAndValue() {
		PropertySelectActivity top = open(PropertySelectActivity.ACTION_SELECT_FUNCTION);
		ListView list = (ListView) top.findViewById(R.id.Lv_Cities);
		// The first adapter entry is the unlimited choice.
		assertEquals("不限", top.fsFunctionsAdapter.getParamers().get(0).getName());
		// 不限, the 计算机/互联网 header, then 软件开发
		list.performItemClick(null, 2, 2);
		Intent sub = shadowOf(top).getNextStartedActivityForResult().intent;
		assertEquals(SubPropertySelectActivity.ACTION_SELECT_SUBFUNCTION, sub.getAction());
		// The chosen top-level entry's code reaches the sub screen as parentCode.
		assertEquals("1100", sub.getStringExtra("parentCode"));

		// Built from a copy of the started intent, so it runs with exactly the action and extras
		// the top screen sent.
		SubPropertySelectActivity subActivity = Robolectric.buildActivity(SubPropertySelectActivity.class, new Intent(sub)).setup().get();
		((ListView) subActivity.findViewById(R.id.Lv_Cities)).performItemClick(null, 0, 0);
		ShadowActivity subShadow = shadowOf(subActivity);
		assertEquals(Activity.RESULT_OK, subShadow.getResultCode());
		assertEquals("Java工程师", ((Paramers) subShadow.getResultIntent().getSerializableExtra("params")).getName());

		// Robolectric does not pass results between activities by itself, so the sub screen's code
		// and intent are handed to the top screen here.
		shadowOf(top).receiveResult(sub, subShadow.getResultCode(), subShadow.getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(top).getResultCode());
		// The top screen answers with the sub entry's key and name under LIST_ITEM_KEY and
		// LIST_ITEM_VALUE.
		assertEquals("1101", shadowOf(top).getResultIntent().getStringExtra("LIST_ITEM_KEY"));
		assertEquals("Java工程师", shadowOf(top).getResultIntent().getStringExtra("LIST_ITEM_VALUE"));
	}

	@Test
	public void unlimitedReturnsAnEmptyKey() {
		// Both pickers are checked the same way: tapping row 0 sets a result with an empty key and
		// the unlimited label.
		for (String action : new String[] { PropertySelectActivity.ACTION_SELECT_INDUSTRY,
				PropertySelectActivity.ACTION_SELECT_FUNCTION }) {
			PropertySelectActivity top = open(action);
			((ListView) top.findViewById(R.id.Lv_Cities)).performItemClick(null, 0, 0);
			assertEquals("", shadowOf(top).getResultIntent().getStringExtra("LIST_ITEM_KEY"));
			assertEquals("不限", shadowOf(top).getResultIntent().getStringExtra("LIST_ITEM_VALUE"));
		}
	}
}
