/*
 * Shows the user's job viewing history as a paged list that grows as the user scrolls. onCreate
 * builds the list with a loading footer and requests the first page. refresh replaces the adapter
 * contents on the first-page action and appends on the add action, advancing the inherited
 * currentPage each time and recording totalPages from the first reply. onScroll asks for the next
 * page near the bottom, and canUpdate keeps one add request out at a time. Tapping a row opens
 * that job's detail screen.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.model.JobViewHistory;
import com.model.Page;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private JobViewListAdapter jobViewListAdapter;
	
	private ListView listView;
	private TitleBar titleBar;
	private BottomView bottomView;
	
	/**
	 * Gates scroll-triggered loads: false until a 200 reply arrives, and cleared before each add
	 * request so repeated onScroll calls during one fetch don't send duplicates.
	 */
	private boolean canUpdate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_history);
		
		initView();
		initData(BaseNetService.MINE_GET_VIEWED_HISTORY);
	}
	
	private void initView() {
		listView = (ListView) findViewById(R.id.browse_history_listview);
		titleBar = (TitleBar) findViewById(R.id.browse_history_titlebar);
		
		bottomView = new BottomView(this);
		// The footer is added before setAdapter and is not selectable, so it never fires
		// onItemClick; it shows loading while a request is out and is finished in refresh.
		listView.addFooterView(bottomView, null, false);
		
		jobViewListAdapter = new JobViewListAdapter(this, new ArrayList<JobViewHistory>(), R.layout.job_view_record_listview_item);
		listView.setAdapter(jobViewListAdapter);
		
		titleBar.setWidgetClick(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Sends the page named by currentPage with pageRecords rows, both inherited fields; the action
	 * tells refresh whether to replace the list or append to it.
	 */
	private void initData(final int action) {
		BaseRequest request = createPIDRequest(action);
		request.add("currentPage", currentPage + "");
		request.add("pageRecords", pageRecords + "");
		new MineAsyncTask(this).execute(request);
		
		bottomView.loading();
	}
	
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		List<JobViewHistory> list;
		Page page = new Page();
		if(baseResponse.getHttpCode() == 200) {
			int action = baseResponse.getAction();
			switch (action) {
			case BaseNetService.MINE_GET_VIEWED_HISTORY:
				list = (List<JobViewHistory>) baseResponse.getData();
				// A null or empty first page leaves the list, totalPages and currentPage
				// unchanged.
				if(list!= null && list.size() != 0) {
					jobViewListAdapter.setJobList(list);
					jobViewListAdapter.notifyDataSetChanged();
					page = baseResponse.getPage();
					totalPages = (page != null? page.getTotalPages(): 0);
					// Advancing here means the next add request asks for the following page.
					currentPage ++;
				}
				break;
			case BaseNetService.MINE_GET_VIEWED_HISTORY_ADD:
				list = (List<JobViewHistory>) baseResponse.getData();
				jobViewListAdapter.addJobList(list);
				jobViewListAdapter.notifyDataSetChanged();
				currentPage ++;
				break;
			default:
				break;
			}
			// Set on any 200 reply, even an empty one; a reply with another status leaves it
			// false, so scroll loads stay off.
			canUpdate = true;
		}
		bottomView.finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header view is added, so the click position indexes the adapter's list directly.
		JobViewHistory job = (JobViewHistory) jobViewListAdapter.getItem(position);
		Intent intent = new Intent(this, JobDetailActivity.class);
		intent.putExtra("job_id", job.getPositionId());
		intent.putExtra("other", "normal");
		intent.putExtra("from_way", "BrowseHistoryActivity");
		intent.putExtra("only_job_detail", true);
		moveToByIntent(intent);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. For example, with 20 rows plus the footer (21),
		// first visible 10 and 10 visible, 21 - 10 - 10 = 1, so the next page loads; the
		// currentPage <= totalPages check stops loading once the last page has been fetched.
		if(canUpdate && 
				totalItemCount != 0 && (
				(totalItemCount - visibleItemCount - firstVisibleItem) <= 1) &&
				currentPage <= totalPages
				) {
			canUpdate = false;
			initData(BaseNetService.MINE_GET_VIEWED_HISTORY_ADD);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
