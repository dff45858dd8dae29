/*
 * Lists a company's open jobs with infinite scroll: onCreate reads the Position from the
 * "jobDetail" extra, shows a progress dialog and sends the first JOB_GET_COMPANY_JOB_LIST request.
 * Each response arrives in refresh, which appends jobs to CompanyJobsAdapter, copies paging
 * numbers into the inherited currentPage, totalPages and pageRecords fields and reopens loading
 * through canUpdate. onScroll sends JOB_GET_COMPANY_JOB_LIST_ADD for the next page when within one
 * row of the end, clearing canUpdate so a second request waits for refresh. Tapping a row opens
 * JobDetailActivity for that job.
 */
package com.norronix.activity.index.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.Position;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.List;

public class CompanyJobsActivity extends CommonActivity implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private TitleBar titleBar;
	private Position jobDetail;
	ListView lvJob;
	private BottomView footView;
	/**
	 * Gate for loading more; it stays false until a page arrives, so scrolling cannot start
	 * another request meanwhile.
	 */
	private boolean canUpdate;
	private CommonActivity activity;
	public static final String intentDetail = "jobDetail";
	CompanyJobsAdapter companyJobsAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_jobs);
		activity=this;
		ProgressDialogUtil.show(CompanyJobsActivity.this, "", getString(R.string.data_loading_hint), true,true);
		
		titleBar = (TitleBar) findViewById(R.id.Title_Bar);
		titleBar.setWidgetClick(this);
		Intent i=getIntent();
		if(i!=null){
			// The extras must carry a Position under this key; init and onScroll read its company
			// ID.
			jobDetail=(Position) i.getExtras().get(intentDetail);
		}
		footView=new BottomView(activity);
		lvJob=(ListView) findViewById(R.id.Lv_Job);
		companyJobsAdapter=new CompanyJobsAdapter(this, null);
		// The footer is not selectable and shows loading, finished or hidden states as pages
		// arrive.
		lvJob.addFooterView(footView, null, false);
		lvJob.setAdapter(companyJobsAdapter);
		lvJob.setOnItemClickListener(this);
		lvJob.setOnScrollListener(this);
		init();
		// canUpdate is cleared after init sends the first request, so only a response can open
		// scroll loading.
		canUpdate=false;
	}
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		
		ProgressDialogUtil.close();
		int code=viewCommonResponse.getHttpCode();
		// These error codes hide the footer and return before paging changes, so no further pages
		// are requested.
		if (code==404||code==500||code==544||code==545||code==566) {//接口异常
			footView.gone();
			return ;
		}
		Page page;
		// The adapter's pager advances on every non-error response, whatever the action.
		companyJobsAdapter.pager.setCurrent(companyJobsAdapter.pager.getCurrent()+1);
		int action=viewCommonResponse.getAction();
		switch (action) {
		case BaseNetService.JOB_GET_COMPANY_JOB_LIST:
			if(viewCommonResponse.getHttpCode()==200){
				List<Position> jobs=(List<Position>) viewCommonResponse.getData();
				// An empty first page hides the footer and toasts the server message, leaving
				// canUpdate false.
				if (jobs==null||jobs.size()==0) {				
					footView.gone();
					showToast(viewCommonResponse.getMessage());
					return;
				} else {
					footView.loading();
					companyJobsAdapter.add(jobs);
					page=viewCommonResponse.getPage();
					// A missing page object sets both counters to 0 but keeps the previous
					// pageRecords; currentPage 3 of totalPages 3 marks the footer finished.
					totalPages = page == null ? 0 : page.getTotalPages();
					currentPage = page == null ? 0 : page.getCurrentPage();
					pageRecords = page == null ? pageRecords : page.getPageRecords();
					canUpdate = true;
					if (currentPage == totalPages) {
						footView.finish();
					}
					canUpdate = true;
				}
			}
			break;
		case BaseNetService.JOB_GET_COMPANY_JOB_LIST_ADD:
			if(viewCommonResponse.getHttpCode()==200){
				List<Position> jobs=(List<Position>) viewCommonResponse.getData();
				// A null extra page keeps the footer loading while paging values are still
				// refreshed.
				if (jobs==null) {
					footView.loading();			
				} else {
					companyJobsAdapter.add(jobs);
				}
				page=viewCommonResponse.getPage();
				totalPages = page == null ? 0 : page.getTotalPages();
				currentPage = page == null ? 0 : page.getCurrentPage();
				pageRecords = page == null ? pageRecords : page.getPageRecords();
				canUpdate = true;
				if (currentPage == totalPages) {
					footView.finish();
				}
				canUpdate = true;
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	public void init( ) {
		BaseRequest br=createPIDRequest(BaseNetService.JOB_GET_COMPANY_JOB_LIST);
		br.add("companyID", jobDetail.getCompany().getId());
		br.add("gps", getGps());
		// The first request uses whatever currentPage and pageRecords the superclass holds.
		br.add("currentPage",currentPage+"");
		br.add("pageRecords", pageRecords+"");
		new JobAsynTask(activity).execute(br);
	}
	public void unBind() {
		lvJob.setOnScrollListener(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: 25 items with first visible 15 and 9 visible leaves 25 - 15 - 9 = 1, so with
		// canUpdate true and page 1 of 3 the next page is requested.
		if (canUpdate&&totalItemCount != 0&& (totalItemCount - firstVisibleItem - visibleItemCount <= 1)
				&& currentPage < totalPages) {
			canUpdate = false;
			BaseRequest br=createPIDRequest(BaseNetService.JOB_GET_COMPANY_JOB_LIST_ADD);
			br.add("companyID", jobDetail.getCompany().getId());	
			// currentPage advances before the request is sent; refresh later overwrites it with
			// the server's value.
			currentPage += 1;
			br.add("gps", getGps());
			br.add("currentPage", currentPage+"");
			br.add("pageRecords", pageRecords+"");
			new JobAsynTask(activity).execute(br);
		}
		// Example: currentPage 4 and totalPages 3 finish the footer; a totalPages of -1 is
		// excluded.
		if (currentPage-1 >= totalPages&& totalPages!=-1) {
			footView.finish();			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i=new Intent(activity,JobDetailActivity.class);
		// The click position indexes the adapter's list directly, since the footer is added as
		// non-selectable.
		Position job=companyJobsAdapter.getJobs().get(position);
		i.putExtra(JobDetailActivity.POSITON_ID_KEY, job.getId());
		i.putExtra("other", "normal");
		i.putExtra(JobDetailActivity.ONLY_JOB_DETAIL, false);
		startActivity(i);
	}
	
}
