/*
 * Android screen that creates a new resume or edits an existing resume's basic details. onCreate
 * reads the intent action and an optional serialized UserInfo, and seeds the dictionary codes from
 * it. initview then wires the views: the modify action fills the form from that model, and the
 * create action first fetches the profile through ResumeAsyncTask. Picker screens report back
 * through onActivityResult, which updates the job list, the experience and education text, or one
 * of five dictionary codes. Saving validates the form, builds a BaseRequest for the same task, and
 * refresh handles every response and closes the loading dialog.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.resume.EduSelectActivity;
import com.norronix.activity.resume.ExpSelectActivity;
import com.norronix.activity.resume.MultiPropertySelectActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.ResumeAsyncTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.UserInfoUtil;
import com.norronix.util.Util;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.JobWantInfo;
import com.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import garnerix.com.norronix.activity.SelectValueActivity;

/**
 * 创建或修改简历
 * 
 */
public class NewSumeCreateActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * Both constants are matched against the intent action, so the launching screen must set one
	 * of these exact strings as its action.
	 */
	public static final String ACTION_MODIFY_RESUME_BASICINF = "修改简历";
	/** 创建简历 **/
	public static final String ACTION_CREATE_RESUME = "创建简历";
	/**
	 * Intent action; initview and requestCreatSume call equals on it, so the intent must carry
	 * one.
	 */
	private String action;
	private TextView resume_show_work, resume_show_education, resume_show_experience;// 期望职业、学历、工作经验
	/**
	 * Last values returned by the experience and education pickers; saving reads the text views
	 * instead of these fields.
	 */
	private String selecteducation;
	private String selectexperience;
	private String linkTel, introduction, name;//手机号，自我介绍，姓名
	private String workExperience, education, jobWantedWork;//工作年限，学历，期望职位
	private RelativeLayout workecper, layput_education, function;
	/**
	 * Dictionary codes sent on save. They are seeded from the model in onCreate and replaced by
	 * the picker results for request codes 100 to 104.
	 */
	private String nationCode, politicalCode, personalCode, presentCode, marriCode;
	private String id;
	private EditText creat_resume_name;
	private EditText creat_resume_Phone;
	private TextView creat_resume_id;
	private EditText self_evaluation;//自我介绍
	private EditText hourseAddress_value, address_value;
	private TextView tv_nation_value, tv_politicalStatus_value, tv_personType_value, tv_presentStatus_value,
			tv_marriageStutas_value;
	private RelativeLayout rl_nation, rl_politicalStatus, rl_personType, rl_presentStatus, rl_marriageStutas;
	/**
	 * Resume model. Its plist holds the chosen desired jobs, and onCreate replaces this instance.
	 */
	private UserInfo user = new UserInfo();
	/**
	 * Snapshot of user.getPlist() taken at save time for validation and id joining.
	 */
	private List<JobWantInfo> selectWork ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_create);
		action = this.getIntent().getAction();
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// Without a "bundle" extra, an empty UserInfo is used, so the codes below start as
		// whatever the empty model returns.
		if (null != bundle) {
			user = (UserInfo) bundle.getSerializable("user");
		} else {
			user = new UserInfo();
		}
		// Seeding the codes before initview lets a save without any picker use resend the existing
		// values.
		nationCode = user.getNation();
		politicalCode = user.getPoliticalStatus();
		personalCode = user.getPersonType();
		presentCode = user.getPresentStatus();
		marriCode = user.getMarriageStuta();
		initview();
	}

	/**
	 * @Title: initview
	 * @Description: 初始化控件
	 * @return void 返回类型
	 */
	private void initview() {
		TextView title = (TextView) this.findViewById(R.id.titlebar_title);
		TextView save = (TextView) this.findViewById(R.id.titlebar_rightbutton);
		ImageButton leftBtn = (ImageButton) this.findViewById(R.id.titlebar_leftbutton);
		hourseAddress_value = (EditText) this.findViewById(R.id.hourseAddress_value);
		address_value = (EditText) this.findViewById(R.id.address_value);
		creat_resume_name = (EditText) this.findViewById(R.id.creat_resume_name); // 姓名
		creat_resume_id = (TextView) this.findViewById(R.id.creat_resume_id); // 身份证
		creat_resume_Phone = (EditText) this.findViewById(R.id.creat_resume_Phone); // 联系电话
		self_evaluation = (EditText) this.findViewById(R.id.resume_create_self_evaluation); // 自我介绍
		resume_show_work = (TextView) this.findViewById(R.id.resume_show_work); // 期望职位
		resume_show_education = (TextView) this.findViewById(R.id.resume_show_education); // 学历
		resume_show_experience = (TextView) this.findViewById(R.id.resume_show_experience); // 工作经验
		tv_nation_value = (TextView) this.findViewById(R.id.tv_nation_value);
		tv_politicalStatus_value = (TextView) this.findViewById(R.id.tv_politicalStatus_value);
		tv_personType_value = (TextView) this.findViewById(R.id.tv_personType_value);
		tv_presentStatus_value = (TextView) this.findViewById(R.id.tv_presentStatus_value);
		tv_marriageStutas_value = (TextView) this.findViewById(R.id.tv_marriageStutas_value);

		workecper = (RelativeLayout) this.findViewById(R.id.resume_layout_working_experience);
		layput_education = (RelativeLayout) this.findViewById(R.id.resume_layout_education);
		function = (RelativeLayout) this.findViewById(R.id.resume_layout_function);//期望职业

		rl_nation = (RelativeLayout) this.findViewById(R.id.rl_nation);
		rl_politicalStatus = (RelativeLayout) this.findViewById(R.id.rl_politicalStatus);
		rl_personType = (RelativeLayout) this.findViewById(R.id.rl_personType);
		rl_presentStatus = (RelativeLayout) this.findViewById(R.id.rl_presentStatus);
		rl_marriageStutas = (RelativeLayout) this.findViewById(R.id.rl_marriageStutas);
		rl_politicalStatus.setOnClickListener(this);
		rl_personType.setOnClickListener(this);
		rl_presentStatus.setOnClickListener(this);
		rl_marriageStutas.setOnClickListener(this);

		// Modify fills the form straight from the passed model. Create shows the loading dialog
		// and fetches USER_SUME_INFO, and refresh then copies the name and ID card before filling
		// the form. Any other action sets neither a title nor any data.
		if (action.equals(ACTION_MODIFY_RESUME_BASICINF)) {
			title.setText("修改简历");
			setData();
		} else if (action.equals(ACTION_CREATE_RESUME)) {
			title.setText("创建简历");
			showDataLoadingDialog();
			BaseRequest request = createPIDRequest(BaseNetService.USER_SUME_INFO);
			new ResumeAsyncTask(NewSumeCreateActivity.this).execute(request);
		}
		rl_nation.setOnClickListener(this);
		workecper.setOnClickListener(this); // 工作经验
		layput_education.setOnClickListener(this); // 学历
		function.setOnClickListener(this); // 期望职位
		save.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	@Override  //点击监听
	public void onClick(View v) {
		// One Intent is shared by whichever picker the clicked row opens.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			finish();
			break;
		case R.id.titlebar_rightbutton:
			requestCreatSume();
			break;
		// Each dictionary row opens the same SelectValueActivity with a title, a dictionary type
		// and a "code" extra equal to its request code. onActivityResult routes the reply by that
		// request code.
		case R.id.rl_nation:
			intent.setClass(this, SelectValueActivity.class);
			intent.putExtra("title", "选择民族");
			intent.putExtra("type", "AAC005");
			intent.putExtra("code", "100");
			this.startActivityForResult(intent, 100);
			break;
		case R.id.rl_politicalStatus:
			intent.setClass(this, SelectValueActivity.class);
			intent.putExtra("title", "选择政治面貌");
			intent.putExtra("type", "AAC024");
			intent.putExtra("code", "101");
			this.startActivityForResult(intent, 101);
			break;
		case R.id.rl_personType:
			intent.setClass(this, SelectValueActivity.class);
			intent.putExtra("title", "选择人员类别");
			intent.putExtra("type", "AAC027");
			intent.putExtra("code", "102");
			this.startActivityForResult(intent, 102);
			break;
		case R.id.rl_presentStatus:
			intent.setClass(this, SelectValueActivity.class);
			intent.putExtra("title", "选择目前状况");
			intent.putExtra("type", "EEC102");
			intent.putExtra("code", "103");
			this.startActivityForResult(intent, 103);
			break;
		case R.id.rl_marriageStutas:
			intent.setClass(this, SelectValueActivity.class);
			intent.putExtra("title", "选择婚姻状况");
			intent.putExtra("type", "AAC017");
			intent.putExtra("code", "104");
			this.startActivityForResult(intent, 104);
			break;
		// The experience, education and job pickers use request codes 21, 22 and 20. Their replies
		// are recognised by result codes 2, 4 and 1 instead.
		case R.id.resume_layout_working_experience: //工作经验选择
			intent.setClass(this, ExpSelectActivity.class);
			startActivityForResult(intent, 21);
			break;
		case R.id.resume_layout_education: //学历选择
			intent.setClass(this, EduSelectActivity.class);
			startActivityForResult(intent, 22);
			break;
		case R.id.resume_layout_function: //期望职位选择
			intent.setClass(this, MultiPropertySelectActivity.class);
			Bundle bundle = new Bundle();
			// Passes the current job list and action so the picker can start from the existing
			// selection.
			bundle.putSerializable("data", user.getPlist());
			bundle.putString("action", action);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 20 );
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first switch keys on resultCode and the second on requestCode, and both run for
		// every reply. Activity.RESULT_OK (-1) and RESULT_CANCELED (0) match none of the cases
		// here, so only the custom codes 1, 2 and 4 reach this switch.
		switch (resultCode) {
		case 1:
			String show_job = "";
			Bundle mBundle = data.getBundleExtra("bundle");
			ArrayList<JobWantInfo> job_data = (ArrayList<JobWantInfo>) mBundle.getSerializable("work");
			// An empty list is still stored, so the expected-job check in requestCreatSume rejects
			// it. The break skips the join below.
			if (job_data.size() == 0) {
				user.setPlist(job_data);
				resume_show_work.setText("");
				resume_show_work.setHint("请选择");
				showToast("您未选择选择职位");
				break;
			} else {
				user.setPlist(job_data);
			}
			// Names are joined with commas and the trailing comma is cut. For example, names A and
			// B give "A,B," and then "A,B". This runs only when the list is non-empty, so the
			// substring cannot go negative.
			for (int i = 0; i < job_data.size(); i++) {
				show_job = show_job + job_data.get(i).getName() + ",";
			}
			show_job = show_job.substring(0, show_job.length() - 1);
			resume_show_work.setText(show_job);
			break;
		case 2:
			selectexperience = data.getStringExtra("exp");
			// A null or empty reply keeps the previous text on screen.
			if (selectexperience == null || selectexperience.equals("")) {
				break;
			}
			resume_show_experience.setText(selectexperience);
			break;
		case 4:
			selecteducation = data.getStringExtra("edu");
			if (selecteducation == null || selecteducation.equals("")) {
				break;
			}
			resume_show_education.setText(selecteducation);
			break;
		default:
			break;
		}
		// Dictionary pickers return display text under "job" and the code under "value". When the
		// picker finishes without result data, data is null and nothing changes.
		switch (requestCode) {
		case 100:
			if (data != null) {
				String job = data.getStringExtra("job");
				nationCode = data.getStringExtra("value");
				tv_nation_value.setText(job);
			}
			break;
		case 101:
			if (data != null) {
				String job = data.getStringExtra("job");
				politicalCode = data.getStringExtra("value");
				tv_politicalStatus_value.setText(job);
			}
			break;
		case 102:
			if (data != null) {
				String job = data.getStringExtra("job");
				personalCode = data.getStringExtra("value");
				tv_personType_value.setText(job);
			}
			break;
		case 103:
			if (data != null) {
				String job = data.getStringExtra("job");
				presentCode = data.getStringExtra("value");
				tv_presentStatus_value.setText(job);
			}
			break;
		case 104:
			if (data != null) {
				String job = data.getStringExtra("job");
				marriCode = data.getStringExtra("value");
				tv_marriageStutas_value.setText(job);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: requestCreatSume
	 * @Description: 校验并提交简历
	 * @return void 返回类型
	 */
	@SuppressLint("NewApi")
	private void requestCreatSume() {
		// Every field is read from the views, so values filled by setData and values chosen in
		// pickers are handled alike.
		linkTel = creat_resume_Phone.getText().toString().trim();
		workExperience = resume_show_experience.getText().toString().trim();
		education = resume_show_education.getText().toString().trim();
		introduction = self_evaluation.getText().toString().trim();
		name = creat_resume_name.getText().toString().trim();
		selectWork = user.getPlist();
		// "暂未填写" is the placeholder setData writes for missing education and experience, and it
		// counts as empty here. Only the first failing check shows a toast, and nothing is sent.
		if (linkTel.isEmpty() || linkTel.equals("暂未填写")) {
			showToast("手机号不能为空");
		} else if (name.isEmpty()) {
			showToast("姓名不能为空");
		} else if (!ActivityUtils.isMobileNO(linkTel)) {
			showToast("手机号不对，请您重新输入");
		} else if (workExperience.isEmpty() || workExperience.equals("暂未填写")) {
			showToast("工作经验不能为空");
		} else if (education.isEmpty() || education.equals("暂未填写")) {
			showToast("学历不能为空");
		} else if (introduction.isEmpty() || introduction.equals("暂未填写")) {
			showToast("自我介绍不能为空");
		} else if (selectWork==null || selectWork.size() == 0){
			showToast("期望职位不能为空");
		} else {
			// This local shadows the field of the same name. It joins job ids with commas, so ids
			// 3 and 7 give "3,7," and then "3,7". The size check above guarantees at least one id,
			// so it is never null when cut.
			String jobWantedWork=null;
			for (int i = 0; i < selectWork.size(); i++) {
				if(jobWantedWork==null){
					jobWantedWork=selectWork.get(i).getId()+ ",";
				}else{
					jobWantedWork=jobWantedWork+selectWork.get(i).getId() + ",";
				}
			}
			// The text views hold display names, which Util maps back to the ids the request
			// carries.
			String educationid = Util.getEducationid(education);
			String workExperienceid = Util.getworkExperienceid(workExperience);
			jobWantedWork = jobWantedWork.substring(0, jobWantedWork.length() - 1);
			BaseRequest request = new BaseRequest();
			// Only creation sends jobWantedWork; a modify request omits the expected jobs.
			if (action.equals(ACTION_MODIFY_RESUME_BASICINF)) {
				request.setAction(ResumeAsyncTask.MODIFY_CV);
			} else if (action.equals(ACTION_CREATE_RESUME)) {
				request.setAction(ResumeAsyncTask.CREATE_CV);
				request.setParam("jobWantedWork", jobWantedWork);
			}
			request.setParam("linkTel", linkTel);
			request.setParam("workExperience", workExperienceid);
			request.setParam("education", educationid);
			request.setParam("introduction", introduction);
			request.setParam("name", name);
			request.setParam("nation", nationCode);
			request.setParam("politicalStatus", politicalCode);
			request.setParam("personType", personalCode);
			// Both address fields are sent untrimmed and without validation.
			request.setParam("hourseAddress", hourseAddress_value.getText().toString());
			request.setParam("address", address_value.getText().toString());
			request.setParam("presentStatus", presentCode);
			request.setParam("marriageStutas", marriCode);
			// refresh closes this dialog when the response arrives.
			showDataLoadingDialog();
			new ResumeAsyncTask(NewSumeCreateActivity.this).execute(request);
		}
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		// This int local shadows the String field action for the rest of the method.
		int action = -1;
		if (null != viewCommonResponse)
			action = viewCommonResponse.getAction();
		// Only HTTP 200 responses are dispatched. The dialog is closed whether or not one is.
		if (null != viewCommonResponse && 200 == viewCommonResponse.getHttpCode())
			switch (action) {
			case BaseNetService.USER_SUME_INFO:
				// Only the name and ID card are copied from the fetched profile. The other fields
				// keep the values of the passed or empty model before setData redraws the form.
				UserInfo user_mode = (UserInfo) viewCommonResponse.getData();
				user.setName(user_mode.getName());
				user.setIdCard(user_mode.getIdCard());
				setData();
				break;
			/** 创建简历 **/
			case ResumeAsyncTask.CREATE_CV:
				showToast(viewCommonResponse.getMessage());
				// Message code 10200 counts as success: it records the has-resume flag "1" and
				// closes the screen. Any other code only shows the server message and leaves the
				// form open.
				if (10200 == viewCommonResponse.getMsgCode()) {
					UserInfoUtil.saveHasResume("1");
					NewSumeCreateActivity.this.finish();
				}
				break;
			/** 修改简历 **/
			case ResumeAsyncTask.MODIFY_CV:
				showToast(viewCommonResponse.getMessage());
				// The same success code closes the screen after an edit, without touching the
				// has-resume flag.
				if (10200 == viewCommonResponse.getMsgCode()) {
					NewSumeCreateActivity.this.finish();
				}
				break;
			}
		closeDataLoadingDialog();
	}

	/**
	 * Copies the model into the form. A null introduction or phone leaves its field untouched. A
	 * missing education or experience shows the placeholder, which requestCreatSume then rejects.
	 * Stored ids are turned into display text through Util.
	 */
	private void setData() {
		creat_resume_name.setText(user.getName());
		creat_resume_id.setText(user.getIdCard());
		if (null != user.getIntroduction()) {
			self_evaluation.setText(user.getIntroduction());
		}
		if (null != user.getPlist() && user.getPlist().size() > 0) {
			String show_job = "";
			for (int i = 0; i < user.getPlist().size(); i++) {
				show_job = show_job + user.getPlist().get(i).getName() + ",";
			}
			show_job = show_job.substring(0, show_job.length() - 1);
			resume_show_work.setText(show_job);
		}
		if (null != user.getLinkTel()) {
			creat_resume_Phone.setText(user.getLinkTel());
		}

		if (null != user.getEducation()) {
			resume_show_education.setText(Util.GetEduById(user.getEducation()));
		} else {
			resume_show_education.setText("暂未填写");
		}

		if (null != user.getWorkExperience()) {
			resume_show_experience.setText(Util.getworkExperience(user.getWorkExperience()));
		} else {
			resume_show_experience.setText("暂未填写");
		}
		// Dictionary rows show the model's display names, while the matching codes were already
		// seeded in onCreate.
		tv_nation_value.setText(user.getNation_name());
		tv_politicalStatus_value.setText(user.getPoliticalStatus_name());
		tv_personType_value.setText(user.getPersonType_name());
		tv_presentStatus_value.setText(user.getPresentStatus_name());
		tv_marriageStutas_value.setText(user.getMarriageStutas_name());
		hourseAddress_value.setText(user.getHourseAddress());
		address_value.setText(user.getAddress());

	}

}
