/*
 * Shows a paged news list for the category named by the "type" intent extra, appending each page
 * to the adapter. onCreate sends the first request through initViewData, and InformationTask hands
 * the answer to refresh. refresh then records totalPages and currentPage from the response page.
 * Scrolling to the bottom and stopping raises currentPage and calls initViewData again while it is
 * still below totalPages. A request that fails or finds no network lowers currentPage by one, so
 * the same page is asked for on the next scroll.
 */
package com.norronix.activity.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.InformationAdpater;
import com.norronix.activity.index.NewIndexActivity;
import com.norronix.activity.index.WebviewActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.InformationTask;
import com.norronix.util.NetworkUtil;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.widget.BottomView;
import com.widget.TitleBar;

import dalmero.com.norronix.info.InfoListItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯
 */
public class InformationActivity extends CommonActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private TitleBar titleBar;// 标题栏
	private ListView ZXLIST;// 资讯列表
	private boolean canUpdate;// 是否能刷新
	private CommonActivity activity;// 所在的活动
	InformationAdpater informationAdpater;// 资讯适配器
	// 是否已经是最后一行
	boolean isLastRow = false;
	/**
	 * Sent as the "type" request parameter; if the intent lacks the extra it is null and goes out
	 * as the text "null".
	 */
	private String type = "";
	private BottomView footView;
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_information);
		type = this.getIntent().getStringExtra("type");
		informationAdpater = new InformationAdpater(null, this);
		ZXLIST = (ListView) this.findViewById(R.id.ZX_LIST);
		footView = new BottomView(activity);
		// The footer is added before setAdapter and is passed as not selectable, so taps on it
		// never reach the item click listener below.
		ZXLIST.addFooterView(footView, null, false);
		initViewData();
		// Stays hidden until refresh decides whether to show the finished state.
		footView.gone();
		slideOutToLeft(this);
		ZXLIST.setAdapter(informationAdpater);
		ZXLIST.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The link comes from a TextView inside the tapped row, not from adapter data, so
				// every row layout must contain I_information_url.
				TextView url = (TextView) view.findViewById(R.id.I_information_url);
				Intent intent = new Intent(activity, WebviewActivity.class);
				intent.putExtra("webview_url", String.valueOf(url.getText()));
				startActivity(intent);
			}
		});
		// 设置标题栏
		titleBar = (TitleBar) this.findViewById(R.id.search_activity_titlebar);
		titleBar.setWidgetClick(this);
		ZXLIST.setOnScrollListener(this);
	}

	private void back() {
		Intent intent = this.getIntent();
		String action = null;
		if (intent != null)
			action = intent.getAction();
		// Only the action "canback" opens NewIndexActivity; any other action, or none, closes this
		// screen with the slide-out animation.
		if (action != null && action.equals("canback")) {
			Intent in = new Intent(this, NewIndexActivity.class);
			startActivity(in);
		} else {
			finish();
			// 跳转动画
			slideOutToBottom(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasResult = false;
		// The back key always goes through back() and is consumed; other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			hasResult = true;
		}
		return hasResult;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			this.onBackPressed();
			break;
		}
	}

	/**
	 * 初始化界面数据
	 */
	private void initViewData() {
		if (!NetworkUtil.isConnectInternet(getApplicationContext())) {
			this.showToast("网络未连接");
			ProgressDialogUtil.close();
			// The page asked for is not loaded, so the next scroll asks for it again.
			this.currentPage--;
			return;
		}

		BaseRequest br = this.createPIDRequest(BaseNetService.USER_ZX_CHECKCODE);
		// Each request asks for 10 records; refresh may replace this with the page size the server
		// reports.
		pageRecords = 10;
		br.add("currentPage", "" + currentPage);
		br.add("pageRecords", "" + pageRecords);
		br.add("type",""+type);
		new InformationTask(activity).execute(br);

	}

	/**
	 * 查询完成回到显示数据
	 * @param resp
	 */
	public void refresh(ViewCommonResponse resp) {
		
		super.refresh(resp);
		if (resp.getHttpCode() == 200) {
			int action = resp.getAction();
			switch (action) {
			case BaseNetService.USER_ZX_CHECKCODE:
				List<InfoListItemInfo> list = (List<InfoListItemInfo>) resp.getData();
				// A null list is swapped for an empty one so the append and the size check below
				// still run, and the server's message is toasted.
				if (list == null) {
					list = new ArrayList<InfoListItemInfo>();
					this.showToast(resp.getMessage());
				}
				this.informationAdpater.add(list);
				informationAdpater.notifyDataSetChanged();
				Page page = resp.getPage();
				// Without a page object both counters become 0, so the footer shows finished and
				// scroll loading stops, since 0 < 0 is false.
				this.totalPages = page != null ? page.getTotalPages() : 0;
				this.currentPage = page != null ? page.getCurrentPage() : 0;
				this.pageRecords = page != null ? page.getPageRecords() : this.pageRecords;
				// 可以刷新
				this.canUpdate = true;
				// For example, page 3 of 3, or a page with no items, marks the footer finished;
				// page 1 of 3 hides it.
				if (this.currentPage == this.totalPages || list.size() == 0) {
					footView.finish();
				} else
					footView.gone();
				break;
			}
		} else {
			// As offline: the page that failed is asked for again on the next scroll.
			this.currentPage--;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

		// totalItemCount includes the footer: with 11 rows, first visible 5 and 6 visible gives 5
		// + 6 = 11, the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastRow = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 在最后一行，并且是空闲状态
		if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// From page 1 of 3 this requests page 2; at page 3 of 3 nothing loads, but the
				// flag is still cleared.
				if (this.currentPage < this.totalPages) {
					this.currentPage++;
					initViewData(); // 加载数据
				}
				isLastRow = false; // 每次加载完数据把这个值置为false
			}
		}
	}
}
