/*
 * Drives the employment-record query screens under Robolectric against the server prepared by
 * TestSupport. One test follows the whole path: the type screen's card starts the search form with
 * type 1, the form's search button starts the detail screen, and the detail list is polled until
 * its single seeded record shows. The other test checks that malformed inputs start no screen and
 * that a toast gives the reason. Both query helpers fill the two inputs, click search and return
 * the next started intent, which is null when the form refuses.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J22: employment / unemployment record query by ID card and registration number. */
@RunWith(RobolectricTestRunner.class)
public class EmploymentQueryTest {

	@Before
	public void setUp() {
		// Puts the shared test server and app state in place before each test.
		TestSupport.setUp();
	}

	@Test
	public void aSeededIdCardShowsItsRecord() {
		JobUnworkActivity types = Robolectric.buildActivity(JobUnworkActivity.class).setup().get();
		types.findViewById(R.id.job_unwork_card).performClick();
		Intent search = shadowOf(types).getNextStartedActivity();
		// The default 0 would mean the extra was missing, so this proves the card passed type 1
		// on.
		assertEquals(1, search.getIntExtra("type", 0));

		JobUnworkSearchActivity form = Robolectric.buildActivity(JobUnworkSearchActivity.class, search).setup().get();
		Intent detail = query(form, "420606199005120010", "4206062015000123");
		JobUnwordDetailOne records = Robolectric.buildActivity(JobUnwordDetailOne.class, detail).setup().get();
		final ListView list = (ListView) records.findViewById(R.id.lv_job_unwork_one);
		// The detail list loads in the background, so it is polled until it has an adapter holding
		// exactly one row.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_job_unwork_name);
		assertEquals("张伟", name.getText().toString());
	}

	@Test
	public void malformedNumbersAreRefused() {
		// A 17-digit ID card is neither 15 nor 18 long, so no screen starts and the length toast
		// shows.
		assertNull(query(1, "42060619900512001", "4206062015000123"));
		assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
		// Here the card is empty and type 2 is used, yet the toast expected is the
		// registration-number one, so the hyphenated number is what the form refuses.
		assertNull(query(2, "", "4206-0620"));
		assertEquals("您的登记号不符合条件，请重新输入", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a fresh form for the given type, with the intent the type screen would send, instead
	 * of clicking through that screen.
	 */
	private static Intent query(int type, String idCard, String number) {
		Intent search = new Intent().putExtra("type", type).putExtra("title", "就业失业查询");
		return query(Robolectric.buildActivity(JobUnworkSearchActivity.class, search).setup().get(), idCard, number);
	}

	private static Intent query(JobUnworkSearchActivity form, String idCard, String number) {
		((EditText) form.findViewById(R.id.input_idcard)).setText(idCard);
		((EditText) form.findViewById(R.id.input_dengji)).setText(number);
		form.findViewById(R.id.tbn_work_search).performClick();
		// getNextStartedActivity consumes the started intent, so each call sees only what this
		// click started; null means the form started nothing.
		return shadowOf(form).getNextStartedActivity();
	}
}
