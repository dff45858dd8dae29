package dalmero.com.norronix.activity.mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norronix.TestSupport;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.WebviewActivity;
import com.norronix.activity.index.job.IndexBanerClickActivity;
import com.norronix.activity.mine.user.InformationActivity;
import com.norronix.activity.mine.user.InformationMoreActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.umeng.socialize.controller.UMSocialService;
import com.widget.StyledGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** J14: the news tab, a list by type with paging, the detail with share (seed: 3 news of type 1). */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	private static void waitForRows(final ListView list, final int count) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == count;
			}
		});
	}

	@Test
	public void newsTabShowsBannerAndTiles() {
		InformationIndexActivity activity = Robolectric.buildActivity(InformationIndexActivity.class).setup().get();
		final StyledGallery gallery = (StyledGallery) activity.findViewById(R.id.myadgallery);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return gallery.getAdapter() != null;
			}
		});
		// the banner's auto-switch flings run on the clock, which stands still here
		gallery.stopTimer();
		TextView label = (TextView) activity.findViewById(R.id.news_item2).findViewById(R.id.news_page_name);
		assertEquals("政策法规", label.getText().toString());

		activity.findViewById(R.id.news_item2).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("type"));
		assertEquals("政策法规", list.getStringExtra("name"));
		activity.findViewById(R.id.news_item9).performClick();
		assertEquals(InformationMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		gallery.performItemClick(null, gallery.getSelectedItemPosition(), 0);
		Intent banner = shadowOf(activity).getNextStartedActivity();
		assertEquals(IndexBanerClickActivity.class.getName(), banner.getComponent().getClassName());
		assertTrue(banner.getStringExtra("URL").endsWith("/JobHunting-xy/share/info?id=1"));
		IndexBanerClickActivity page = Robolectric.buildActivity(IndexBanerClickActivity.class, banner).setup().get();
		WebView web = (WebView) page.findViewById(R.id.index_baner_webview);
		assertEquals(banner.getStringExtra("URL"), shadowOf(web).getLastLoadedUrl());
	}

	/** Opens the 政策法规 tile's list (three items), then reloads it two a page. */
	private static InformationListActivity tileListTwoAPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationListActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("name", "政策法规");
		InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_info_postions);
		waitForRows(list, 3);
		Field pageRecords = CommonActivity.class.getDeclaredField("pageRecords");
		pageRecords.setAccessible(true);
		pageRecords.setInt(activity, 2);
		activity.onPullDownToRefresh(null);
		waitForRows(list, 2);
		return activity;
	}

	@Test
	public void tileListPagesAndOpensTheDetail() throws Exception {
		// two a page: pull-down reloads page 1, pull-up appends page 2, a further pull-up asks nothing
		InformationListActivity activity = tileListTwoAPage();
		ListView list = (ListView) activity.findViewById(R.id.lv_info_postions);
		activity.onPullUpToRefresh(null);
		waitForRows(list, 3);
		activity.onPullUpToRefresh(null);
		waitForRows(list, 3);

		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationWebviewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("id", 0));
		// the footer after the last item opens nothing
		list.performItemClick(null, 3, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void offlinePullsEndTheirIndicatorAndKeepThePage() throws Exception {
		InformationListActivity activity = tileListTwoAPage();
		ListView list = (ListView) activity.findViewById(R.id.lv_info_postions);

		// offline, then with a failing server: each pull ends its indicator and page 2 stays to ask for
		NetworkInfo online = offline();
		final PullToRefreshScrollView pull = (PullToRefreshScrollView) activity.findViewById(R.id.lv_info_list);
		pull.setRefreshing(false);
		activity.onPullDownToRefresh(pull);
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		assertFalse(pull.isRefreshing());
		pull.setRefreshing(false);
		activity.onPullUpToRefresh(pull);
		assertFalse(pull.isRefreshing());
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		TestSupport.server().setFailing(true);
		try {
			pull.setRefreshing(false);
			activity.onPullUpToRefresh(pull);
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !pull.isRefreshing();
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		// the next pull-up asks again for page 2, which did not come
		activity.onPullUpToRefresh(pull);
		waitForRows(list, 3);
	}

	@Test
	public void detailShowsTheContentAndSharesItsUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationWebviewActivity.class);
		intent.putExtra("id", 1);
		InformationWebviewActivity activity = Robolectric.buildActivity(InformationWebviewActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.tv_infodetail_title);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return title.getText().length() > 0;
			}
		});
		assertEquals("襄阳市今年将新增城镇就业5万人", title.getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.wv_webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("城镇新增就业目标5万人"));

		activity.findViewById(R.id.titlebar_rightbutton).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String url = UMSocialService.getLastShareUrl();
				return url != null && url.endsWith("/share/info?id=1");
			}
		});
		assertEquals("襄阳市今年将新增城镇就业5万人", UMSocialService.getLastShareTitle());
	}

	@Test
	public void unknownItemShowsTheServersMessage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationWebviewActivity.class);
		intent.putExtra("id", 999);
		Robolectric.buildActivity(InformationWebviewActivity.class, intent).setup();
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "资讯不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void moreListTakesTheTypeAsTextAndTheCity() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationMoreListActivity.class);
		intent.putExtra("type", "2");
		// type 2 has news 4 in the default city 湖州 and news 5 in 襄阳
		for (int news = 4; news <= 5; news++) {
			InformationMoreListActivity activity = Robolectric.buildActivity(InformationMoreListActivity.class, intent).setup().get();
			ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_info_list)).getRefreshableView();
			waitForRows(list, 1);
			list.performItemClick(null, 1, 0);
			assertEquals(news, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
			activity.saveSelectedCityId("175");
		}
	}

	@Test
	public void olderNewsListOpensTheItemPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
		intent.putExtra("type", "1");
		InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.ZX_LIST);
		waitForRows(list, 3);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("webview_url").endsWith("/JobHunting-xy/share/info?id=1"));
	}

	@Test
	public void olderNewsAsksAgainForAPageThatDidNotCome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
		intent.putExtra("type", ""); // all 13 news: 10 and 3
		InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.ZX_LIST);
		waitForRows(list, 10);
		TestSupport.server().setFailing(true);
		try {
			scrollToEnd(activity, list);
			TestSupport.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return "网络异常".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			TestSupport.server().setFailing(false);
		}
		NetworkInfo online = offline();
		scrollToEnd(activity, list); // no toast: it comes within 3 s of the last one
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		scrollToEnd(activity, list);
		waitForRows(list, 13);
	}

	private static void scrollToEnd(InformationActivity activity, ListView list) {
		activity.onScroll(list, 0, list.getCount(), list.getCount());
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the network away and returns what it was. */
	private static NetworkInfo offline() {
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		return online;
	}
}
