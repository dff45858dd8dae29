/*
 * Shows a list of pushed jobs. onCreate sets up the title bar and the list with an empty adapter.
 * Each onResume shows a loading dialog and sends a PUSH_JOBS request for page 1 through
 * JobAsynTask. The result arrives in refresh, which closes the dialog and, on HTTP 200, replaces
 * the adapter's jobs. The title bar's left button goes back.
 */
package com.melvirex;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.CompanyJobsAdapter;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class JobPushActivity extends CommonActivity implements View.OnClickListener {
	ListView lvJob;
	
	CompanyJobsAdapter jobsAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_job);
		((TitleBar) findViewById(R.id.Title_Bar)).setWidgetClick(this);
		lvJob = (ListView) findViewById(R.id.Lv_Job);
		// Starts with an empty list so the ListView has an adapter before the first response
		// arrives.
		jobsAdapter = new CompanyJobsAdapter(this, new ArrayList<Position>());
		lvJob.setAdapter(jobsAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showDataLoadingDialog();
		// Runs on every resume, so returning to this screen fetches the list again from page 1.
		BaseRequest br = createPIDRequest(BaseNetService.PUSH_JOBS);
		br.add("currentPage", "1");
		// pageRecords is not declared here, so it comes from CommonActivity.
		br.add("pageRecords", pageRecords + "");
		new JobAsynTask(this).execute(br);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		
		int action = viewCommonResponse.getAction();
		// The dialog is closed for every action and status, so a failed request also ends the
		// loading animation.
		ProgressDialogUtil.close();//关闭加载动画
		switch (action) {
		case BaseNetService.PUSH_JOBS:
			// Any other status leaves the list as it was, which may still be the empty initial
			// list.
			if (viewCommonResponse.getHttpCode() == 200) {
				@SuppressWarnings("unchecked")
				List<Position> jobs = (List<Position>) viewCommonResponse.getData();
				jobsAdapter.setJobs(jobs);
				jobsAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
