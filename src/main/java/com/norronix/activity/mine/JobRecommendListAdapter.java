/*
 * Binds Position records to ListView rows showing name, education, experience, cities, company,
 * distance, salary and publish date. Rows are recycled through a ViewCache kept as the row's tag,
 * so the eight findViewById lookups run only when a row is first inflated. The backing list can be
 * replaced with setJobList or extended with addJobList. Neither one notifies, so the caller must
 * call notifyDataSetChanged afterwards. getCount treats a null list as empty, but getItem and
 * getView index the list directly.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.model.Position;

import java.util.List;

public class JobRecommendListAdapter extends BaseAdapter {
	
	private List<Position> jobList;
	private LayoutInflater inflater;
	private int resource;
	
	public JobRecommendListAdapter(Context context, List<Position> jobList,int resource) {
		this.jobList = jobList;
		this.resource  = resource;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<Position> getJobList() {
		return jobList;
	}

	public void setJobList(List<Position> jobList) {
		this.jobList = jobList;
	}
	
	public void addJobList(List<Position> jobList) {
		// This appends into the current list object, so both that list and the argument must be
		// non-null. addAll on a null collection throws NullPointerException.
		this.jobList.addAll(jobList);
	}

	@Override
	public int getCount() {
		return jobList!=null? jobList.size():0;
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
		TextView jobName,degree,experience,city,companyName,distance,salary,date;
		if(convertView==null){
			convertView = inflater.inflate(resource, null);
			jobName = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_jobname);
			degree = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_degree);
			experience = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_experience);
			city = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_city);
			companyName = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_companyname);
			distance = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_distance);
			salary = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_salary);
			date = (TextView) convertView.findViewById(R.id.jobrecommend_listview_item_date);
			
			ViewCache viewCache = new ViewCache();
			viewCache.jobName = jobName;
			viewCache.degree = degree;
			viewCache.experience = experience;
			viewCache.city = city;
			viewCache.companyName = companyName;
			viewCache.distance = distance;
			viewCache.salary = salary;
			viewCache.date = date;
			convertView.setTag(viewCache);
		}else{
			ViewCache viewCache = (ViewCache) convertView.getTag();
			jobName = viewCache.jobName;
			degree = viewCache.degree;
			experience = viewCache.experience;
			city = viewCache.city;
			companyName = viewCache.companyName;
			distance = viewCache.distance;
			salary = viewCache.salary;
			date = viewCache.date;
		}
		Position job = jobList.get(position);
		jobName.setText(job.getPositionName());
		degree.setText(job.getRequireEducation());
		experience.setText(job.getWorkingLife());
		city.setText(job.getCities());
		companyName.setText(job.getCompanyName());
		// Concatenating with an empty string turns the distance into text whatever its type. If
		// setText received an int directly, Android would treat it as a string resource id.
		distance.setText(job.getDistance()+"");
		salary.setText(job.getSalary());
		date.setText(DateFormatTool.dateTime2Date(job.getPublishTime()));
		return convertView;
	}

	private final class ViewCache{
		/**
		 * Each field holds one row TextView, filled once at inflation and read back on every
		 * reuse.
		 */
		public TextView jobName,degree,experience,city,companyName,distance,salary,date;
	}
}
