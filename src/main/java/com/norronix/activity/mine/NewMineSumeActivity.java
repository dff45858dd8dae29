/*
 * Shows the user's resume read-only and opens the editing screens from it. Each onResume hides the
 * resume, shows a loading dialog and sends a basic-info request. refresh handles that response by
 * storing the name and ID card and saving the account name, then sends the detail request. Its
 * response fills the value views and closes the dialog. The fields user, name, id and data carry
 * state from the two responses to onClick, which passes user to the resume editor or data to the
 * salary selection screen.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.resume.SalarySelectActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.ResumeAsyncTask;
import com.norronix.util.UserInfoUtil;
import com.norronix.util.Util;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.JobWantInfo;
import com.model.UserInfo;

import java.util.ArrayList;

public class NewMineSumeActivity extends CommonActivity implements
		View.OnClickListener {
	private TextView title;
	private TextView modify;
	private ImageButton leftBtn;
	/**
	 * Value views of the resume screen; initview binds them and the detail response fills them.
	 */
	private TextView creat_resume_name, creat_resume_id, creat_resume_Phone,
			creat_resume_workExperience, creat_resume_education,
			creat_resume_jobWantedWork, resume_create_self_evaluation,tv_nation_value,tv_politicalStatus_value,tv_personType_value,tv_presentStatus_value,tv_marriageStutas_value,tv_house_value,tv_address_value;
	/**
	 * name and id come from the basic-info response and are shown again when the detail response
	 * arrives; show_job holds the comma-joined wanted-job names.
	 */
	private String name, show_job, id;
	/**
	 * Starts as an empty list, so a click before any response sends an empty list; the detail
	 * response replaces it with its plist.
	 */
	private ArrayList<JobWantInfo> data;
	private RelativeLayout create_layout_jobwante;
	private UserInfo user;
	private ScrollView has_sume;
	private ScrollView resume_create_scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_resume_mine);
		data = new ArrayList<JobWantInfo>();
		// Only views and listeners are set up here; loading waits for onResume, which runs after
		// onCreate.
		initview();

	}

	private void initview() {
		title = (TextView) findViewById(R.id.titlebar_title);
		modify = (TextView) findViewById(R.id.titlebar_rightbutton);
		leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		resume_create_scroll = (ScrollView) findViewById(R.id.resume_create_scroll);
		create_layout_jobwante = (RelativeLayout) findViewById(R.id.create_layout_jobwante);
		// Same view id as resume_create_scroll, so both fields refer to one ScrollView.
		has_sume = (ScrollView) findViewById(R.id.resume_create_scroll);
		creat_resume_name = (TextView) findViewById(R.id.creat_resume_name);
		creat_resume_id = (TextView) findViewById(R.id.creat_resume_id);
		creat_resume_Phone = (TextView) findViewById(R.id.creat_resume_Phone);
		creat_resume_workExperience = (TextView) findViewById(R.id.creat_resume_workExperience);
		creat_resume_education = (TextView) findViewById(R.id.creat_resume_education);
		creat_resume_jobWantedWork = (TextView) findViewById(R.id.creat_resume_jobWantedWork);
		resume_create_self_evaluation = (TextView) findViewById(R.id.resume_create_self_evaluation);
		tv_nation_value= (TextView) findViewById(R.id.tv_nation_value);
		tv_politicalStatus_value= (TextView) findViewById(R.id.tv_politicalStatus_value);
		tv_personType_value= (TextView) findViewById(R.id.tv_personType_value);
		tv_presentStatus_value= (TextView) findViewById(R.id.tv_presentStatus_value);
		tv_marriageStutas_value= (TextView) findViewById(R.id.tv_marriageStutas_value);
		tv_house_value= (TextView) findViewById(R.id.tv_house_value);
		tv_address_value= (TextView) findViewById(R.id.tv_address_value);
		

		title.setText("我的简历");
		modify.setText("修改");
		leftBtn.setOnClickListener(this);
		modify.setOnClickListener(this);
		create_layout_jobwante.setOnClickListener(this);

	}

	/**
	 * Two requests answer through refresh: action 5 brings the basic user info, and once it is in,
	 * action 6 the resume detail. The resume stays hidden until an action 6 response arrives.
	 */
	private void initdata() {
		// 请求用户基本信息(5)和简历详情(6)
		resume_create_scroll.setVisibility(View.INVISIBLE);
		showDataLoadingDialog();
		BaseRequest request = createPIDRequest(BaseNetService.USER_SUME_INFO);
		new ResumeAsyncTask(this).execute(request);

	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		// A null response maps to action -1 and then takes the else branch below.
		int action = viewCommonResponse == null ? -1 : viewCommonResponse
				.getAction();

		// A null response or any code other than 200 hides the resume and the edit button, shows a
		// not-connected toast and closes the dialog, whichever of the two requests failed.
		if (viewCommonResponse != null && 200 == viewCommonResponse.getHttpCode()) {
			switch (action) {
			case BaseNetService.USER_SUME_INFO:
				// 用户基本信息
				user = (UserInfo) viewCommonResponse.getData();
				name = user.getName();
				// A user without a name is saved under a placeholder account label, so the saved
				// account text is never empty.
				if (TextUtils.isEmpty(name)) {
					UserInfoUtil
							.saveaccount("新注册用户");
				} else {
					UserInfoUtil.saveaccount(name);
				}
				id = user.getIdCard();
				// The detail request is sent only after basic info succeeds, so name and id are
				// already set when the detail branch displays them.
				new ResumeAsyncTask(this).execute(createPIDRequest(BaseNetService.USER_SUME_INFO_DETAIL));
				break;
			case BaseNetService.USER_SUME_INFO_DETAIL:
				// 简历详情
				try {
					// Any exception while filling the views stops the filling partway; views set
					// before it keep their text, and finally still closes the dialog.
					resume_create_scroll.setVisibility(View.VISIBLE);
					user = (UserInfo) viewCommonResponse.getData();
					has_sume.setVisibility(View.VISIBLE);
					modify.setVisibility(View.VISIBLE);
					creat_resume_name.setText(name);
					creat_resume_id.setText(id);
					// A null plist here throws at data.size() below and lands in the catch.
					data = user.getPlist();

					// A missing phone, work experience, education or introduction shows a
					// not-filled placeholder; experience and education values go through Util to
					// get their display text.
					if (user.getLinkTel() == null) {
						creat_resume_Phone.setText("暂未填写");
					} else {
						creat_resume_Phone.setText(user.getLinkTel());
					}
					if (user.getWorkExperience() == null) {
						creat_resume_workExperience.setText("暂未填写");
					} else {
						creat_resume_workExperience
								.setText(Util.getworkExperience(user
										.getWorkExperience()));
					}
					if (user.getEducation() == null) {
						creat_resume_education.setText("暂未填写");
					} else {
						creat_resume_education.setText(Util.GetEduById(user
								.getEducation()));
					}
					

					// The empty case is handled first because substring(0, -1) on an empty string
					// would throw.
					if (data.size() == 0) {
						creat_resume_jobWantedWork.setText("");
					} else {
						show_job = "";
						for (int i = 0; i < data.size(); i++) {
							show_job = show_job + data.get(i).getName() + ",";
						}
						// With entries named A and B the loop builds "A,B," and this cut drops the
						// trailing comma, leaving "A,B".
						show_job = show_job.substring(0, (show_job.length() - 1));
						creat_resume_jobWantedWork.setText(show_job);
					}
					if (user.getIntroduction() == null) {
						resume_create_self_evaluation.setText("暂未填写");
					} else {
						resume_create_self_evaluation.setText(user
								.getIntroduction());
					}
					
					/**
					 * 读取接口里面的民族、政治面貌、人员类别、现状、婚姻状况、户籍地址、住房情况
					 */
					tv_nation_value.setText(user.getNation_name());
					tv_politicalStatus_value.setText(user.getPoliticalStatus_name());
					tv_personType_value.setText(user.getPersonType_name());
					tv_presentStatus_value.setText(user.getPresentStatus_name());
					tv_marriageStutas_value.setText(user.getMarriageStutas_name());
					tv_house_value.setText(user.getHourseAddress());
					tv_address_value.setText(user.getAddress());
				} catch (Exception e) {
					// 数据不完整时忽略,保留已显示的内容
				} finally {
					closeDataLoadingDialog();
				}
				break;
			default:
				break;
			}
		} else {
			showToast("网络未连接");
			has_sume.setVisibility(View.GONE);
			modify.setVisibility(View.GONE);
			closeDataLoadingDialog();
		}
	}

	@Override
	protected void onResume() {
		// Both requests run again on every resume, so the resume is reloaded when the user comes
		// back from the editor.
		initdata();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			NewMineSumeActivity.this.onBackPressed();
			break;
		case R.id.titlebar_rightbutton:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(NewMineSumeActivity.this,
					NewSumeCreateActivity.class);
			// user now holds the detail response object, so the name and ID card kept from the
			// basic-info response are copied into it before it is serialized under the "user" key.
			user.setName(name);
			user.setIdCard(id);
			bundle.putSerializable("user", user);
			intent.putExtra("bundle", bundle);
			intent.setAction("修改简历");
			startActivity(intent);
			break;
		case R.id.create_layout_jobwante:
			intent = new Intent();
			bundle = new Bundle();
			// data is passed as it is; before the detail response arrives it is still the empty
			// list created in onCreate.
			bundle.putSerializable("data", data);
			intent.setClass(NewMineSumeActivity.this,
					SalarySelectActivity.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		}
	}
}
