/*
 * Adapts a list of JobViewHistory records to rows of a caller-chosen layout that show the position
 * name, company name and access date. Each row caches its three text views in a ViewCache tag, so
 * recycled rows skip findViewById. setJobList replaces the list and addJobList extends it in
 * place; neither one notifies the list view.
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
import com.norronix.util.StringUtil;
import com.model.JobViewHistory;

import java.util.List;

public class JobViewListAdapter extends BaseAdapter {

	private List<JobViewHistory> jobList;
	private int resource;
	private LayoutInflater inflater;

	/**
	 * resource is the row layout id. It must contain the view_job_name, view_job_company_name and
	 * view_job_date views that getView looks up.
	 */
	public JobViewListAdapter(Context context, List<JobViewHistory> jobList, int resource) {
		this.jobList = jobList;
		this.resource = resource;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}

	public List<JobViewHistory> getJobList() {
		return jobList;
	}

	public void setJobList(List<JobViewHistory> jobList) {
		this.jobList = jobList;
	}

	/**
	 * Appends to the current list object in place, so the list passed to the constructor or to
	 * setJobList changes too. A null argument is ignored.
	 */
	public void addJobList(List<JobViewHistory> jobList) {
		if (jobList != null) this.jobList.addAll(jobList);
	}

	@Override
	public int getCount() {
		return jobList==null?0:jobList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself, while getItemId returns only the position.
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView jobNameText;
		TextView companyNameText;
		TextView applyDateText;
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			jobNameText = (TextView)convertView.findViewById(R.id.view_job_name);
			companyNameText = (TextView)convertView.findViewById(R.id.view_job_company_name);
			applyDateText = (TextView)convertView.findViewById(R.id.view_job_date);

			ViewCache cache = new ViewCache();
			cache.jobNameText = jobNameText;
			cache.companyNameText = companyNameText;
			cache.applyDateText = applyDateText;

			convertView.setTag(cache);
		} else {
			ViewCache cache = (ViewCache) convertView.getTag();
			jobNameText = cache.jobNameText;
			companyNameText = cache.companyNameText;
			applyDateText = cache.applyDateText;
		}
		JobViewHistory job = jobList.get(position);
		
		jobNameText.setText(job.getPositionName());
		companyNameText.setText(job.getCompanyName());
		// When StringUtil.isNotEmpty accepts the value, it is parsed as epoch milliseconds and
		// formatted as yyyy-MM-dd in the device time zone. Otherwise the text is cleared, so a
		// recycled row does not keep an earlier row's date.
		if(StringUtil.isNotEmpty(job.getAccessTime()))
			applyDateText.setText(DateFormat.format("yyyy-MM-dd", Long.parseLong(job.getAccessTime())));
		else
			applyDateText.setText("");
		return convertView;
	   }	

	private final class ViewCache {
		public TextView jobNameText;
		public TextView companyNameText;
		public TextView applyDateText;
	}

}
