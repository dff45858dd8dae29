/*
 * Hosts the three tabs of a job's detail screen: job details, company details and the company's
 * other jobs. InitView reads the "jobid" intent extra and requests the position through
 * JobAsynTask. refresh stores the returned Position and, 100 ms later through the handler, acts as
 * a tap on the job-detail tab. onClick sets showType to 1, 2 or 3, and switchType highlights that
 * tab's underline and replaces content_st with the matching fragment, passing the Position as an
 * argument. The fragments share this activity's loading dialog through MyShowDialog, and
 * requestShareContent fetches a share link that refresh hands to PlatformShareUtil.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.net.OtherTask;
import com.norronix.util.PlatformShareUtil;
import com.norronix.util.StringUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.model.ShareContent;
import com.widget.TitleBar;

public class STJobDetailTabsActivity extends CommonActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private TextView tv_jobdetail, tv_introduce, tv_other;
	private TextView tv_jobdetail_line, tv_introduce_line, tv_other_line;
	/**
	 * Holds the selected tab: 0 before any tab is shown, then 1, 2 or 3 as set by onClick and read
	 * by switchType.
	 */
	private int showType;
	/**
	 * Handles the delayed message queued by refresh and opens the job-detail tab by calling
	 * onClick as if that tab had been tapped.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onClick(tv_jobdetail);
		}
	};
	private Position position;
	private String jobid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_job_detail_tabs_activity_layout);
		InitView();
	}
	
	private void InitView() {
		titleBar = (TitleBar) findViewById(R.id.Title_Bar_st);
		tv_jobdetail = (TextView) findViewById(R.id.tv_jobdetail_st);
		tv_jobdetail_line = (TextView) findViewById(R.id.tv_jobdetail_line_st);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce_st);
		tv_introduce_line = (TextView) findViewById(R.id.tv_introduce_line_st);
		tv_other = (TextView) findViewById(R.id.tv_other_st);
		tv_other_line = (TextView) findViewById(R.id.tv_other_line_st);
		titleBar.setWidgetClick(this);
		tv_jobdetail.setOnClickListener(this);
		tv_introduce.setOnClickListener(this);
		tv_other.setOnClickListener(this);
		jobid = getIntent().getStringExtra("jobid");
		requestJobDetails(jobid);
		
		
	}
	/**
	 * 根据职位 id 请求职位详情
	 * 
	 * @param jobId
	 */
	private void requestJobDetails(String jobId) {
		BaseRequest br = createBaseRequest(BaseNetService.JOB_GET_JOB_DETAIL);
		// An empty id sends nothing and shows no dialog; the only call passes the jobid field, so
		// the checked parameter and the sent field hold the same value.
		if (!TextUtils.isEmpty(jobId)) {
			br.add("positionId", jobid);
			showDataLoadingDialog();
			new JobAsynTask(this).execute(br);
		}
	}

	public void requestShareContent(String positionId) {
		if (StringUtil.isNotEmpty(positionId)) {
			BaseRequest br = createBaseRequest(BaseNetService.SHARE_POSITION);
			// The share request is tagged with type st alongside the position id, and its answer
			// arrives in refresh under SHARE_POSITION.
			br.add("type","st");
			br.add("positionId", positionId);
			new OtherTask(this).execute(br);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.tv_jobdetail_st:
			// Tapping the tab already shown does nothing, so repeated taps do not rebuild its
			// fragment.
			if (showType != 1) {
				showType = 1;
				switchType();
			}
			break;
		case R.id.tv_introduce_st:
			if (showType != 2) {
				showType = 2;
				switchType();
			}
			break;
		case R.id.tv_other_st:
			if (showType != 3) {
				showType = 3;
				switchType();
			}
			break;
		}
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		closeDataLoadingDialog();
		// A non-200 response shows its message, while a 200 response whose message code is not
		// 10200 only closes the dialog.
		if (viewCommonResponse.getHttpCode() == 200) {

			if (viewCommonResponse.getMsgCode() == 10200) {
				int action = viewCommonResponse.getAction();
				switch (action) {
				case BaseNetService.JOB_GET_JOB_DETAIL:
					position = (Position) viewCommonResponse.getData();
					if (position == null) {
						showToast(viewCommonResponse.getMessage());
					} else {
						// 详情
						handler.sendEmptyMessageDelayed(0, 100);
					}
					break;
				case BaseNetService.SHARE_POSITION:

					// 设置分享内容
					ShareContent sc = (ShareContent) viewCommonResponse
							.getData();
					// Sharing needs both a share object and a non-empty redirect URL; otherwise
					// the server message is shown.
					if (sc == null || !StringUtil.isNotEmpty(sc.getRedirectUrl())) {
						showToast(viewCommonResponse.getMessage());
					} else {
						PlatformShareUtil.showShare(this, position, null, sc.getRedirectUrl());
					}
					break;
				}
			}
		}else {
			showToast(viewCommonResponse.getMessage());
		}
	}
	@SuppressLint("NewApi")
	private void switchType() {
		Fragment fragment=null;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Bundle data=new Bundle();
		// Without a loaded position no fragment is created, and the transaction begun above is
		// never committed.
		if (position == null) {
			showToast("加载失败，请您返回重新选择");
		} else {
			switch (showType) {
			case 1:
				// The selected tab's underline gets height 4 and color 0xff197fee, and the other
				// two get height 1 and 0xffdddddd; each branch also stores the Position under the
				// "Position" key that the fragments read.
				tv_jobdetail_line.getLayoutParams().height = 4;
				tv_jobdetail_line.setBackgroundColor(0xff197fee);
				tv_introduce_line.getLayoutParams().height = 1;
				tv_introduce_line.setBackgroundColor(0xffdddddd);
				tv_other_line.getLayoutParams().height = 1;
				tv_other_line.setBackgroundColor(0xffdddddd);
				data.putSerializable("Position", position);
				fragment = new STJobDetailsFragment();
				fragment.setArguments(data);
				break;
			case 2:
				tv_jobdetail_line.getLayoutParams().height = 1;
				tv_jobdetail_line.setBackgroundColor(0xffdddddd);
				tv_introduce_line.getLayoutParams().height = 4;
				tv_introduce_line.setBackgroundColor(0xff197fee);
				tv_other_line.getLayoutParams().height = 1;
				tv_other_line.setBackgroundColor(0xffdddddd);
				data.putSerializable("Position", position);
				fragment = new STCompanyDetailsFragment();
				fragment.setArguments(data);
				break;
			case 3:
				tv_jobdetail_line.getLayoutParams().height = 1;
				tv_jobdetail_line.setBackgroundColor(0xffdddddd);
				tv_introduce_line.getLayoutParams().height = 1;
				tv_introduce_line.setBackgroundColor(0xffdddddd);
				tv_other_line.getLayoutParams().height = 4;
				tv_other_line.setBackgroundColor(0xff197fee);
				data.putSerializable("Position", position);
				fragment = new STCompanyJobsFragment();
				fragment.setArguments(data);
				break;
			}
			// Changing a LayoutParams height in place does not start a layout pass, so the view
			// two levels above the underline is asked to lay out again.
			tv_jobdetail_line.getParent().getParent().requestLayout();
			transaction.replace(R.id.content_st, fragment);
			transaction.commit();
		}
	}
	
	/**
	 * Takes a boxed Boolean, so a null argument would throw when unboxed; the fragments pass true
	 * before their request and false in each callback.
	 */
	public void MyShowDialog(Boolean show){
		if (show) {
			showDataLoadingDialog();
		}else {
			closeDataLoadingDialog();
		}	
	}


}
