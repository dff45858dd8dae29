/*
 * Hosts a three-tab job detail screen: job details, company introduction and the company's other
 * jobs. onCreate reads the "type", "jobid" and "fromGalleryAd" extras and requests the position.
 * The reply arrives in refresh, which stores the Position and, 100 ms later through the handler,
 * opens the first tab, or the third when the gallery-ad extra matches. Tab clicks set showType and
 * call switchType, which restyles the underlines and replaces the content fragment with one built
 * from the stored Position and type. The same refresh callback also handles the favorite, share
 * and apply replies sent from here.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.net.OtherTask;
import com.norronix.util.PlatformShareUtil;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.UserInfoUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.model.ShareContent;
import com.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：职位详情管理
 * 
 * 
 */
public class JobDetailTabsActivity extends CommonActivity implements android.view.View.OnClickListener {

	private TitleBar titleBar;
	private String from;
	private Position position;
	/**
	 * Which tab is shown: 1 job details, 2 company introduction, 3 other jobs; it starts at 0, so
	 * the first tab request always builds a fragment.
	 */
	private int showType;
	private TextView tv_jobdetail;
	private TextView tv_introduce;
	private TextView tv_other;
	private TextView tv_jobdetail_line;
	private TextView tv_introduce_line;
	private TextView tv_other_line;
	private TextView btn_right;
	private String jobid;
	private String type;
	/**
	 * Messages are posted from refresh once the position has loaded; the tab opened depends on the
	 * extra read into from, compared with "fromGalleryAd" ignoring case.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromGalleryAd")) {
				onClick(tv_other);
			} else {
				onClick(tv_jobdetail);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_detail_tabs_activity_layout);
		titleBar = (TitleBar) findViewById(R.id.Title_Bar);
		btn_right = (TextView) findViewById(R.id.titlebar_rightbutton);
		tv_jobdetail = (TextView) this.findViewById(R.id.tv_jobdetail);
		tv_jobdetail_line = (TextView) findViewById(R.id.tv_jobdetail_line);
		tv_introduce = (TextView) this.findViewById(R.id.tv_introduce);
		tv_introduce_line = (TextView) findViewById(R.id.tv_introduce_line);
		tv_other = (TextView) this.findViewById(R.id.tv_other);
		tv_other_line = (TextView) findViewById(R.id.tv_other_line);
		titleBar.setWidgetClick(this);
		tv_jobdetail.setOnClickListener(this);
		tv_introduce.setOnClickListener(this);
		tv_other.setOnClickListener(this);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		jobid = intent.getStringExtra("jobid");
		from = intent.getStringExtra("fromGalleryAd");
		showDataLoadingDialog();
		requestJobDetails(jobid);
		// The title bar's right button, which triggers favoriting, is hidden for type "other".
		if (type.equals("other")) {
			btn_right.setVisibility(View.GONE);
		} else {
			btn_right.setVisibility(View.VISIBLE);
		}
	}

	private void requestJobDetails(String jobId) {
		BaseRequest br;
		// Type "other" selects a different detail action; refresh treats both detail actions the
		// same way.
		if (type.equals("other")) {
			br = createBaseRequest(BaseNetService.OTHER_JOB_GET_JOB_DETAIL);

		} else {
			br = createBaseRequest(BaseNetService.JOB_GET_JOB_DETAIL);

		}
		// Nothing is sent when the intent had no "jobid" extra, so no position loads and no tab is
		// opened.
		if (jobid != null) {
			br.add("positionId", jobid);
			ProgressDialogUtil.show(this, "", getString(R.string.data_loading_hint), true, true);
			new JobAsynTask(this).execute(br);
		}
	}

	@Override
	public void onClick(View v) {
		int what = v.getId();
		switch (what) {
		case R.id.tv_jobdetail:
			// Clicking the tab already shown does nothing, so its fragment is not rebuilt.
			if (showType != 1) {
				showType = 1;
				switchType();
			}
			break;
		case R.id.tv_introduce:
			if (showType != 2) {
				showType = 2;
				switchType();
			}
			break;

		case R.id.tv_other:
			if (showType != 3) {
				showType = 3;
				switchType();
			}
			break;
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.titlebar_rightbutton: {
			// Favoriting needs the loaded Position for its id.
			if (position != null) {
				// 收藏功能
				collectjobs();
			}
			break;
		}
		}
	}

	/**
	 * Called by the tab fragments to open and close this activity's loading dialog around their
	 * own requests.
	 */
	public void MyShowDialog(Boolean show) {
		if (show) {
			showDataLoadingDialog();
		} else {
			closeDataLoadingDialog();
		}
	}

	@SuppressLint("NewApi")
	private void switchType() {
		Fragment fragment = null;
		FragmentManager m = getFragmentManager();
		FragmentTransaction t = m.beginTransaction();
		Bundle data = new Bundle();
		// Without a loaded Position no fragment is built or committed, although onClick has
		// already stored the new showType.
		if (position == null) {
			showToast("加载失败，请您返回重新选择");
			return;
		}
		switch (showType) {
		case 1:
			if (type.equals("other")) {
				btn_right.setVisibility(View.GONE);
			} else {
				btn_right.setVisibility(View.VISIBLE);
			}
			// The active tab's line gets height 4 in blue and the others height 1 in grey; the
			// right button shows only on this tab and only when type is not "other".
			tv_jobdetail_line.getLayoutParams().height = 4;
			tv_jobdetail_line.setBackgroundColor(0xff197fee);
			tv_introduce_line.getLayoutParams().height = 1;
			tv_introduce_line.setBackgroundColor(0xffdddddd);
			tv_other_line.getLayoutParams().height = 1;
			tv_other_line.setBackgroundColor(0xffdddddd);
			data.putSerializable("Position", position);
			data.putString("type", type);
			fragment = new JobDetailsFragment();
			fragment.setArguments(data);
			break;
		case 2:
			btn_right.setVisibility(View.GONE);
			tv_jobdetail_line.getLayoutParams().height = 1;
			tv_jobdetail_line.setBackgroundColor(0xffdddddd);
			tv_introduce_line.getLayoutParams().height = 4;
			tv_introduce_line.setBackgroundColor(0xff197fee);
			tv_other_line.getLayoutParams().height = 1;
			tv_other_line.setBackgroundColor(0xffdddddd);
			data.putSerializable("Position", position);
			data.putString("type", type);
			fragment = new CompanyDetailsFragment();
			fragment.setArguments(data);
			break;
		case 3:
			btn_right.setVisibility(View.GONE);
			tv_jobdetail_line.getLayoutParams().height = 1;
			tv_jobdetail_line.setBackgroundColor(0xffdddddd);
			tv_introduce_line.getLayoutParams().height = 1;
			tv_introduce_line.setBackgroundColor(0xffdddddd);
			tv_other_line.getLayoutParams().height = 4;
			tv_other_line.setBackgroundColor(0xff197fee);
			data.putSerializable("Position", position);
			data.putString("type", type);
			fragment = new CompanyJobsFragment();
			fragment.setArguments(data);
			break;
		}

		// The heights were changed on the existing layout params objects, which does not lay the
		// views out again by itself, so a layout pass is requested from the lines' grandparent.
		tv_jobdetail_line.getParent().getParent().requestLayout();
		t.replace(R.id.content, fragment);
		t.commit();
	}

	/**
	 * 
	 * 请求分享文案
	 * 
	 * @param positionId
	 * 
	 */
	public void requestShareContent(String positionId) {
		// An empty id sends nothing; the reply comes back to refresh as SHARE_POSITION.
		if (StringUtil.isNotEmpty(positionId)) {
			BaseRequest br = createBaseRequest(BaseNetService.SHARE_POSITION);
			br.add("type", "1");
			br.add("positionId", positionId);
			new OtherTask(this).execute(br);
		}
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		// The progress dialog is closed before any check, so it also goes away for replies that
		// are not 200.
		ProgressDialogUtil.close();
		super.refresh(viewCommonResponse);
		if (viewCommonResponse.getHttpCode() == 200) {
			int action = viewCommonResponse.getAction();
			switch (action) {
			case BaseNetService.OTHER_JOB_GET_JOB_DETAIL:
				position = (Position) viewCommonResponse.getData();
				if (position == null) {
					showToast(viewCommonResponse.getMessage());
				} else {
					// The fragment for the first or third tab is built by the handler after a 100
					// ms delay, not inside this callback.
					handler.sendEmptyMessageDelayed(0, 100);
				}
				break;
			case BaseNetService.SHARE_POSITION: // 分享
				if (viewCommonResponse.getHttpCode() == 200) {
					ShareContent sc = (ShareContent) viewCommonResponse.getData();
					// Sharing opens only when the reply carries a non-empty redirect URL;
					// otherwise the server's message is shown.
					if (sc != null && StringUtil.isNotEmpty(sc.getRedirectUrl())) {
						PlatformShareUtil.showShare(this, position, null, sc.getRedirectUrl());
					} else {
						showToast(viewCommonResponse.getMessage());
					}
				}
				break;
			case BaseNetService.APPLAY_USER_JOB:
				showToast(viewCommonResponse.getMessage());
				break;
			case BaseNetService.JOB_GET_JOB_DETAIL:
				position = (Position) viewCommonResponse.getData();
				if (position == null) {
					showToast(viewCommonResponse.getMessage());
				} else {
					handler.sendEmptyMessageDelayed(0, 100);
				}
				break;
			case BaseNetService.TABS_JOB_POST_ADD_TO_FAVORITE:
				// A reply that is not valid JSON only prints the stack trace; the message toast
				// below is shown either way.
				try {
					new JSONObject((String) viewCommonResponse.getData()).getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showToast(viewCommonResponse.getMessage());
				break;
			}
		}
	}

	public void applayjob(Position job) {
		ProgressDialogUtil.show(this, "", "职位申请中．．．", true, true);
		// Built with createCodeRequest and setParam, unlike the detail and favorite requests; the
		// reply comes back to refresh as APPLAY_USER_JOB.
		BaseRequest br = createCodeRequest(BaseNetService.APPLAY_USER_JOB);
		String positionId = job.getId();
		br.setParam("positionId", positionId);
		new JobAsynTask(this).execute(br);
	}

	private void collectjobs() {
		// A logged-out user is sent to LoginActivity and no favorite request is sent.
		if (UserInfoUtil.isLogin()) {
			ProgressDialogUtil.show(this, "", "数据加载中..", true, false);
			BaseRequest br = createPIDRequest(BaseNetService.TABS_JOB_POST_ADD_TO_FAVORITE);
			br.add("positionId", position.getId() + "");
			new JobAsynTask(this).execute(br);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

}
