/*
 * Shows job application records as a paged list that loads more as the user scrolls. onCreate
 * builds the views and requests the first page. Each response arrives in refresh, which replaces
 * the list for the first page or appends for later pages, advances currentPage and re-enables
 * loading. onScroll requests the next page near the end of the list, and canUpdate keeps it to one
 * request at a time. Tapping a row opens that job's detail screen.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.MineAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.mine.PositionApply;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class JobApplyRecordActivity extends CommonActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	
	private TitleBar titleBar;
	private ListView jobApplyList;	//职位申请记录列表
	private BottomView bottomView;	//（如果列表后有更多）加载更多视图。
	private List<PositionApply> applies;	//职位申请记录数据
	private boolean canUpdate;	//滑动加载是否可用，用于控制快速滑动时避免多次发出请求。
	private JobApplyListAdapter jobApplyListAdapter;	//职位申请记录数据适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_apply_record);
		
		initView();
		initData(BaseNetService.MINE_GET_JOB_APPLY_HISTORY);
		
	}

	/**
	 * Both the first load and load-more use this method, and only the action code tells them
	 * apart. That code comes back on the response. The currentPage and pageRecords counters from
	 * CommonActivity are sent as text. The footer shows its loading state until refresh calls
	 * finish.
	 */
	private void initData(int action) {
		BaseRequest request = createPIDRequest(action);
		request.setParam("currentPage", currentPage+"");
		request.setParam("pageRecords", pageRecords+"");
		
		new MineAsyncTask(this).execute(request);
		
		bottomView.loading();
	}

	private void initView() {
		jobApplyList = (ListView) findViewById(R.id.jobapplyrecord_listview);
		titleBar = (TitleBar) findViewById(R.id.jobapplyrecord_activity_titlebar);
		
		applies = new ArrayList<PositionApply>();
		bottomView = new BottomView(this);
		// The footer is added as non-selectable, before setAdapter, which older Android versions
		// require.
		jobApplyList.addFooterView(bottomView,null,false);
		jobApplyListAdapter = new JobApplyListAdapter(this, applies, R.layout.jobapplyrecord_listview_item);
		jobApplyList.setAdapter(jobApplyListAdapter);
		
		titleBar.setWidgetClick(this);
		jobApplyList.setOnScrollListener(this);
		jobApplyList.setOnItemClickListener(this);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		ProgressDialogUtil.close();
		Page page = new Page();
		if(baseResponse.getHttpCode()==200){
			int action = baseResponse.getAction();
			switch(action){
			case BaseNetService.MINE_GET_JOB_APPLY_HISTORY:
				applies.clear();
				// The adapter is repointed at the response list, or at a fresh empty list when
				// nothing came back, so that getCount and later appends always have a list to use.
				applies = (List<PositionApply>) baseResponse.getData();
				if(applies==null||applies.size()==0){
					applies = new ArrayList<PositionApply>();
				}
				
				jobApplyListAdapter.setJobList(applies);
				jobApplyListAdapter.notifyDataSetChanged();
				page = baseResponse.getPage();
				// A missing page object leaves totalPages at 0, so the currentPage <= totalPages
				// check in onScroll fails and nothing more loads. For example, if currentPage
				// starts at 1 and totalPages is 3, pages 2 and 3 load on scroll and loading stops
				// once currentPage reaches 4.
				totalPages = page!=null? page.getTotalPages() : 0;
				currentPage++;
				break;
			case BaseNetService.MINE_GET_JOB_APPLY_HISTORY_ADD:
				applies = (List<PositionApply>) baseResponse.getData();
				jobApplyListAdapter.addJobList(applies);
				jobApplyListAdapter.notifyDataSetChanged();
				currentPage++;
				break;
			}
		}
		bottomView.finish();
		// This is reset even after a non-200 response, so a failed page is requested again on the
		// next scroll.
		canUpdate = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.job_apply_record, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_leftbutton:
			this.onBackPressed();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// canUpdate starts false, so nothing loads until the first response has arrived.
		if(!canUpdate||totalItemCount==0)
			return;
		// This fires when at most one item lies below the visible window, and the footer counts in
		// totalItemCount. For example, with 10 rows plus the footer, a first visible index of 3
		// and 7 visible items give 11-3-7=1, so the next page is requested. canUpdate is cleared
		// first so that repeated scroll callbacks do not send duplicates.
		if(totalItemCount - firstVisibleItem - visibleItemCount <= 1 && currentPage <=totalPages){// 加载更多
			canUpdate =false;
			initData(BaseNetService.MINE_GET_JOB_APPLY_HISTORY_ADD);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * 职位申请记录点击事件，跳转到其职位详情查看。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PositionApply positionApply =(PositionApply) jobApplyListAdapter.getItem(position);
		Intent intent = new Intent(this,JobDetailActivity.class);
		intent.putExtra("job_id", positionApply.getId());
		intent.putExtra("other", "normal");
		intent.putExtra("only_job_detail", true);
		moveToByIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
