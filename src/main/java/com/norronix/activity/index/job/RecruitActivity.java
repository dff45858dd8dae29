/*
 * Lists recruitment events in two tabs, on-site events and online events, each fetched page by
 * page from the server and shown in a non-scrolling list inside a pull-to-refresh scroll view.
 * requestForList sends a request whose action code picks the tab, 112 for on-site and 114 for
 * online, together with the inherited currentPage and pageRecords, and JobAsynTask delivers the
 * reply to refresh. isOnLine records the visible tab. refresh uses it to drop replies meant for
 * the other tab, and the row click and paging handlers use it to choose the list and action code.
 * The paging metadata in page decides whether pulling up loads another page or shows the
 * end-of-list footer.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.OtherWorkActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.JobAsynTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.JsonUtil;
import com.norronix.util.SmartAdapter;
import com.norronix.util.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.RecruitInfo;
import com.model.RecruitOnLineInfo;
import com.widget.BottomView;
import com.widget.NoScrollListView;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘安排
 */
public class RecruitActivity extends CommonActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private PullToRefreshScrollView mPullToRefreshView;
	private NoScrollListView mListView = null;
	private SmartAdapter<RecruitInfo> adapter;// 适配器
	private SmartAdapter<RecruitOnLineInfo> adapterOnLine;
	private boolean canUpdate;
	private BottomView footview;
	/**
	 * Paging metadata from the latest accepted reply; null until the first reply arrives, and
	 * shared by both tabs.
	 */
	private Page page;
	private Context context;
	// 现场招聘
	private TextView tv_scene_recruit;
	// 网络招聘
	private TextView tv_net_recruit;
	// 现场招聘和网络招聘底部的View
	private View view_scene_recruit;
	private View view_net_recruit;
	// 判断是否是网络招聘的标识
	private boolean isOnLine;
	// 数据
	private ArrayList<RecruitOnLineInfo> infoOnLine;
	private ArrayList<RecruitInfo> info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruit_layout);

		// initView has to run first because the first request's reply is handled in refresh, which
		// uses the views and lists it creates.
		initView();
		initData();
	}

	private void initView() {
		context = this;
		//控制是否是网络招聘的标识
		isOnLine = false;
		info = new ArrayList<RecruitInfo>();
		infoOnLine = new ArrayList<RecruitOnLineInfo>();

		footview = new BottomView(this);
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.other_pullToRefreshScrollView);
		mListView = (NoScrollListView) findViewById(R.id.lv_idx_postions);
		mPullToRefreshView.setOnRefreshListener(this);

		tv_scene_recruit = (TextView) findViewById(R.id.tv_scene_recruit);//现场招聘
		tv_net_recruit = (TextView) findViewById(R.id.tv_net_recruit);//网络招聘
		view_scene_recruit = findViewById(R.id.view_scene_recruit);//现场招聘下的View
		view_net_recruit = findViewById(R.id.view_net_recruit);//网络招聘下的View

		//默认显示的现场招聘
		view_scene_recruit.setVisibility(View.VISIBLE);
		view_net_recruit.setVisibility(View.INVISIBLE);
		tv_scene_recruit.setOnClickListener(this);
		tv_net_recruit.setOnClickListener(this);
	}

	private void initData() {
		// The first load always fetches the on-site tab, matching the default underline set in
		// initView.
		requestForList(112, false);
	}

	// 请求网络数据
	private void requestForList(int action, boolean isLoadingShow) {
		// Paging parameters are read at send time, so currentPage must already be set to the page
		// wanted before this call.
		BaseRequest br = createCodeRequest(action);
		br.add("currentPage", currentPage + "");
		br.add("pageRecords", pageRecords + "");
		br.add("version", "3.1");
		new JobAsynTask(this).execute(br);
		canUpdate = false;
	}

	/**
	 * 初始化线下招聘适配器
	 * @param list
	 */
	private void initAdapter(List<RecruitInfo> list) {

		// Builds a fresh adapter over the whole on-site list each time a reply is accepted, so the
		// list view always shows the full accumulated list.
		adapter = new SmartAdapter<RecruitInfo>(context, list,
				R.layout.item_recruit_layout) {

			@SuppressLint("NewApi")
			@Override
			public void makeItemView(int layoutId, int positon,
					ViewHolder holder, RecruitInfo itemData) {
				TextView tv_region = ((TextView) holder.getView(R.id.tv_region));
				TextView tv_address = ((TextView) holder.getView(R.id.tv_address));
				TextView tv_info = ((TextView) holder.getView(R.id.tv_info));
				TextView tv_time = ((TextView) holder.getView(R.id.tv_time));

				// Row values are read from the shared info list by position rather than from
				// itemData, so the list must not change while the adapter is showing it.
				tv_region.setText(info.get(positon).getName());
				tv_address.setText("地址:" + info.get(positon).getAddress());
				// Host time is a millisecond string converted to yyyy-MM-dd, with the weekday text
				// appended directly after it.
				tv_time.setText(convert(Long.parseLong(info.get(positon)
						.getHostTime()))
						+ info.get(positon).getWeekDay());
				tv_info.setText("负责人:" + info.get(positon).getHeadMan() + "|"
						+ "联系方式:" + info.get(positon).getLinkTel() + "|"
						+ "招聘企业数:" + info.get(positon).getEnterNum());
			}
		};
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(this);
	}

	private void initAdapterOnLine(List<RecruitOnLineInfo> list) {
		// The online counterpart of initAdapter, showing the event's start and end dates and its
		// counts.
		adapterOnLine = new SmartAdapter<RecruitOnLineInfo>(context, list,
				R.layout.item_recruit_online_layout) {

			@SuppressLint("NewApi")
			@Override
			public void makeItemView(int layoutId, int positon,
					ViewHolder holder, RecruitOnLineInfo itemData) {
				// Any exception while filling a row, such as a non-numeric start time, is caught
				// here, so the row keeps whatever text was set before the failure.
				try {
					TextView tv_region = (TextView) holder
							.getView(R.id.tv_region);
					TextView tv_info = (TextView) holder.getView(R.id.tv_info);
					TextView tv_time = (TextView) holder.getView(R.id.tv_time);

					tv_region.setText(infoOnLine.get(positon).getName());
					tv_time.setText(convert(Long.parseLong(infoOnLine.get(
							positon).getStartTime()))
							+ " 至 "
							+ convert(Long.parseLong(infoOnLine.get(positon)
									.getEndTime())));
					tv_info.setText("单位数:" + infoOnLine.get(positon).getEnterNum()
							+ "|" + "提供岗位数:"
							+ infoOnLine.get(positon).getPosiNum());
				} catch (Exception e) {
				}
			}
		};
		mListView.setAdapter(adapterOnLine);
		adapterOnLine.notifyDataSetChanged();
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		// The pull animation is stopped before the action check, so it ends even when the reply is
		// dropped.
		mPullToRefreshView.onRefreshComplete();
		// A late reply for the tab left before it came is dropped: its rows belong to the other list.
		if (viewCommonResponse.getAction() != (isOnLine ? 114 : 112)) {
			return;
		}

		//显示现场招聘
		if (!isOnLine) {
			// Replies other than HTTP 200 change nothing, so the list keeps its old rows.
			if (viewCommonResponse.getHttpCode() == 200) {
				Type typeOfT = new TypeToken<List<RecruitInfo>>() {
				}.getType();
				try {
					JSONObject json = new JSONObject(viewCommonResponse
							.getData().toString());
					String value = json.getString("data");
					// The first page replaces the list and a later page is appended to it.
					if (currentPage == 1) {
						info.clear();
					}
					// The "data" field holds the row array and "page" the paging object, both
					// decoded with JsonUtil.
					info.addAll((List<RecruitInfo>) JsonUtil.decodeJSON(value,
							typeOfT));
					page = JsonUtil.decodeJSON(json.getString("page"),
							Page.class);
					// The adapter is rebuilt only when the list holds at least one row; an emptied
					// list is reported to the adapter that shows it.
					if (info != null && info.size() > 0) {
						initAdapter(info);
					} else if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			//显示网络招聘
			if (viewCommonResponse.getHttpCode() == 200) {
				Type typeOfT = new TypeToken<List<RecruitOnLineInfo>>() {
				}.getType();
				try {
					JSONObject json = new JSONObject(viewCommonResponse
							.getData().toString());
					String value = json.getString("data");
					if (currentPage == 1) {
						infoOnLine.clear();
					}
					infoOnLine.addAll((List<RecruitOnLineInfo>) JsonUtil
							.decodeJSON(value, typeOfT));
					page = JsonUtil.decodeJSON(json.getString("page"),
							Page.class);
					if (infoOnLine != null && infoOnLine.size() > 0) {
						initAdapterOnLine(infoOnLine);
					} else if (adapterOnLine != null) {
						adapterOnLine.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position indexes the list of the visible tab; isLong is true for on-site
		// events and false for online ones.
		Intent intent = new Intent(context, OtherWorkActivity.class);
		if (!isOnLine) {
			intent.putExtra("id", info.get(position).getId());
			intent.putExtra("isLong", true);
		} else {
			intent.putExtra("id", infoOnLine.get(position).getId());
			intent.putExtra("isLong", false);
		}

		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Back exits the whole app through ActivityUtils instead of returning to a previous
		// screen, and the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUtils.exitApp(this);
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	// ***下拉刷新*****//

	/**
	 * 下拉刷新的实现
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mListView.removeFooterView(footview);
		// Mode BOTH turns pulling up back on after the end of the list restricted it to pulling
		// down.
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		// Resetting to page 1 makes refresh clear the list before adding the reply's rows.
		currentPage = 1;

		if (!isOnLine) {
			requestForList(112, true);
		}else {
			requestForList(114, true);
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// 上拉加载更多
		if (page == null) {
			// No reply yet, so there is no page to go on from.
			mPullToRefreshView.onRefreshComplete();
		} else if (page.isHasNextPage()) {

			canUpdate = false;
			// The page counter is advanced before the request is sent, because requestForList
			// reads it.
			currentPage++;
			mListView.removeFooterView(footview);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

			if (!isOnLine) {
				requestForList(112, true);
			}else {
				requestForList(114, true);
			}
		} else {
			// With no next page, pulling up is turned off and the end footer is shown; removing
			// the footer first keeps it from being added twice.
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshView.onRefreshComplete();
			mListView.removeFooterView(footview);
			mListView.addFooterView(footview, null, false);
			footview.finish();
		}
	}
	/**
	 * Formats a millisecond timestamp as yyyy-MM-dd in the device's default time zone, for example
	 * 0 gives "1970-01-01" in UTC; the returned string stays empty if formatting throws.
	 */
	public String convert(long mill) {
		Date date = new Date(mill);
		String strs = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs sets isOnLine, resets to page 1, empties the other tab's list and tells
		// its adapter, moves the underline and requests the new tab's first page.
		case R.id.tv_scene_recruit:
			//现场招聘
			isOnLine = false;
			currentPage = 1;
			//先置为空
			if (infoOnLine != null) {
				// Clearing the list being left makes its adapter show no rows, and isOnLine now
				// makes refresh drop any late reply for that tab.
				infoOnLine.clear();
			}
			if (adapterOnLine != null) {
				adapterOnLine.notifyDataSetChanged();
			}
			//显示
			view_scene_recruit.setVisibility(View.VISIBLE);
			view_net_recruit.setVisibility(View.INVISIBLE);
			requestForList(112, false);
			break;
		case R.id.tv_net_recruit:
			//网络招聘
			isOnLine = true;
			currentPage = 1;
			//先置为空
			if (info != null) {
				// The on-site list is emptied and its adapter notified so none of its rows stay
				// visible while the online page loads.
				info.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			//显示
			view_scene_recruit.setVisibility(View.INVISIBLE);
			view_net_recruit.setVisibility(View.VISIBLE);
			requestForList(114, false);
			break;
		default:
			break;
		}
	}
}
