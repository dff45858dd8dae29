/*
 * Binds interview invitations to rows showing position name, company name and date, and
 * substitutes 未知 for any empty field. The activity owns the list passed in; setJobList swaps the
 * reference and addJobList appends into it.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.StringUtil;
import com.model.mine.InterviewInvitation;

import java.util.List;

public class InterviewInvitListAdapter extends BaseAdapter {
	private CommonActivity context;
	private List<InterviewInvitation> jobList;
	private int resource;
	private LayoutInflater inflater;
	
	public InterviewInvitListAdapter(CommonActivity context, List<InterviewInvitation>  jobList, int resource) {
		this.context = context;
		this.jobList = jobList;
		this.resource = resource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<InterviewInvitation> getJobList() {
		return jobList;
	}

	public void setJobList(List<InterviewInvitation> jobList) {
		this.jobList = jobList;
	}
	
	public void addJobList(List<InterviewInvitation> jobList) {
		if (jobList != null) this.jobList.addAll(jobList);
	}
	
	@Override
	public int getCount() {
		return jobList == null ? 0 : jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call instead of reusing convertView, which is what the
	 * annotation keeps lint from flagging.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(resource,null);
		TextView tvCompanyName = (TextView) view.findViewById(R.id.interview_company_name);
		TextView tvSendDate = (TextView) view.findViewById(R.id.interview_time);
		TextView positionName = (TextView)view.findViewById(R.id.interview_positionName);

		InterviewInvitation invitation = jobList.get(position);
		if(StringUtil.isNotEmpty(invitation.getPositionName())) {
			positionName.setText(invitation.getPositionName());
		} else {
			positionName.setText("未知");
		}
		//公司名称
		if (StringUtil.isNotEmpty(invitation.getCompanyName())) {
			tvCompanyName.setText(invitation.getCompanyName());
		}else {
			tvCompanyName.setText("未知");
		}
		//面试时间
		if (StringUtil.isNotEmpty(invitation.getApplyTime())) {
			// applyTime holds epoch milliseconds as text; for example 86400000 formats as
			// 1970-01-02 in a UTC time zone, and non-numeric text throws NumberFormatException.
			tvSendDate.setText(DateFormat.format("yyyy-MM-dd", Long.parseLong(invitation.getApplyTime())));
		}else {
			tvSendDate.setText("未知");
		}
		return view;
	}

}
