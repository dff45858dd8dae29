/*
 * Shows notifications one page at a time and opens a tapped one in WebActivity. onCreate sends
 * request action 113 with the currentPage and pageRecords values that CommonActivity supplies.
 * refresh parses the reply's "data" list and "page" object into info and page, then builds a new
 * adapter over info. Pulling down resets the page counter to 1; pulling up moves to the next page
 * while page reports one, and otherwise ends paging with a footer.
 */
package com.norronix.activity.index;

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
import com.norronix.net.JobAsynTask;
import com.norronix.util.JsonUtil;
import com.norronix.util.SmartAdapter;
import com.norronix.util.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.NotificationInfo;
import com.model.Page;
import com.widget.BottomView;
import com.widget.NoScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends CommonActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	private Context context;
	private PullToRefreshScrollView mPullToRefreshView;
	private boolean canUpdate;
	private NoScrollListView mListView = null;
	private SmartAdapter<NotificationInfo> adapter;
	/**
	 * The one list behind the adapter and the click handler; rows are looked up in it by position.
	 */
	private ArrayList<NotificationInfo> info;
	private BottomView footview;// 底部view
	private Page page;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_layout);
		initView();
		// Every page, the first and each later one, uses this same action 113.
		requestForList(113, true);
	}

	private void initView()
	{
		context = this;
		info = new ArrayList<NotificationInfo>();
		footview = new BottomView(this);
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.other_pullToRefreshScrollView);
		mListView = (NoScrollListView) findViewById(R.id.lv_idx_postions);
		mPullToRefreshView.setOnRefreshListener(this);
	}

	private void requestForList(int action, boolean isLoadingShow)
	{
		BaseRequest br = createCodeRequest(action);
		br.add("currentPage", currentPage + "");
		br.add("pageRecords", pageRecords + "");
		new JobAsynTask(this).execute(br);
		canUpdate = false;
		// The refresh indicator is closed as soon as the request is queued, not when the reply
		// arrives.
		mPullToRefreshView.onRefreshComplete();
		
	}

	private void initAdapter(List<NotificationInfo> list)
	{
		// A new adapter is made for each reply over the same info list, and makeItemView reads the
		// title from info by position rather than from itemData.
		adapter = new SmartAdapter<NotificationInfo>(context, list, R.layout.layout_mine_list_item)
		{

			@SuppressLint("NewApi")
			@Override
			public void makeItemView(int layoutId, int positon, ViewHolder holder, NotificationInfo itemData)
			{
				TextView tv_value = (TextView) holder.getView(R.id.my_center_lv_item_label);
				tv_value.setText(info.get(positon).getTitle());
			}
		};
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(context, WebActivity.class);
		// Rows map directly onto info; the footer cannot be clicked because it is added with
		// isSelectable set to false.
		intent.putExtra("title", info.get(position).getTitle());
		intent.putExtra("content", info.get(position).getContent());
		startActivity(intent);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse)
	{
		super.refresh(viewCommonResponse);
		if (viewCommonResponse.getHttpCode() == 200)
		{
			Type typeOfT = new TypeToken<List<NotificationInfo>>()
			{
			}.getType();
			try
			{
				// The reply data is a JSON string holding a "data" array and a "page" object; a
				// parse failure is only printed, and info keeps whatever was added before the
				// failure.
				JSONObject json = new JSONObject(viewCommonResponse.getData().toString());
				String value = json.getString("data");
				// The first page replaces info and a later page is appended to it.
				if (currentPage == 1) info.clear();
				info.addAll((List<NotificationInfo>) JsonUtil.decodeJSON(value, typeOfT));
				page = JsonUtil.decodeJSON(json.getString("page"), Page.class);
				initAdapter(info);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		mListView.removeFooterView(footview);
		// Mode BOTH turns pull-up back on after the end-of-list state set in onPullUpToRefresh.
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage = 1;
		requestForList(113, true);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		if (page == null)
		{
			// No reply yet, so there is no page to go on from.
			mPullToRefreshView.onRefreshComplete();
		}
		else if (page.isHasNextPage())
		{
			canUpdate = false;
			// For example, after page 2 reports a next page, currentPage becomes 3 and that page
			// is requested.
			currentPage++;
			mListView.removeFooterView(footview);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			requestForList(113, true);
			
		}
		else
		{
			// At the last page only pull-down is left, and the footer is re-added as a
			// non-selectable row marked finished.
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshView.onRefreshComplete();
			mListView.removeFooterView(footview);// 防止 多次addFooterView
			mListView.addFooterView(footview, null, false);
			footview.finish();
		}
		
	}
}
