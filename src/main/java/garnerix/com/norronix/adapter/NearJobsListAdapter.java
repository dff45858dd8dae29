/*
 * Shows ZmdPosition entries as job rows with position name, unit name, distance and salary, using
 * a view holder kept in each row's tag. The constructor sets the list. setJobList replaces it and
 * rewinds the pager to page 1 with 20 per page. add appends a batch and leaves the pager as it is.
 * None of these methods calls notifyDataSetChanged.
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
import com.model.ZmdPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 身边的职业
 */
public class NearJobsListAdapter extends BaseAdapter {
	static class ViewHolder {
		private TextView jobName;
		private TextView companyName;
		private TextView city;
		private TextView salary;
	}

	/**
	 * Shared by all getView calls and reassigned at the start of each one. It only refers to the
	 * row being bound in the current call.
	 */
	private ViewHolder mViewHolder;

	private List<ZmdPosition> jobList;
	
	private CommonActivity context;

	/**
	 * Public so that callers can read and move the page state. initPage and setJobList both set it
	 * to page 1 with a size of 20.
	 */
	public Pager pager;
	
	//是否显示距离
	private boolean isShowDistance = true;
	
	private boolean isStyleSearch = true;

	public NearJobsListAdapter(List<ZmdPosition> list, CommonActivity context) {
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
		// No item object is exposed. Entries are read through getJobList instead.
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
		// The layout is inflated and the four text views are looked up only for a new row. A
		// recycled row returns its holder through the tag stored below.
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
		ZmdPosition job = jobList.get(position);
		if (job != null) {
			mViewHolder.jobName.setText(job.getpositionName());
			mViewHolder.companyName.setText(job.getUnitName());
			mViewHolder.city.setText(job.getDistance());
			// When distance display is off, the distance view is removed from the layout rather
			// than left blank.
			if (!isShowDistance) {
				mViewHolder.city.setVisibility(View.GONE);
			}
			// The negotiable-salary text appears only when both bounds are null. Otherwise the two
			// values are joined with a hyphen, so 3000 and 5000 give 3000-5000.
			if (job.getLowestSalary()==null&&job.getHighestSalary()==null) {
				mViewHolder.salary.setText("面议");
			} else {
			     mViewHolder.salary.setText(job.getLowestSalary() + "-" + job.getHighestSalary());
			}
		} else {
			// A null entry clears every field, so a recycled row keeps none of the previous job's
			// text.
			mViewHolder.jobName.setText("");
			mViewHolder.companyName.setText("");
			mViewHolder.city.setText("");
			mViewHolder.salary.setText("");
		}
		return convertView;
	}

	public List<ZmdPosition> getJobList() {
		return jobList;
	}

	public void setJobList(List<ZmdPosition> jobList) {
		this.jobList = jobList;
		this.pager.setCurrent(1);
		this.pager.setPageSize(20);
	}

	/**
	 * Creates the list on first use and ignores a null batch, so repeated page loads just
	 * accumulate entries.
	 */
	public void add(List<ZmdPosition> addJob) {
		if (null == this.jobList)
			this.jobList = new ArrayList<ZmdPosition>();
		if (null != addJob)
			this.jobList.addAll(addJob);
	}

}
