/*
 * Lists the jobs of one job fair, taking the fair's id from the intent extra "id". The extra
 * "isLong" chooses the request action, 119 or 118, and whether the id is first parsed as a long.
 * onResume loads the first page while jobList is empty, and the pull gestures either restart
 * paging or step to the next page. refresh merges each page into jobList and hands it to
 * PushJobsAdpater, and on the listed network-error codes it steps the page counter back. Tapping a
 * row opens JobDetailTabsActivity with the job's id; the search box and the notification icon open
 * their own screens.
 */
package com.norronix.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.search.SearchActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.util.JsonUtil;
import com.norronix.util.NetworkUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.Position;
import com.widget.BottomView;
import com.widget.NoScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OtherWorkActivity extends CommonActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>
{

	public static String defaultCityCode = "330100";// 默认城市

	private EditText searchEditText = null;
	private View informView;

	private FrameLayout mFrameTv;
	private ImageView mImgTv;
	private ImageView informPoint;
	private PushJobsAdpater adapter;
	private NoScrollListView listView = null;
	/**
	 * Collects the pages from actions 118 and 119 and is handed to the adapter after each one; it
	 * is also the emptiness test in onResume.
	 */
	List<Position> jobList;

	private PullToRefreshScrollView mPullToRefreshView;

	private BottomView footview;// 底部view
	private boolean canUpdate;

	private Page page;

	/**
	 * The adapter's first list; replies to the ADD action go to the adapter through adapter.add,
	 * not into jobList.
	 */
	private List<Position> jobs;

	/**
	 * Request code for NotificationActivity; onActivityResult only passes results on to super.
	 */
	private static final int READ_INFORM = 4100;

	private boolean preventUpdateTwice;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_work);
		initView();
		// The dialog is closed by refresh on success or a network error, by onPause, or by the
		// no-network check in onResume.
		showDataLoadingDialog();
	}

	@SuppressLint({"HandlerLeak", "InflateParams"})
	private void initView()
	{
		jobList = new ArrayList<Position>();
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.other_pullToRefreshScrollView);
		mFrameTv = (FrameLayout) findViewById(R.id.fl_off);
		mImgTv = (ImageView) findViewById(R.id.iv_off);
		informView = findViewById(R.id.index_fl_infrom);
		informPoint = (ImageView) findViewById(R.id.inform_point);
		informPoint.setVisibility(View.GONE);
		jobs = new ArrayList<Position>();
		searchEditText = (EditText) findViewById(R.id.index_search_et);
		listView = (NoScrollListView) findViewById(R.id.lv_idx_postions);
		footview = new BottomView(this);
		searchEditText.setOnClickListener(this);
		informView.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row is looked up in the adapter's own list, so the index matches what is on
				// screen.
				Position job = adapter.getJobList().get(position);
				Intent intent = new Intent(OtherWorkActivity.this, JobDetailTabsActivity.class);
				intent.putExtra("type", "otherr");
				intent.putExtra("jobid", job.getId());
				OtherWorkActivity.this.moveToByIntent(intent);
			}
		});
		adapter = new PushJobsAdpater(jobs, this);
		listView.setAdapter(adapter);
		mPullToRefreshView.setOnRefreshListener(this);
	}

	private void requestForList(int action, boolean isLoadingShow)
	{
		BaseRequest br = createCodeRequest(action);
		// When isLong is false, the id goes through Long.parseLong and back to text, so "00123" is
		// sent as "123". A missing or non-numeric id throws NumberFormatException here.
		if(!getIntent().getBooleanExtra("isLong", false))
		{
			br.add("jobFairId", ""+Long.parseLong(getIntent().getStringExtra("id")));
		}else
		{
			br.add("jobFairId", ""+getIntent().getStringExtra("id"));
		}
		br.add("currentPage", currentPage + "");
		br.add("pageRecords", pageRecords + "");
		// Every list request carries the fixed version value "3.1".
		br.add("version", "3.1");
		new JobAsynTask(this).execute(br);
		canUpdate = false;
	}

	/*
	 * 获取数据回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse baseResponse)
	{
		super.refresh(baseResponse);
		int code = baseResponse.getHttpCode();
		int action = baseResponse.getAction();
		// 网络错误
		if (code == 404 || code == 500 || code == 544 || code == 545 || code == 566)
		{
			mPullToRefreshView.onRefreshComplete();
			// A failed next page (118/119 past page 1) is asked again by the next pull-up.
			if (action == BaseNetService.OTHER_JOB_GET_GUESS_JOB_LIST_ADD || currentPage > 1) currentPage--;
			closeDataLoadingDialog();
			canUpdate = true;
		}
		if (baseResponse.getHttpCode() == 200)
		{
			switch (action)
			{
				case BaseNetService.OTHER_JOB_GET_GUESS_JOB_LIST_ADD:
					page = baseResponse.getPage();
					// A null payload for the ADD action is treated as the end of the list: a toast
					// is shown, pull-up is turned off and the finished footer is shown.
					if (baseResponse.getData() == null)
					{
						showToast(baseResponse.getMessage());
						// 没有数据
						mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						mPullToRefreshView.onRefreshComplete();
						listView.removeFooterView(footview);// 防止 多次addFooterView
						listView.addFooterView(footview, null, false);
						footview.finish();

						break;
					}
					List<Position> extraLists = (List<Position>) baseResponse.getData();
					if (jobs == null) jobs = new ArrayList<Position>();
					// New rows are appended through adapter.add and are not added to jobList, so
					// the next 118 or 119 reply, which calls setJobList(jobList), replaces them.
					if (extraLists != null && extraLists.size() > 0)
					{
						adapter.add(extraLists);
						adapter.notifyDataSetChanged();
					}
					canUpdate = true;
					mPullToRefreshView.onRefreshComplete();
					break;
				// Actions 118 and 119 are handled the same way; they differ only in how
				// requestForList formats the fair id.
				case 118:
					Type typeOfT = new TypeToken<List<Position>>()
					{
					}.getType();
					try
					{
						JSONObject json = new JSONObject(baseResponse.getData().toString());
						String value = json.getString("data");
						List<Position> tempList = (List<Position>) JsonUtil.decodeJSON(value, typeOfT);
						// 第一页时替换已有数据，避免下拉刷新后重复
						if (currentPage == 1) jobList.clear();
						jobList.addAll(tempList);
						page = JsonUtil.decodeJSON(json.getString("page"), Page.class);
						
					}
					catch (Exception e)
					{
						
					}
					adapter.setJobList(jobList);
					adapter.notifyDataSetChanged();
					canUpdate = true;
					closeDataLoadingDialog();
					mPullToRefreshView.onRefreshComplete();
					preventUpdateTwice = false;
					break;
				case 119:
					Type typeOfT1 = new TypeToken<List<Position>>()
					{
					}.getType();
					try
					{
						JSONObject json = new JSONObject(baseResponse.getData().toString());
						String value = json.getString("data");
						List<Position> tempList1 = (List<Position>) JsonUtil.decodeJSON(value, typeOfT1);
						// 第一页时替换已有数据，避免下拉刷新后重复
						if (currentPage == 1) jobList.clear();
						jobList.addAll(tempList1);
						page = JsonUtil.decodeJSON(json.getString("page"), Page.class);
						
					}
					catch (Exception e)
					{
						
					}
					
					adapter.setJobList(jobList);
					adapter.notifyDataSetChanged();
					canUpdate = true;
					closeDataLoadingDialog();
					mPullToRefreshView.onRefreshComplete();
					// Both paths end by closing the dialog and the refresh indicator, even when
					// parsing failed.
					preventUpdateTwice = false;
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.index_search_et:
				Intent i = new Intent(this, SearchActivity.class);
				i.setAction("ACTION_SIDE_IN_UP");
				moveToByIntent(i);
				slideInToTop(this);
				break;
			case R.id.index_fl_infrom:
				startActivityForResult(new Intent(this, NotificationActivity.class), READ_INFORM);
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is requested on resume while it is empty, so coming back from a job's detail
		// keeps the pages already loaded.
		if (jobList.isEmpty())
		{
			if(!getIntent().getBooleanExtra("isLong", false))
			{
				requestForList(119, true);
			}else
			{
				requestForList(118, true);
			}
		}
		// The network check runs after the request has been queued; without a connection it only
		// shows a toast and closes the dialog.
		if (!NetworkUtil.isConnectInternet(this))
		{
			showToast("网络未连接");
			closeDataLoadingDialog();
		}
	}

	@Override
	public void onPause()
	{
		// Closing the dialog here keeps it from staying up after the user leaves the screen.
		closeDataLoadingDialog();
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		listView.removeFooterView(footview);
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage = 1;
		if(!getIntent().getBooleanExtra("isLong", false))
		{
			requestForList(119, true);
		}else
		{
			requestForList(118, true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		try
		{
			// Before the first reply, page is null; the NullPointerException is caught below, and
			// the only effect is that the indicator closes.
			if (page.isHasNextPage())
			{
				canUpdate = false;
				// For example, with currentPage at 2 and a next page reported, page 3 is
				// requested. If that request fails, refresh steps back to 2.
				currentPage++;
				listView.removeFooterView(footview);
				mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
				if(!getIntent().getBooleanExtra("isLong", false))
				{
					requestForList(119, true);	
				}else
				{
					requestForList(118, true);
				}
				
			}
			else
			{
				// At the last page only pull-down is left, and the footer is re-added as a
				// non-selectable, finished row.
				mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullToRefreshView.onRefreshComplete();
				listView.removeFooterView(footview);// 防止 多次addFooterView
				listView.addFooterView(footview, null, false);
				footview.finish();
			}
		}
		catch(Exception e)
		{
			mPullToRefreshView.onRefreshComplete();
		}
	}
}
