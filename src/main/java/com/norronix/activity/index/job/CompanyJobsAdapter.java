/*
 * Shows one row per Position, each with only the position name, in a recycled layout_otherjob_item
 * view. It keeps the caller's list by reference, so a caller that edits that list and then calls
 * notifyDataSetChanged changes the rows. add appends and notifies, while setJobs swaps the list
 * without notifying. A Pager at page 1 with 20 per page is created at construction and again by
 * setJobs.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.Pager;
import com.model.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业其他职位
 * 
 * @ClassName: CompanyJobsAdapter
 * 
 */
public class CompanyJobsAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	List<Position> jobs;

	public Pager pager;

	public CompanyJobsAdapter(Context context, List<Position> jobs) {
		initPage();
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.jobs = jobs;
	}

	public void initPage() {
		pager = new Pager();
		pager.setCurrent(1);
		pager.setPageSize(20);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data exists.
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Position job = jobs.get(position);
		ViewHolder vHolder;
		// A row view is inflated only when no recycled view is passed in; otherwise the holder
		// kept in its tag is reused and rebound to this position's job.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.layout_otherjob_item, null);
			bindView(vHolder, convertView, job);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
			bindView(vHolder, convertView, job);
		}
		return convertView;
	}

	public void bindView(ViewHolder viewHolder, View view, Position job) {
		viewHolder.tvJobName = (TextView) view.findViewById(R.id.tv_job_name);
		viewHolder.tvJobName.setText(job.getPositionName());
	}

	public void add(List<Position> addJob) {
		// Creates the list when it is null so appending works on an adapter built with null; a
		// null addJob changes nothing and triggers no refresh.
		if (jobs == null) {
			jobs = new ArrayList<>();
		}
		if (addJob != null) {
			jobs.addAll(addJob);
			notifyDataSetChanged();
		}
	}

	public List<Position> getJobs() {
		return jobs;
	}

	public void setJobs(List<Position> jobs) {
		this.jobs = jobs;
		initPage();
	}

	private class ViewHolder {
		public TextView tvJobName;
	}
}
