/*
 * Supplies list rows for job postings held in a List of Position, binding each row's title,
 * company, a location-or-distance line and a salary range into a recycled ViewHolder. The adapter
 * also owns a Pager that starts at page 1 with 20 records; the constructor, initPage and
 * setJobList all reset it to those values, while add appends further pages to the same list. The
 * location line reads city IDs from the hosting CommonActivity, so that activity must be passed in
 * and must return a non-null getCityId whenever getView runs in search style.
 */
package com.norronix.activity.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.Pager;
import com.norronix.util.StringUtil;
import com.model.Position;

import java.util.ArrayList;
import java.util.List;

public class PushJobsAdpater extends BaseAdapter {
	static class ViewHolder {
		private TextView jobName;
		private TextView companyName;
		private TextView city;
		private TextView salary;
	}

	/**
	 * Holds only the holder of the row currently being bound; each getView call overwrites it
	 * before use.
	 */
	private ViewHolder mViewHolder;
	/**
	 * 工作列表
	 */
	private List<Position> jobList;

	/**
	 * When false, getView hides the location line with GONE.
	 */
	private boolean isShowDistance = true;// 是否显示距离，默认是显示

	private boolean isStyleSearch = true;

	/**
	 * 当前activity
	 */
	private CommonActivity context;

	public Pager pager;

	/**
	 * 构造函数
	 * 
	 * @param jobList
	 * @param context
	 */
	public PushJobsAdpater(List<Position> jobList, CommonActivity context) {
		super();
		initPage();
		this.jobList = jobList;
		this.context = context;
	}

	public void initPage() {
		pager = new Pager();
		pager.setCurrent(1);
		pager.setPageSize(20);
	}

	public void setIsShowDistance(boolean isShow) {
		this.isShowDistance = isShow;
	}

	// 设置为推荐职位样式
	public void setIsStyleSearch (boolean isStyleSearch) {
		this.isStyleSearch = isStyleSearch;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before any data arrives.
		return jobList == null ? 0 : jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Context parentContext = parent.getContext();
		// A fresh row is inflated only when there is no recycled view; its four views are looked
		// up once and cached in the tag, so later reuse skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(parentContext).inflate(
					R.layout.activity_index_recommend_job_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.jobName = (TextView) convertView
					.findViewById(R.id.p_position_name);
			mViewHolder.companyName = (TextView) convertView
					.findViewById(R.id.p_company_name);
			mViewHolder.city = (TextView) convertView
					.findViewById(R.id.p_work_space);
			mViewHolder.salary = (TextView) convertView
					.findViewById(R.id.p_salary_name);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		Position job = jobList.get(position);

		if (job != null) {
			mViewHolder.jobName.setText(job.getPositionName());
			mViewHolder.companyName.setText(job
					.getCompanyName());
			// Distance replaces the city only in search style, only for a non-empty distance, and
			// only when either no city is selected but a current city exists, or the current and
			// selected city IDs match ignoring case. Example: cityId "7" with an empty
			// selectedCityId makes the first branch true, so a distance of "1.2km" is shown.
			if (this.isStyleSearch && (
					(!StringUtil.isNotEmpty(context.getSelectedCityId())
							&& StringUtil.isNotEmpty(context.getCityId()))
					|| context.getCityId().equalsIgnoreCase(context.getSelectedCityId())
				)&& job.getDistance() != null && job.getDistance().length()>0) {

				mViewHolder.city.setText(job.getDistance());

			} else {
				String cityStr = job.getCities();
				// Null or empty city text falls back to a fixed city name.
				if (!StringUtil.isNotEmpty(cityStr)) {
					cityStr = "襄阳市";
				}
				
				mViewHolder.city.setText(cityStr);
			}
			if (!isShowDistance) {
				mViewHolder.city.setVisibility(android.view.View.GONE);
			}
			// If either bound is missing, a negotiable-salary label is shown; otherwise the bounds
			// are joined with a hyphen, e.g. "3000" and "5000" give "3000-5000".
			if (TextUtils.isEmpty(job.getLowestSalary())
					|| TextUtils.isEmpty(job.getHighestSalary())) {
				mViewHolder.salary.setText("面议");
			} else {
				mViewHolder.salary.setText(job.getLowestSalary() + "-"
						+ job.getHighestSalary());
			}
		} else {
			// A null entry still gets every field reset, so a recycled row does not keep the
			// previous job's text.
			mViewHolder.jobName.setText("");
			mViewHolder.companyName.setText("");
			mViewHolder.city.setText("襄阳市");
			mViewHolder.salary.setText("");
		}

		return convertView;

	}

	public List<Position> getJobList() {
		return jobList;
	}

	/**
	 * Replacing the list resets paging to page 1 of 20 so the next load starts over.
	 */
	public void setJobList(List<Position> jobList) {
		this.jobList = jobList;
		this.pager.setCurrent(1);
		this.pager.setPageSize(20);
	}

	/**
	 * Appends a loaded page, creating the list first if it is null and ignoring a null page; no
	 * change notification is sent here.
	 */
	public void add(List<Position> addJob) {
		if (jobList == null) {
			jobList = new ArrayList<Position>();
		}

		if (addJob != null) {
			jobList.addAll(addJob);
		}
	}

}
