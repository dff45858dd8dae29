/*
 * Shows a paged list of the companies that viewed the user's resume and loads further pages as the
 * user scrolls near the end. initData sends a request carrying currentPage and pageRecords through
 * MineAsyncTask, and the answer comes back in refresh. The first page replaces the adapter's list
 * and sets totalPages; later pages are appended. canUpdate lets onScroll start only one page
 * request at a time, and tapping a row opens JobDetailActivity for that company.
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
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.mine.ViewResumeRecord;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class WhoSeenMeActivity extends CommonActivity implements View.OnClickListener
,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	private WhoSeenMeListAdapter whoSeenMeListAdapter;
	private BottomView bottomView;
	private ListView listView;
	private TitleBar titleBar;
	/**
	 * False until a 200 response arrives; onScroll clears it before each extra page request.
	 */
	private boolean canUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_who_seen_me);

		initView();
		initData(BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY);
	}
	
	private void initData(int action){
		BaseRequest request = this.createPIDRequest(action);
		// currentPage and pageRecords come from the parent class; refresh advances currentPage
		// after each page it accepts.
		request.add("currentPage", currentPage+"");
		request.add("pageRecords", pageRecords+"");
		new MineAsyncTask(this).execute(request);
		bottomView.loading();
	}
	
	private void initView(){
		this.listView = (ListView) this.findViewById(R.id.whoseenme_listview);
		this.titleBar = (TitleBar) this.findViewById(R.id.whoseenme_activity_titlebar);
		
		bottomView = new BottomView(this);
		// The footer shows the loading state and is added as not selectable.
		listView.addFooterView(bottomView,null,false);
		whoSeenMeListAdapter = new WhoSeenMeListAdapter(this,new ArrayList<ViewResumeRecord>(), R.layout.whoseenme_listview_item);
        listView.setAdapter(whoSeenMeListAdapter);
        
        this.titleBar.setWidgetClick(this);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public void refresh(ViewCommonResponse baseResponse){
		super.refresh(baseResponse);
		Page page = new Page();
		// On any other status canUpdate stays false, so no further page is requested, but the
		// footer still finishes.
		if(baseResponse.getHttpCode() == 200){
			List<ViewResumeRecord> viewLogs;
			int action = baseResponse.getAction();
			switch (action) {
			case BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY:
				viewLogs = (List<ViewResumeRecord>) baseResponse.getData();
				// An empty first page leaves the adapter's empty list in place and does not
				// advance currentPage.
				if(viewLogs != null && viewLogs.size() != 0){
					this.whoSeenMeListAdapter.setCompanyList(viewLogs);
					this.whoSeenMeListAdapter.notifyDataSetChanged();
					page = baseResponse.getPage();
					// A missing page object sets totalPages to 0, which stops later scroll
					// loading.
					totalPages = page != null?page.getTotalPages():0;
					currentPage ++;
				}
				
				break;
			case BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY_ADD:
				// A null page of data is ignored by addCompanyList, but currentPage still
				// advances.
				this.whoSeenMeListAdapter.addCompanyList((List<ViewResumeRecord>) baseResponse.getData());
				this.whoSeenMeListAdapter.notifyDataSetChanged();
				currentPage ++;
				break;
			default:
				break;
			}
			this.canUpdate = true;
		}
		bottomView.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.who_seen_me, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. With 10 rows plus the footer, first visible 3 and 7
		// visible, 11-3-7=1 meets the limit and the next page loads if currentPage has not passed
		// totalPages.
		if(canUpdate && totalItemCount != 0 && (totalItemCount - firstVisibleItem
				- visibleItemCount)<=1 && currentPage <= totalPages){
			// Cleared before the request so the many scroll callbacks that follow do not send
			// duplicates.
			canUpdate = false;
			initData(BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY_ADD);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewResumeRecord record = (ViewResumeRecord) this.whoSeenMeListAdapter.getItem(position);
		Intent intent = new Intent(this, JobDetailActivity.class);
		intent.putExtra("other", "normal");
		intent.putExtra("company_id", record.getCompanyId());
		intent.putExtra("showCompany", true);
		this.moveToByIntent(intent);
	}
}
