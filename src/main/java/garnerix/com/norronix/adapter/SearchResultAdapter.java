/*
 * Shows ZmdSearchResultPosition entries as job rows with position name, company name, salary and
 * city, reusing rows through a holder stored in the view tag. The constructor and setJobList set
 * the list, and setJobList also resets the pager to page 1 with 20 per page. add appends further
 * results without changing the pager. Missing salary bounds and missing cities are replaced by
 * fixed display text.
 */
package garnerix.com.norronix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.Pager;
import com.model.ZmdSearchResultPosition;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	static class ViewHolder {
		private TextView jobName;
		private TextView companyName;
		private TextView city;
		private TextView salary;
	}

	/**
	 * Shared across getView calls and reassigned at the start of each one. It is meaningful only
	 * within the call that is binding its row.
	 */
	private ViewHolder mViewHolder;

	private List<ZmdSearchResultPosition> jobList;
	
	private CommonActivity context;

	/**
	 * Public so that callers can read and advance paging. It is reset to page 1 with a size of 20
	 * by initPage and setJobList.
	 */
	public Pager pager;
	
	//是否显示距离
	private boolean isShowDistance = true;
	
	private boolean isStyleSearch = true;

	public SearchResultAdapter(List<ZmdSearchResultPosition> list, CommonActivity context) {
		this.initPage();
		this.jobList = list;
		this.context = context;
	}
	
	public void initPage(){
		this.pager = new Pager();
		pager.setCurrent(1);
		pager.setPageSize(20);
	}
	
	/**
	 * 设置是否显示城市距离
	 */
	public void setIsShowDistance(boolean isShow){
		isShowDistance = isShow;
	}
	
	/**
	 * 设置是否为搜索样式
	 */
	public void setIsStyleSearch(boolean isStyleSearch){
		this.isStyleSearch = isStyleSearch;
	}

	@Override
	public int getCount() {
		return jobList == null ? 0 : jobList.size();
	}

	@Override
	public Object getItem(int position) {
		// No entry object is exposed here. Callers reach entries through getJobList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context content = parent.getContext();
		// Inflation and view lookups happen only for a new row. A recycled row returns its holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(content).inflate(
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
		ZmdSearchResultPosition job = jobList.get(position);
		if (job != null) {
			mViewHolder.jobName.setText(job.getPositionName());
			mViewHolder.companyName.setText(job.getCompanyName());
			// If either bound is null, the negotiable text is shown, so a range appears only when
			// both values exist, as in 3000 and 5000 giving 3000-5000.
			if (job.getLowestSalary()==null||job.getHighestSalary()==null) {
				mViewHolder.salary.setText("面议");
			} else {
				mViewHolder.salary.setText(job.getLowestSalary() + "-" + job.getHighestSalary());
			}
			// A null cities value is replaced with a fixed default city name instead of being left
			// blank.
			if (job.getCities()==null) {
				mViewHolder.city.setText("襄阳");
			} else {
				mViewHolder.city.setText(job.getCities());
			}
		} else {
			// A null entry clears all fields so that a reused row keeps none of the previous
			// result.
			mViewHolder.jobName.setText("");
			mViewHolder.companyName.setText("");
			mViewHolder.city.setText("");
			mViewHolder.salary.setText("");
		}
		return convertView;
	}

	public List<ZmdSearchResultPosition> getJobList() {
		return jobList;
	}

	public void setJobList(List<ZmdSearchResultPosition> jobList) {
		this.jobList = jobList;
		this.pager.setCurrent(1);
		this.pager.setPageSize(20);
	}

	/**
	 * Creates the list when it is still null and ignores a null batch, so later pages are appended
	 * to earlier ones.
	 */
	public void add(List<ZmdSearchResultPosition> addJob) {
		if (null == this.jobList)
			this.jobList = new ArrayList<ZmdSearchResultPosition>();
		if (null != addJob)
			this.jobList.addAll(addJob);
	}

}
