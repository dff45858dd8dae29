/*
 * Adapts a list of PositionApply records to a ListView, with one row per record showing job name,
 * company name and delivery date. getCount treats a null list as empty, but getItem and getView
 * index the list directly, so a list must be set whenever rows are requested. setJobList replaces
 * the backing list and addJobList appends to it. Neither one notifies, so the caller must call
 * notifyDataSetChanged afterwards. Rows are recycled: a row layout is inflated once, its three
 * TextViews are kept in a ViewCache tag, and later calls reuse them.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.mine.PositionApply;

import java.util.List;

public class JobApplyListAdapter  extends BaseAdapter{

	private List<PositionApply> jobList;
	private LayoutInflater inflater;
	private int resource;
	
	public JobApplyListAdapter(Context context,List<PositionApply> jobList,int resource) {
		this.jobList = jobList;
		this.resource  = resource;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<PositionApply> getJobList() {
		return jobList;
	}

	public void setJobList(List<PositionApply> jobList) {
		this.jobList = jobList;
	}

	public void addJobList(List<PositionApply> jobList) {
		// Appending changes the list object held at construction or by setJobList in place, so the
		// caller's own reference to that list sees the new items too. A null argument is ignored.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView jobNameText,companyNameText,applyDateText;
		if(convertView==null){
			convertView = inflater.inflate(resource, null);
			jobNameText = (TextView) convertView.findViewById(R.id.apply_job_name);
			companyNameText = (TextView) convertView.findViewById(R.id.apply_job_company_name);
			applyDateText = (TextView) convertView.findViewById(R.id.apply_job_date);
			
			ViewCache viewCache = new ViewCache();
			viewCache.jobNameText = jobNameText;
			viewCache.companyNameText = companyNameText;
			viewCache.applyDateText = applyDateText;
			convertView.setTag(viewCache);
		}else{
			ViewCache viewCache = (ViewCache) convertView.getTag();
			jobNameText = viewCache.jobNameText;
			companyNameText = viewCache.companyNameText;
			applyDateText = viewCache.applyDateText;
		}
		PositionApply job = jobList.get(position);
		jobNameText.setText(job.getName());
		companyNameText.setText(job.getEname());
		// The delivery time must be a numeric string, which is taken as epoch milliseconds.
		// Long.parseLong throws NumberFormatException on null or non-digit text.
		applyDateText.setText(DateFormat.format("yyyy-MM-dd", Long.parseLong(job.getDeliveryTime())));
		return convertView;
	}
	
	private final class ViewCache{
		public TextView jobNameText;
		public TextView companyNameText;
		public TextView applyDateText;
	}

}
