/*
 * Shows the interview invitations the user has received as a paged list, and opens the inviting
 * company's page on tap. The first request fills the list; later requests, started by onScroll
 * near the bottom, append to it. refresh updates totalPages and the inherited currentPage on each
 * non-empty first reply and each appended reply. After a non-empty first load, the invitations
 * field and the adapter share one list, so a click position maps to the item the row shows.
 */
package com.norronix.activity.mine;

import android.content.Context;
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
import com.model.mine.InterviewInvitation;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class InterviewInvitActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private Context context;
	private ListView interviewInvitList;
	private InterviewInvitListAdapter interviewInvitListAdapter;
	private TitleBar titleBar;
	private BottomView bottomView;
	/**
	 * Starts as the list handed to the adapter; refresh replaces it with the first page's data.
	 */
	private List<InterviewInvitation> invitations;
	private boolean canUpdate; // 添加标记避免重复刷新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_invit);
		invitations = new ArrayList<InterviewInvitation>();
		context = this;
		initView();
		initData(BaseNetService.MINE_GET_INVITE_HISTORY);
	}

	private void initData(int action) {
		BaseRequest request = createPIDRequest(action);
		request.setParam("currentPage", currentPage + "");
		request.setParam("pageRecords", pageRecords + "");
		new MineAsyncTask(this).execute(request);
		bottomView.loading();
	}

	private void initView() {
		interviewInvitList = (ListView) findViewById(R.id.interviewinvit_listview);
		titleBar = (TitleBar) findViewById(R.id.interview_invit_titlebar);
		
		bottomView = new BottomView(this);
		interviewInvitList.addFooterView(bottomView, null, false);
		
		interviewInvitListAdapter = new InterviewInvitListAdapter(this, invitations, R.layout.interview_listview_item);
		interviewInvitList.setAdapter(interviewInvitListAdapter);
		
		titleBar.setWidgetClick(this);
		interviewInvitList.setOnScrollListener(this);
		interviewInvitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the shared invitations list; the footer is not selectable, so the position
				// stays within it.
				String entId = invitations.get(position).getCompanyId();
				// Opens JobDetailActivity in company mode with company_id and showCompany,
				// followed by the slide-in transition.
				Intent intent = new Intent(context,JobDetailActivity.class);
				intent.putExtra("company_id", entId);
				intent.putExtra("showCompany", true);
				intent.putExtra("other", "normal");
				startActivity(intent);
				slideInFromRight(InterviewInvitActivity.this);
			}
		
		});
	}
	
	@Override
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		// 关闭进度框
		ProgressDialogUtil.close();
		if(response.getHttpCode() == 200) {
			int action = response.getAction();
			switch (action) {
			case BaseNetService.MINE_GET_INVITE_HISTORY:
				// The reply list becomes the field and, through setJobList, the adapter's list as
				// well.
				invitations = (List<InterviewInvitation>) response.getData();
				//添加判断数据为空的话就不要进行数据的添加了
				
				if(invitations != null && invitations.size() != 0){
					interviewInvitListAdapter.setJobList(invitations);
					interviewInvitListAdapter.notifyDataSetChanged();
					interviewInvitListAdapter.notifyDataSetChanged();
					Page page = response.getPage();
					totalPages = (page != null? page.getTotalPages(): 0);
					currentPage ++;
				}
				break;
			case BaseNetService.MINE_GET_INVITE_HISTORY_ADD:
				List<InterviewInvitation> listInterview;
				listInterview = (List<InterviewInvitation>) response.getData();
				interviewInvitListAdapter.addJobList(listInterview);
				interviewInvitListAdapter.notifyDataSetChanged();
				// The add reply also refreshes totalPages, so the page count from each appended
				// reply bounds later loads.
				Page page = response.getPage();
				totalPages = (page != null? page.getTotalPages(): 0);
				currentPage ++;
				break;
			default:
				break;
			}
			// Any 200 reply re-enables scroll loading; a reply with another status leaves it off.
			canUpdate = true;
		}
		bottomView.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.interview_invit, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with 15 rows plus the footer (16 items), first visible 6 and 9 visible, 16
		// - 6 - 9 = 1, so the next page is requested as long as currentPage has not passed
		// totalPages.
		if(canUpdate && 
				totalItemCount != 0 && (
				(totalItemCount - firstVisibleItem - visibleItemCount) <= 1) &&
				currentPage <= totalPages) {
			canUpdate = false;
			initData(BaseNetService.MINE_GET_INVITE_HISTORY_ADD);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
