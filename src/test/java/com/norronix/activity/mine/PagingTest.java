/*
 * Tests the favourites list's paging by calling FavoriteActivity.onScroll directly with list
 * scroll numbers. setUp favourites 21 jobs through the server, so the first page holds 20 and a
 * second page holds the last one. Rows are counted without the footer, whose progress view shows
 * while a page loads.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The record lists' paging: 20 a page, the next page when scrolled to the end, none past the last. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

	private FavoriteActivity favourites;
	private ListView list;

	@Before
	public void setUp() {
		TestSupport.setUp();
		Accounts.registerAndLogIn("abc123");
		// IDs 101 to 121 inclusive give 21 favourites, one past a full page.
		for (int id = 101; id <= 121; id++)
			MineRecords.send(BaseNetService.URL_COOLECT_JOB, "positionId", "" + id);
		favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		list = (ListView) favourites.findViewById(R.id.favorite_listview);
		waitForRows(20);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
		// First visible 5 plus 16 visible reaches the total of 21 items, 20 rows and the footer,
		// so the end is reached and the next page loads.
		favourites.onScroll(list, 5, 16, 21);
		assertEquals(View.VISIBLE, footerProgress());
		waitForRows(21);
		// 6 plus 16 reaches the new total of 22, but there is no page past the last, so the footer
		// stays hidden.
		favourites.onScroll(list, 6, 16, 22);
		assertEquals(View.GONE, footerProgress());
	}

	@Test
	public void aRefusedNextPageKeepsTheList() {
		// Stored keys the server refuses make the next page fail, and the 20 rows must stay.
		UserInfoUtil.savelogin("", "expired", "", "1", "");
		favourites.onScroll(list, 5, 16, 21);
		waitForRows(20);
	}

	private int footerProgress() {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.Progress)
				.getVisibility();
	}

	private void waitForRows(final int rows) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - 1 == rows && footerProgress() == View.GONE;
			}
		});
	}
}
