/*
 * Covers the search entry screens over the installed database: SearchStyle's hot words and history
 * list, HotSearchActivity's list, SearchAllJobPosition's position types and the
 * SearchTypeSelectionActivity picker. Most tests tap an entry and read the SearchParamer from the
 * next started intent through searched, which also asserts that the intent targets
 * SearchResultActivity. Lists filled after creation are awaited with TestSupport.waitUntil, and
 * hotWords returns its container only once at least one word view exists.
 */
package com.norronix.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.TestSupport;
import com.norronix.activity.index.PushJobsAdpater;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J10: hot words (SearchStyle) that each find a job, hot searches, hot position types, and the job-type picker. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	/**
	 * Fails the test unless the intent opens SearchResultActivity, then returns the parameters
	 * passed under INTENT_SEARCH_PARAMS.
	 */
	private static SearchParamer searched(Intent intent) {
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		return (SearchParamer) intent.getSerializableExtra(SearchResultActivity.INTENT_SEARCH_PARAMS);
	}

	/**
	 * Returns the word container once it has children; the count read from it bounds the loop in
	 * the first test.
	 */
	private static ViewGroup hotWords(SearchStyle style) {
		final ViewGroup words = (ViewGroup) style.findViewById(R.id.item_asfv);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return words.getChildCount() > 0;
			}
		});
		return words;
	}

	@Test
	public void everyTappedHotWordFindsAJobAndABlankKeywordIsRefused() {
		SearchStyle style = Robolectric.buildActivity(SearchStyle.class).setup().get();
		int count = hotWords(style).getChildCount();
		((EditText) style.findViewById(R.id.search_content)).setText("  ");
		style.findViewById(R.id.search_btn_text).performClick();
		assertNull(shadowOf(style).getNextStartedActivity());
		assertFalse(style.isFinishing());
		// The saved city id applies to the SearchStyle screens built in the loop below.
		style.saveSelectedCityId("175");

		for (int i = 0; i < count; i++) {
			// A fresh screen for each word, so getNextStartedActivity sees only the search started
			// by this tap.
			style = Robolectric.buildActivity(SearchStyle.class).setup().get();
			TextView word = (TextView) hotWords(style).getChildAt(i);
			word.performClick();
			Intent intent = shadowOf(style).getNextStartedActivity();
			assertEquals(word.getText().toString(), searched(intent).getName());
			// Searches started from a hot word carry IS_STYLE_SEARCH set to true.
			assertTrue(intent.getBooleanExtra(SearchResultActivity.IS_STYLE_SEARCH, false));
			SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
			ListView list = (ListView) result.findViewById(R.id.Lv_Job);
			// The ListView wraps the job adapter in a HeaderViewListAdapter, so it is unwrapped to
			// count rows.
			final PushJobsAdpater jobs = (PushJobsAdpater) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Each word must find at least one job.
					return jobs.getCount() > 0;
				}
			});
			if (word.getText().toString().equals("Java工程师")) // 襄阳's Java软件工程师, found by its function
				assertEquals("124", jobs.getJobList().get(0).getId());
		}
	}

	@Test
	public void historyRowsAreTheShownEntriesAndSearchTheirKeyword() {
		// a keyword alone, and an entry that reads as null and is not shown
		RuntimeEnvironment.getApplication().getSharedPreferences(SearchStyle.HISTORY, 0).edit()
				.putInt("null", 0).putInt("保安", 1).commit();
		// The history is written and committed before the screen is built, so it is there when the
		// screen reads it.
		SearchStyle style = Robolectric.buildActivity(SearchStyle.class).setup().get();
		ListView list = (ListView) style.findViewById(R.id.search_result_list);
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, rows.getCount());
		// getView builds the row, and clicking it starts a search for the row's keyword.
		rows.getView(0, null, list).performClick();
		assertEquals("保安", searched(shadowOf(style).getNextStartedActivity()).getName());
	}

	@Test
	public void hotSearchRowOpensItsResults() {
		HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
		final ListView list = (ListView) hot.findViewById(R.id.hot_search_listview);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		// The first row's item is its keyword string, which the started search must carry as its
		// name.
		String first = (String) list.getAdapter().getItem(0);
		list.performItemClick(null, 0, 0);
		assertEquals(first, searched(shadowOf(hot).getNextStartedActivity()).getName());
	}

	@Test
	public void hotPositionTypeSearchesByItsFunctionCode() {
		final SearchAllJobPosition all = Robolectric.buildActivity(SearchAllJobPosition.class).setup().get();
		final View list = all.findViewById(R.id.search_all_position_list);
		// A one-element array lets the anonymous Callable hand the found cell back, since it can
		// only capture final variables.
		final TextView[] cell = new TextView[1];
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Measuring and laying out the list on each poll, in a 480 by 2000 pixel area,
				// makes its child views exist so they can be walked.
				list.measure(0, 0);
				list.layout(0, 0, 480, 2000);
				// Cells carry a String array tag whose second element is the type name; the cell
				// for the wanted type is kept.
				for (View v : TestSupport.views(list))
					if (v.getTag() instanceof String[] && "销售代表".equals(((String[]) v.getTag())[1]))
						cell[0] = (TextView) v;
				return cell[0] != null;
			}
		});
		// Called directly with the cell, as a tap would, and the started search must carry the
		// type's name and function code.
		all.onChildSelected(cell[0]);
		SearchParamer paramer = searched(shadowOf(all).getNextStartedActivity());
		assertEquals("销售代表", paramer.getName());
		assertEquals("2101", paramer.getFunctionCode());
	}

	@Test
	public void typeRowReturnsItsFlags() {
		SearchTypeSelectionActivity types = Robolectric.buildActivity(SearchTypeSelectionActivity.class).setup().get();
		((ListView) types.findViewById(R.id.lv_type)).performItemClick(null, 2, 2);
		// Row 2 of the picker returns its label, with isWanted and isHot as the strings "1" and
		// "0".
		Intent result = shadowOf(types).getResultIntent();
		assertEquals("急聘", result.getStringExtra("LIST_ITEM_VALUE"));
		assertEquals("1", result.getStringExtra("isWanted"));
		assertEquals("0", result.getStringExtra("isHot"));
	}
}
