/*
 * Shows the details of one job posting, passed in as a serializable Position argument, and handles
 * its call, apply and share buttons. onCreateView inflates the layout, reads the argument and
 * calls init to bind the widgets. onResume then writes the posting's fields into them each time
 * the fragment comes back, with fallback text for some empty fields. onClick dispatches on the
 * button id: the call button opens a confirm dialog that dials the number, apply shows a notice,
 * and share is handed to the hosting STJobDetailTabsActivity with the posting's id.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.model.Position;
import com.widget.BaseDialog;

@SuppressLint("NewApi")
public class STJobDetailsFragment extends Fragment implements View.OnClickListener  {
	/**
	 * Application context set in onCreateView; every Toast in this fragment uses it.
	 */
	private Context context;
	private View view;
	private Position position;
	private Button btn_call_phone;//联系电话
	private Button btn_apply_job;//申请职位
	private Button btn_share_position;//分享职位
	private TextView tv_JobName;// 职位名称
	private TextView tv_Salary;// 薪资
	private TextView tv_company_name;//公司名称
	private TextView tv_work_address;//工作地点
	private TextView tv_condition_education;//学历
	private TextView tv_condition_work;//工作年限
	private TextView tv_count;//招聘人数
	private TextView tv_date;//发布时间
	private TextView tv_Job_description;//职位描述
	/**
	 * Epoch millis of the last toast shown by showToast; it starts at 0, so the first toast always
	 * shows.
	 */
	private long lastToast;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.st_layout_job_detail, null);
		// The fragment must be created with arguments holding a Position under the key "Position",
		// since onResume and onClick read it without checks.
		position = (Position) this.getArguments().getSerializable("Position");
		init(view);
		return view;
	}

	/**
	 * Looks up every widget field; it must run before onResume, which writes into these fields.
	 */
	private void init(View view) {
		btn_call_phone = (Button) view.findViewById(R.id.btn_call_phone);
		btn_apply_job = (Button) view.findViewById(R.id.btn_apply_job);
		btn_share_position = (Button) view.findViewById(R.id.btn_share_position);
		
		tv_JobName = (TextView) view.findViewById(R.id.tv_JobName);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_Salary = (TextView) view.findViewById(R.id.tv_Salary);
	    tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
	    tv_work_address = (TextView) view.findViewById(R.id.tv_work_address);
	    tv_count = (TextView) view.findViewById(R.id.tv_count);
	    tv_condition_education = (TextView) view.findViewById(R.id.tv_condition_education);
	    tv_condition_work = (TextView) view.findViewById(R.id.tv_condition_work_exp);
	    tv_Job_description = (TextView) view.findViewById(R.id.tv_Job_description);
	    
	    // All three buttons share this fragment's onClick, which tells them apart by view id.
	    btn_apply_job.setOnClickListener(this);
	    btn_call_phone.setOnClickListener(this);
	    btn_share_position.setOnClickListener(this);
	}

	/**
	 * Refills every field on each resume from the same Position. The publish time is a string of
	 * epoch millis; a non-numeric value makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public void onResume() {
		super.onResume();
	    tv_JobName.setText(position.getPositionName());
		tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(position.getPublishTime())));// 发布日期
		// With no highest salary only the lowest is shown; otherwise both are joined, e.g. "3000"
		// and "5000" give "3000-5000".
		if(position.getHighestSalary()==null){
			tv_Salary.setText(position.getLowestSalary()); // 薪资
		}else{
			tv_Salary.setText(position.getLowestSalary()+"-"+position.getHighestSalary()); // 薪资
		}
		tv_company_name.setText(position.getCompanyName());
		if(position.getCities()==null){
			tv_work_address.setText("不限");
		}else{
			tv_work_address.setText(position.getCities());
		}
		
		// Appending "" turns the number into text; TextView.setText with an int would treat it as
		// a string resource id.
		tv_count.setText(position.getRecruitNumber()+"");
		if(position.getRequireEducation()==null){
			tv_condition_education.setText("学历:无");
		}else{
			tv_condition_education.setText("学历:"+position.getRequireEducation());
		}
		
		// A null working life shows zero years, the "不限" value is shown without a unit, and any
		// other value gets "年" appended, e.g. "3" gives "工作年限:3年".
		if(position.getWorkingLife()==null){
			tv_condition_work.setText("工作年限: 0 年");
		}else{
			if(position.getWorkingLife().equals("不限")){
				tv_condition_work.setText("工作年限:"+position.getWorkingLife());
			}else{
				tv_condition_work.setText("工作年限:"+position.getWorkingLife()+"年");
			}		
		}
		
		tv_Job_description.setText(position.getIntroduction());
	}

	@Override
	public void onClick(View v) {
		int what=v.getId();
		switch (what) {
		case R.id.btn_call_phone:
			// A posting without a phone number gets a short notice instead of the dialog.
			if(position!=null){
				if(position.getPhone()==null){
		        	Toast.makeText(context, "暂无电话号码",Toast.LENGTH_SHORT).show();
		        }else{
		        	callPhone();
		        }
			}
			break;
		case R.id.btn_apply_job:
			Toast.makeText(context, "建设中，敬请期待", Toast.LENGTH_SHORT).show();
			break;
			// 分享职位
		case R.id.btn_share_position:
			// The cast assumes the host activity is STJobDetailTabsActivity; any other host throws
			// ClassCastException.
			STJobDetailTabsActivity parentActivity=(STJobDetailTabsActivity) getActivity();
			parentActivity.requestShareContent(position.getId());
			break;
		}		
	}
	
	/**
	 * Requires a non-null phone, since trim is called on it directly. It asks for confirmation in
	 * a dialog before dialing, and shows a rate-limited notice when the trimmed number is empty.
	 */
	public void callPhone(){
        String phoneNumber = position.getPhone().trim();
        if (phoneNumber == null && phoneNumber.equals("")) {
            phoneNumber = position.getPhone().trim();
        }
        if (phoneNumber != null && phoneNumber.length() > 0){  	
            // Only the displayed message gets a hyphen after the first four characters, e.g.
            // "123456789" shows as "1234-56789"; numbers of eight or fewer characters show
            // unchanged.
            String msg;
            // 较长号码在区号后加连字符
            if (phoneNumber.length() > 8)
                msg = phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4);

            else
                msg = phoneNumber;

            // A final copy is needed so the anonymous listener can capture it; the dialed number
            // is the trimmed one, without the hyphen.
            final String number = phoneNumber;
            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            builder.setTitle("是否拨打电话");
            builder.setMessage(msg);
            builder.addButton("拨打", R.drawable.mobile_button_pos_selector, new BaseDialog.Builder.OnDialogButtonClickListener() {
                public boolean onDialogButtonClick(View view) {
                    // ACTION_CALL places the call directly rather than opening the dialer, so the
                    // app needs the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    startActivity(intent);
                    return false;
                }
            });
            // The cancel button has no listener.
            builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
            builder.show();
        }
        else
        	showToast("该单位暂未公布电话");
	}
	
	/**
	 * Drops any message that comes within 3000 ms of the last shown toast. lastToast only moves
	 * when a toast is actually shown, so the window counts from the last visible one.
	 */
	private void showToast(String msg) {
        long toastTime = System.currentTimeMillis();
        if ((toastTime - lastToast) > 3000) {
            lastToast = toastTime;
            Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
        }
    }
	
}
