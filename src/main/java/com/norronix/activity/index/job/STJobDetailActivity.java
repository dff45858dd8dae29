/*
 * Shows one position's full details and lets the user call its contact number. onCreate reads the
 * serialized Position from the "position" intent extra, binds the views and fills them through
 * SetData. refresh refills the views when a JOB_GET_JOB_DETAIL response arrives with HTTP 200 and
 * message code 10200. onClick handles the title bar's back button and the phone row. The phone row
 * goes through callPhone to a confirmation dialog that starts a call intent.
 */
package com.norronix.activity.index.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.DateFormatTool;
import com.norronix.util.Util;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.widget.BaseDialog;
import com.widget.TitleBar;

/**
 * 职位详情
 */
public class STJobDetailActivity extends CommonActivity implements View.OnClickListener {

	private TitleBar title;
	private View view_call_phone;
	private TextView tv_JobName;
	
	private TextView tv_date;
	private TextView tv_Salary;
	private TextView tv_company_name;
	private TextView tv_work_address;
	private TextView tv_count;
	private TextView tv_condition_education;
	private TextView tv_condition_work;
	private TextView tv_Job_description;
	private Context context;
	// 填充
	private Position position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_job_detail);
		context = this;
		// The extra must be present, since SetData dereferences position right away;
		// STCompanyJobsFragment supplies it when a row is tapped.
		position = (Position) getIntent().getSerializableExtra("position");
		initView();
		SetData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		title = (TitleBar) findViewById(R.id.st_job_detail_titlebar);
		view_call_phone = findViewById(R.id.view_call_phone);
		tv_JobName = (TextView) findViewById(R.id.tv_JobName);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_Salary = (TextView) findViewById(R.id.tv_Salary);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_work_address = (TextView) findViewById(R.id.tv_work_address);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_condition_education = (TextView) findViewById(R.id.tv_condition_education);
		tv_condition_work = (TextView) findViewById(R.id.tv_condition_work_exp);
		tv_Job_description = (TextView) findViewById(R.id.tv_Job_description);
		title.setWidgetClick(this);
		view_call_phone.setOnClickListener(this);
	}
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		closeDataLoadingDialog();
		// Responses with any other HTTP or message code only close the loading dialog, and a null
		// detail shows the server message instead of refilling the views.
		if (viewCommonResponse.getHttpCode() == 200
				&& viewCommonResponse.getMsgCode() == 10200) {
			int action = viewCommonResponse.getAction();
			switch (action) {
			case BaseNetService.JOB_GET_JOB_DETAIL:
				position = (Position) viewCommonResponse.getData();
				if (position == null) {
					showToast(viewCommonResponse.getMessage());
				} else {
					// 详情
					SetData();
				}
				break;
			}
		}
	}

	private void SetData() {
		tv_JobName.setText(position.getPositionName());
		// publishTime must be a numeric string, because Long.parseLong throws
		// NumberFormatException otherwise; DateFormatTool turns the long into the date text.
		tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(position.getPublishTime())));
		// With no highest salary only the lowest is shown; otherwise the two are joined with a
		// hyphen, so 3000 and 5000 become 3000-5000.
		if (position.getHighestSalary()==null) {
			tv_Salary.setText(position.getLowestSalary());
		} else {
			tv_Salary.setText(position.getLowestSalary()+"-"+position.getHighestSalary());
		}
	
		tv_company_name.setText(position.getCompanyName());
		// An empty cities value shows 不限 in place of a place.
		if (TextUtils.isEmpty(position.getCities())) {
			tv_work_address.setText("不限");

		} else {
			tv_work_address.setText(position.getCities());

		}
		tv_count.setText(position.getRecruitNumber()+"");
		
		if (TextUtils.isEmpty(position.getRequireEducation())) {
			tv_condition_education.setText("学历要求: "+"不限");
		} else {
			// A non-empty education value is mapped to its display text by Util.GetEduById.
			tv_condition_education.setText("学历要求: "+Util.GetEduById(position.getRequireEducation()));
		}
		
		// An empty working life shows 0 年 and the value 不限 is shown as is; any other value gets 年
		// appended, so 3 becomes 3年.
		if (TextUtils.isEmpty(position.getWorkingLife())) {
			tv_condition_work.setText("工作年限: "+"0 年");
		} else {
			if (position.getWorkingLife().equals("不限")) {
				tv_condition_work.setText("工作年限: "+position.getWorkingLife());
			} else {
				tv_condition_work.setText("工作年限: "+position.getWorkingLife()+"年");
			}
		}

		tv_Job_description.setText(position.getIntroduction());
	}
	
	@Override
	public void onClick(View v) {
		int what = v.getId();
		switch (what) {
	
		case R.id.view_call_phone:
			// A null position ignores the tap, and a position without a phone shows a toast
			// instead of the dialog.
			if (position!=null) {
				if (position.getPhone()!=null) {
					callPhone();
				}else {
					showToast("暂无电话号码");
				}
			}
			break;

		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		}
	}
	/**
	 * 拨打电话
	 */
	public void callPhone() {

		String msg, phone;
		phone = position.getPhone().trim();
		if (phone == null && phone.equals("")) {
			phone = position.getPhone().trim();
		}
		if (phone != null && phone.length() > 0) {

			// Numbers longer than eight characters are shown with a hyphen after the first four,
			// so 123456789 appears as 1234-56789; the dial string in number keeps the unformatted
			// digits.
			if (phone.length() > 8) {

				msg = phone.substring(0, 4) + "-" + phone.substring(4);
			} else {
				msg = phone;
			}
			final String number = phone;
			BaseDialog.Builder builder = new BaseDialog.Builder(context);
			builder.setTitle("是否拨打电话");
			builder.setMessage(msg);
			builder.addButton("拨打", R.drawable.mobile_button_pos_selector,
					new BaseDialog.Builder.OnDialogButtonClickListener() {

						@Override
						public boolean onDialogButtonClick(View view) {
							// ACTION_CALL places the call directly rather than opening the dialer,
							// and on Android it needs the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + number));
							startActivity(intent);
							return false;
						}
					});
			builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
			builder.show();
		} else {
			showToast("该单位暂未公布电话");
		}
	}
}
