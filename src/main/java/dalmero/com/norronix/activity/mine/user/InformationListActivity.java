/*
 * Shows a paged list of news items for one type, taken with the title from the intent extras. The
 * first page loads on creation, pull-down reloads page 1, and pull-up appends the next page while
 * more remain. Requests go through InformationTask, tagged with an action code that refresh uses
 * to replace or append the adapter's items. currentPage, pageRecords and totalPages are inherited
 * counters. The footer and the pull mode show whether more pages exist.
 */
package dalmero.com.norronix.activity.mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.InformationTask;
import com.norronix.util.NetworkUtil;
import com.norronix.util.ProgressDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.widget.BottomView;
import com.widget.NoScrollListView;
import com.widget.TitleBar;

import dalmero.com.norronix.adapter.InfoListAdapter;
import dalmero.com.norronix.info.InfoListItemInfo;

import java.util.ArrayList;
import java.util.List;

//资讯列表
@SuppressLint("HandlerLeak")
public class InformationListActivity extends CommonActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{
	
	private String type;
	private TitleBar titleBar;
	private PullToRefreshScrollView mPullToRefreshView;
	private NoScrollListView lv_list;
	private BottomView footvView;
	/**
	 * True only after a reply that left pages to load; pull-up checks it together with currentPage
	 * < totalPages.
	 */
	private boolean canUpdate;
	private InfoListAdapter adapter;
	private Context context;
	private String title;
	private TextView rightText;
	private List<InfoListItemInfo> data = new ArrayList<InfoListItemInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmero_information_list);
		
		context = this;
		adapter = new InfoListAdapter(data, this);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("name");
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.lv_info_list);
		lv_list = (NoScrollListView)findViewById(R.id.lv_info_postions);
		lv_list.setAdapter(adapter);
		// The footer is added but hidden until the first reply decides whether it shows the
		// finished state.
		footvView = new BottomView(context);
		lv_list.addFooterView(footvView);
		footvView.gone();
		mPullToRefreshView.setOnRefreshListener(this);
		
		titleBar = (TitleBar)findViewById(R.id.dalmero_activity_titlebar);
		titleBar.setWidgetClick(this);
		titleBar.setTitleValue(title);
		rightText = (TextView)findViewById(R.id.titlebar_rightbutton);
		
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer sits after the last item and opens nothing.
				if (position >= adapter.getList().size())
					return;
				// Items are read through adapter.getList(), so the ids always match the rows the
				// adapter currently shows.
				int infoId = adapter.getList().get(position).getId();
				Intent intent = new Intent(context,InformationWebviewActivity.class);
				intent.putExtra("id", infoId);
				startActivity(intent);
			}
		});
		
		// The dialog is closed in refresh, or by ProgressDialogUtil.close when there is no
		// network.
		showDataLoadingDialog();
		initViewData(BaseNetService.USER_ZX_CHECKCODE);
		
		
	}
	// action 0 loads the first page, action 1 appends the next page
	private void initViewData(int action) {
		// With no network, the dialog and the refresh animation are both ended, so neither stays
		// on screen.
		if (!NetworkUtil.isConnectInternet(getApplicationContext())) {
			showToast("网络未连接");
			ProgressDialogUtil.close();
			mPullToRefreshView.onRefreshComplete();
			// A next page that is not asked for is asked for again on the next pull-up.
			if (action == BaseNetService.USER_ZX_CHECKCODE_ADD)
				currentPage--;
		} else {
			
			// The page sent is the current value of currentPage; pull-down resets it to 1, and
			// pull-up raises it before calling here.
			BaseRequest br = createPIDRequest(action);
			br.add("currentPage", currentPage + "");
			br.add("pageRecords", pageRecords + "");
			br.add("type", type);
			new InformationTask(this).execute(br);
			
		}
	}
	
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		Page page = new Page();
		int action = 0;
		int httpCode = baseResponse.getHttpCode();
		if(httpCode == 200) {
			action = baseResponse.getAction();
			switch (action) {
			case BaseNetService.USER_ZX_CHECKCODE:
				List<InfoListItemInfo> information = (List<InfoListItemInfo>) baseResponse.getData();
				// A null list is treated as empty, so it falls into the last-page branch below.
				if (information == null) {
					information = new ArrayList<InfoListItemInfo>();
					canUpdate = false;
					footvView.finish();
				}
				adapter.set(information);
				adapter.notifyDataSetChanged();
				page = baseResponse.getPage();
				// With no page info, totalPages becomes 0. Then the pull-up check 1 < 0 fails even
				// if items arrived, so only a first page is ever shown.
				totalPages = page != null ? page.getTotalPages() : 0;
				// Example: totalPages 3 and currentPage 3 marks the end; the mode is set to
				// PULL_FROM_START to turn off pull-up. currentPage 1 with items sets canUpdate to
				// true.
				if ((currentPage == totalPages)
						|| (information.size() == 0)) {
					canUpdate = false;
					// Removing the footer before adding it again keeps it at the end of the list.
					lv_list.removeFooterView(footvView);
					lv_list.addFooterView(footvView);
					footvView.finish();
					canUpdate = false;
					mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					canUpdate = true;
					lv_list.removeFooterView(footvView);
					lv_list.addFooterView(footvView);
					footvView.gone();
				}
				mPullToRefreshView.onRefreshComplete();
				closeDataLoadingDialog();
				break;
				
			case BaseNetService.USER_ZX_CHECKCODE_ADD:
				List<InfoListItemInfo> info = (List<InfoListItemInfo>) baseResponse.getData();
				if (info == null) {
					info = new ArrayList<InfoListItemInfo>();
					footvView.finish();
				}
				// Unlike the first-page case, this appends to the rows already shown rather than
				// replacing them.
				adapter.add(info);
				adapter.notifyDataSetChanged();
				page = baseResponse.getPage();
				totalPages = page != null ? page.getTotalPages() : 0;
				if ((currentPage == totalPages)
						|| (info.size() == 0)) {
					lv_list.removeFooterView(footvView);
					lv_list.addFooterView(footvView);
					footvView.finish();
					mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					canUpdate = false;
				} else {
					lv_list.removeFooterView(footvView);
					lv_list.addFooterView(footvView);
					footvView.gone();
					canUpdate = true;
				}
				closeDataLoadingDialog();
				mPullToRefreshView.onRefreshComplete();
				break;
			default:
				break;
			}
		} else {
			// On a non-200 response the list stays as it is, the counter steps back from a next
			// page that failed, and the indicators are closed.
			if (baseResponse.getAction() == BaseNetService.USER_ZX_CHECKCODE_ADD)
				currentPage--;
			closeDataLoadingDialog();
			mPullToRefreshView.onRefreshComplete();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Restores both pull directions, which may have been turned off at the last page, and starts
	 * again from page 1; the footer is removed until the reply adds it back.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage = 1;
		lv_list.removeFooterView(footvView);
		initViewData(BaseNetService.USER_ZX_CHECKCODE);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// currentPage is raised before the request. Both the offline branch and a non-200 reply
		// step it back, so the same page is requested on the next pull.
		if (canUpdate && (currentPage < totalPages)) {
			lv_list.removeFooterView(footvView);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			footvView.gone();
			currentPage++;
			initViewData(BaseNetService.USER_ZX_CHECKCODE_ADD);
		} else {
			mPullToRefreshView.onRefreshComplete();
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			lv_list.removeFooterView(footvView);
			lv_list.addFooterView(footvView);
			footvView.finish();
		}
	}
}
