/*
 * Shows one job posting, passed in the fragment arguments, and lets the user call the contact
 * number, apply for the job or share it. onCreateView reads the arguments and binds the views, and
 * onResume fills them from the Position each time the fragment resumes. The "type" argument
 * selects between two layouts of the same fields: for "normal" postings the apply bar stays
 * visible, while any other type hides it and uses the salary and description fields. Applying and
 * sharing go through the hosting JobDetailTabsActivity, which must be the parent because both
 * paths cast getActivity() to it.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.activity.mine.NewSumeCreateActivity;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.norronix.util.UserInfoUtil;
import com.model.Position;
import com.widget.BaseDialog;

@SuppressLint("NewApi")
public class JobDetailsFragment extends Fragment implements View.OnClickListener{

	private View view;

	private Button btn_apply_job;
	private Button btn_call_phone;
	private Button btn_share_position;//分享功能

	private View rl_apply_job;//申请职位栏

	private TextView tv_JobName;
	private TextView tv_date;
	private TextView tv_Salary;
	private TextView tv_company_name;
	private TextView tv_work_address;
	private TextView tv_count;
	private TextView tv_condition_education;
	private TextView tv_condition_work;
	private View tv_splitter;//工作地和岗位数的分隔线
	private TextView tv_Job_description;

	/**
	 * Application context, used for toasts and launch intents so the fragment does not hold its
	 * own activity reference here.
	 */
	private Context context;
	// 判断是否是不正常的岗位
	private String type;

	/**
	 * Deserialized from the "Position" argument in onCreateView; every display and action below
	 * reads from it.
	 */
	private Position position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments must be set before the fragment is created, because "type" and "Position" are
		// read unconditionally here and used by onResume.
		context = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.layout_job_detail, null);

		Bundle data = getArguments();
		type = data.getString("type");
		position = (Position) data.getSerializable("Position");

		init(view);

		return view;
	}

	/**
	 * Looks up every view once and registers this fragment as the single click listener for the
	 * three buttons; onClick then tells them apart by view id.
	 */
	private void init(View view) {

		btn_call_phone = (Button) view.findViewById(R.id.btn_call_phone);
		btn_apply_job = (Button) view.findViewById(R.id.btn_apply_job);
		btn_share_position = (Button) view.findViewById(R.id.btn_share_position);
		rl_apply_job = view.findViewById(R.id.rl_apply_job);

		tv_JobName = (TextView) view.findViewById(R.id.tv_JobName);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_Salary = (TextView) view.findViewById(R.id.tv_Salary);
		tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		tv_work_address = (TextView) view.findViewById(R.id.tv_work_address);
		tv_count = (TextView) view.findViewById(R.id.tv_count);

		tv_condition_education = (TextView) view
				.findViewById(R.id.tv_condition_education);
		tv_condition_work = (TextView) view
				.findViewById(R.id.tv_condition_work_exp);

		tv_splitter = view.findViewById(R.id.tv_splitter);

		tv_Job_description = (TextView) view
				.findViewById(R.id.tv_Job_description);

		btn_apply_job.setOnClickListener(this);
		btn_call_phone.setOnClickListener(this);
		btn_share_position.setOnClickListener(this);
	}

	/**
	 * Runs on every resume, so the text views are rewritten from the same Position each time the
	 * fragment comes back into view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (type.equals("normal")) {
			tv_JobName.setText(position.getPositionName());
			// The publish time is stored as a numeric string, parsed as a long here and formatted
			// by DateFormatTool.
			tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(position.getPublishTime())));
			// With no highest salary only the lowest is shown; otherwise both are joined, for
			// example "3000" and "5000" give "3000-5000".
			if (position.getHighestSalary() == null) {
				tv_Salary.setText(position.getLowestSalary());
			}else {
				tv_Salary.setText(position.getLowestSalary() + "-"
						+ position.getHighestSalary());
			}

			tv_company_name.setText(position.getCompanyName());
			if (TextUtils.isEmpty(position.getCities())) {
				tv_work_address.setText("不限");
			}else {
				tv_work_address.setText(position.getCities());
			}
			tv_count.setText(position.getRecruitNumber() + "");

			if (TextUtils.isEmpty(position.getRequireEducation())) {
				tv_condition_education.setText("学历要求: " + "不限");
			}else {
				tv_condition_education.setText("学历要求: " + position.getRequireEducation());
			}

			// Empty working life is shown as zero years, "不限" is shown as is, and any other value
			// gets the unit appended, for example "3" becomes "工作年限: 3年".
			if (TextUtils.isEmpty(position.getWorkingLife())) {
				tv_condition_work.setText("工作年限: 0 年");
			} else if (position.getWorkingLife().equals("不限")) {
				tv_condition_work.setText("工作年限: " + position.getWorkingLife());
			} else {
				tv_condition_work
						.setText("工作年限: " + position.getWorkingLife() + "年");
			}

			tv_Job_description.setText(position.getIntroduction());
		} else {
			// Non-normal postings cannot be applied for from here, so the apply bar is hidden
			// before the same fields are filled.
			rl_apply_job.setVisibility(View.GONE);
			tv_JobName.setText(position.getPositionName());
			tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(position.getPublishTime())));
			tv_Salary.setText(position.getSalary());
			tv_company_name.setText(position.getCompanyName());
			// In this branch only a null city list falls back to "不限"; an empty string is
			// displayed as empty.
			if (position.getCities() == null) {
				tv_work_address.setText("不限");
			}else {
				tv_work_address.setText(position.getCities());
			}
			tv_count.setText(position.getRecruitNumber() + "");

			if (TextUtils.isEmpty(position.getRequireEducation())) {
				tv_condition_education.setText("学历要求: 不限");
			}else {
				tv_condition_education.setText("学历要求: "
						+ position.getRequireEducation());
			}

			if (TextUtils.isEmpty(position.getWorkingLife())) {
				tv_condition_work.setText("工作年限: 0 年");
			} else if (position.getWorkingLife().equals("不限")) {
				tv_condition_work.setText("工作年限: " + position.getWorkingLife());
			} else {
				tv_condition_work
						.setText("工作年限: " + position.getWorkingLife() + "年");
			}

			tv_Job_description.setText(position.getDescription());
		}

	}

	@Override
	public void onClick(View v) {
		int what = v.getId();
		switch (what) {
		case R.id.btn_call_phone:
			// 拨打电话
			if (position != null) {
				// Normal postings need their own phone before the dialog opens, while other
				// postings need a company object; callPhone then picks the number in the same
				// order.
				if (type.equals("normal")) {
					// 岗位
					if (position.getPhone() != null) {
						callPhone();
					} else {
						Toast.makeText(context, "暂无电话号码", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 企业
					if (position.getCompany() != null) {
						callPhone();
					} else {
						Toast.makeText(context, "暂无电话号码", Toast.LENGTH_SHORT).show();
					}
				}

			}
			break;
		case R.id.btn_apply_job:
			// 申请职位
			if (position != null) {
				applay();
			}
			break;
		case R.id.btn_share_position:
			// 分享功能
			JobDetailTabsActivity parentActivity = (JobDetailTabsActivity) getActivity();
			parentActivity.requestShareContent(position.getId());
			break;
		default:
			break;
		}
	}

	// ==================电话号码====================

	public void callPhone() {
		// Picks the posting phone for normal postings and the company phone otherwise, falling
		// back to the posting phone when the company has none, then asks for confirmation before
		// dialing.
		final String number;
		String title = "是否拨打电话";
		if (type.equals("normal")) {
			// 岗位电话
			number = position.getPhone().trim();
		} else {
			// 企业电话
			number = position.getCompany().getPhone() == null ? null : position.getCompany().getPhone().trim();
		}
		final String phone;
		// A blank or missing company number falls back to the posting's own phone, trimmed.
		if (number == null || number.equals("")) {
			phone = position.getPhone() == null ? null : position.getPhone().trim();
		} else {
			phone = number;
		}
		if (null != phone && phone.length() > 0) {
			String phoneNum;
			// Numbers longer than 8 characters are shown with a dash after the first four, for
			// example "07105551234" becomes "0710-5551234"; the dialed URI still uses the undashed
			// number.
			if (phone.length() > 8) {
				phoneNum = phone.substring(0, 4) + "-" + phone.substring(4);
			} else {
				phoneNum = phone;
			}
			BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
			builder.setTitle(title);
			builder.setMessage(phoneNum);
			builder.addButton("拨打",
					R.drawable.mobile_button_pos_selector,
					new BaseDialog.Builder.OnDialogButtonClickListener() {
						@Override
						public boolean onDialogButtonClick(View button) {
							// ACTION_CALL dials directly instead of opening the dialer with the
							// number filled in.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + phone));
							startActivity(intent);
							return false;
						}
					});
			builder.addButton("取消",
					R.drawable.mobile_button_neg_selector,
					null);
			builder.show();
		} else {
			showToast("该单位暂未公布电话");
		}
	}

	/**
	 * Time in milliseconds of the last toast shown; starting at 0 lets the first message through.
	 */
	private long lastToast;
	private void showToast(String msg) {
		long toastTime = System.currentTimeMillis();
		// Shows at most one toast per 3000 ms; a message arriving sooner is dropped, not queued.
		if ((toastTime - lastToast) > 3000) {
			lastToast = toastTime;
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	// ==================申请岗位====================
	private void applay() {
		// Type "other" is not yet supported for applying; logged-out users are sent to the login
		// screen and come back to tap again.
		if (type.equals("other")) {
			showToast("建设中...");
		}else {
			if (UserInfoUtil.isLogin()) {
				//申请岗位
				applyDialog();
			}else {
				//未登录
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * A user whose resume flag is "0" is sent to create a resume; otherwise a confirmation dialog
	 * hands the posting to the parent activity's applayjob.
	 */
	protected void applyDialog() {
		if (UserInfoUtil.getHasResume().equals("0")) {
			// 简历 未创建
			Intent i = new Intent(context, NewSumeCreateActivity.class);
			i.setAction("创建简历");
			startActivity(i);
		} else {
			// 已创建
			BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
			builder.setMessage("确认申请该职位？");
			builder.setTitle("提示");
			builder.addButton("确认",
					R.drawable.mobile_button_pos_selector,
					new BaseDialog.Builder.OnDialogButtonClickListener() {
						@Override
						public boolean onDialogButtonClick(View button) {
							// The dialog callback reaches the hosting activity through the same
							// cast used for sharing.
							JobDetailTabsActivity jobDetailTabsActivity = (JobDetailTabsActivity) getActivity();
							jobDetailTabsActivity.applayjob(position);
							return false;
						}
					});
			builder.addButton("取消",
					R.drawable.mobile_button_neg_selector, null);
			builder.show();
		}
	}
}
