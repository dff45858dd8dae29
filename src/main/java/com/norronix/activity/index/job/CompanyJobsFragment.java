/*
 * Lists the other positions of the company behind the Position in this fragment's arguments, as
 * the third tab of JobDetailTabsActivity. onCreateView reads the "type" and "Position" arguments
 * and attaches a CompanyJobsAdapter to the same list it later fills. It then sends one GET request
 * whose URL depends on type. The success callback shows the total count and replaces the list
 * contents, and both callbacks close the host activity's loading dialog, which init opened.
 * Tapping a row opens JobDetailActivity for that job.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.http.LightHttpRequest;
import com.http.response.RecruitingPositionResponse;
import com.model.Page;
import com.model.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业其他职位
 * 
 * @ClassName: CompanyJobsFragment
 * 
 */
@SuppressLint("NewApi")
public class CompanyJobsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private CompanyJobsAdapter companyJobsAdapter;
	private TextView tv_postiont_count;
	private PullToRefreshListView lv_other_job;
	private List<Position> mList;
	private Position position;
	private String type;
	private JobDetailTabsActivity activity;
	private Context context;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.activity_company_jobs, null);
		// Must run before init, which calls MyShowDialog on this activity; the cast assumes the
		// host is JobDetailTabsActivity.
		activity = (JobDetailTabsActivity) getActivity();
		init(view);
		Bundle data = getArguments();
		type = data.getString("type");
		position = (Position) data.getSerializable("Position");
		// The adapter holds this same list object, so the clear and addAll in the success callback
		// are what the rows display.
		mList = new ArrayList<Position>();
		companyJobsAdapter = new CompanyJobsAdapter(context, mList);
		lv_other_job.setAdapter(companyJobsAdapter);
		lv_other_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), JobDetailActivity.class);
				// The clicked position is one past the adapter index: a tap reported at position 1
				// reads the first job in the adapter's list.
				String jobId = companyJobsAdapter.getJobs().get(position - 1).getId();
				i.putExtra(JobDetailActivity.POSITON_ID_KEY, jobId);
				i.putExtra("other", type);
				i.putExtra(JobDetailActivity.ONLY_JOB_DETAIL, true);
				startActivity(i);
			}
		});
		requestJobDetails();
		return view;
	}

	private void init(View view) {
		lv_other_job = (PullToRefreshListView) view.findViewById(R.id.lv_other_job);
		tv_postiont_count = (TextView) view.findViewById(R.id.tv_postiont_count);
		// Pull gestures are disabled for this list.
		lv_other_job.setMode(PullToRefreshBase.Mode.DISABLED);
		activity.MyShowDialog(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void requestJobDetails() {
		StringBuilder sb;
		// Type "other" takes the id from the nested company object and uses HOST_PORT; any other
		// type uses companyId with HOST_PORT_XY, so companyId 12 gives HOST_PORT_XY +
		// "/common/enterprise/12".
		if (type.equals("other")) {
			sb = new StringBuilder(BaseNetService.HOST_PORT + "/position/enterprise/");
			sb.append(position.getCompany().getId());
		} else {
			sb = new StringBuilder(BaseNetService.HOST_PORT_XY + "/common/enterprise/");
			sb.append(position.getCompanyId());
		}
		LightHttpRequest request = new LightHttpRequest(sb.toString(), Util.getCodeHttpHeader());
		request.get();
		request.setOnHttpCallBackListener(new LightHttpRequest.OnHttpCallBackListener() {
			@Override
			public void onSuccess(String result) {
				activity.MyShowDialog(false);
				RecruitingPositionResponse response = Util.decodeJSON(result, RecruitingPositionResponse.class);
				// Without a page object the count label shows "(0)".
				int totalRecords = 0;
				Page page = response.getPage();
				if (page != null) {
					totalRecords = page.getTotalRecords();
				}
				tv_postiont_count.setText("(" + totalRecords + ")");
				List<Position> list = response.getData();
				// An empty or missing list leaves the rows already shown untouched rather than
				// clearing them.
				if (list != null && list.size() > 0) {
					mList.clear();
					mList.addAll(list);
					companyJobsAdapter.notifyDataSetChanged();
				}

			}

			// Only the dialog and a toast are handled here; the list and the count label keep
			// their previous contents.
			@Override
			public void onFailure(int errorNo) {
				// The dialog is closed on failure too, as in onSuccess. The toast uses the
				// application context, since the fragment may have left its activity by now.
				activity.MyShowDialog(false);
				Toast.makeText(context, "服务器出错", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both pull directions repeat the same full request, which replaces the list rather than
		// appending a next page.
		requestJobDetails();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestJobDetails();
	}
}
