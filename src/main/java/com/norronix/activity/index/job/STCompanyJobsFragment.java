/*
 * Lists the other open positions of the company that owns the shown job, as the third tab of
 * STJobDetailTabsActivity. onCreateView binds the views, reads the Position argument, attaches a
 * CompanyJobsAdapter over mList and starts one GET to the company's enterprise URL. On success,
 * the total from the response page goes into the count label. A non-empty result then replaces
 * mList's contents before the adapter is notified. Tapping a row opens STJobDetailActivity with
 * that row's Position.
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

@SuppressLint("NewApi") 
public class STCompanyJobsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView lv_other_job;
	private View view;
	private Context context;
	private STJobDetailTabsActivity activity;
	private Position position;
	private TextView tv_postiont_count;
	private CompanyJobsAdapter companyJobsAdapter;
	private List<Position> mList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.activity_company_jobs, null);
		activity = (STJobDetailTabsActivity)getActivity();
		init(view);
		// requestJobDetails runs only after this assignment because it reads the company id from
		// position; the earlier init call only binds views and shows the dialog.
		position = (Position) getArguments().getSerializable("Position");
		mList = new ArrayList<Position>();
		companyJobsAdapter = new CompanyJobsAdapter(context,mList);
		lv_other_job.setAdapter(companyJobsAdapter);
		lv_other_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getActivity(),STJobDetailActivity.class);
				// The click position is one ahead of the adapter index, so the row reported at
				// position 1 maps to getJobs().get(0).
				i.putExtra("position", companyJobsAdapter.getJobs().get(position - 1));
				startActivity(i);
			}
		});
		requestJobDetails();
		return view;
	}
	
	private void init(View view){
		lv_other_job = (PullToRefreshListView) view.findViewById(R.id.lv_other_job);
		tv_postiont_count = (TextView) view.findViewById(R.id.tv_postiont_count);
		// Mode.DISABLED turns off the pull gestures on this list.
		lv_other_job.setMode(PullToRefreshBase.Mode.DISABLED);
		activity.MyShowDialog(true);
	}
	
	/**
	 * 请求该职位所属公司的职位列表
	 */
	private void requestJobDetails() {
		String companyId = position.getCompanyId();

		LightHttpRequest request = new LightHttpRequest(
				BaseNetService.HOST_PORT_XY + "/common/enterprise/" + companyId,Util.getCodeHttpHeader());
		request.get();
		request.setOnHttpCallBackListener(new LightHttpRequest.OnHttpCallBackListener() {

			@Override
			public void onSuccess(String result) {
				int totalRecords = 0;
				activity.MyShowDialog(false);
				RecruitingPositionResponse response = Util.decodeJSON(
								result, RecruitingPositionResponse.class);
				Page page = response.getPage();
				if(page!=null){
					// Without a page the count stays 0, and the label reads (0).
					totalRecords = page.getTotalRecords();
				}
				tv_postiont_count.setText("("+totalRecords+")");
				List<Position> list = response.getData();
					// 刷新列表
				if (list != null && list.size() > 0) {
					mList.clear();
					mList.addAll(list);
					companyJobsAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int errorNo) {
				activity.MyShowDialog(false);
				Toast.makeText(context, "服务器出错", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Both pull callbacks reissue the same company request, whose result replaces the list content
	 * rather than appending a page.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestJobDetails();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestJobDetails();
	}

}
