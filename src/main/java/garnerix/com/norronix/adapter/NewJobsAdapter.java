/*
 * Shows Position entries as job rows with position name, company name, cities and salary, reusing
 * rows through a holder stored in the view tag. The list comes from the constructor or setJobList,
 * and setJobList also rewinds the pager to page 1 with 20 per page. add appends a later batch
 * without touching the pager. getJob returns the entry behind a row, since getItem yields only the
 * position.
 */
package garnerix.com.norronix.adapter;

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

/**
 * 新岗位职业
 */
public class NewJobsAdapter extends BaseAdapter {
	static class ViewHolder {
		private TextView jobName;
		private TextView companyName;
		private TextView city;
		private TextView salary;
	}

	/**
	 * Reassigned at the start of every getView call, so it always points at the holder of the row
	 * currently being bound.
	 */
	private ViewHolder mViewHolder;

	private List<Position> jobList;
	
	private CommonActivity context;

	/**
	 * Public page state that callers read and advance. initPage and setJobList reset it to page 1
	 * with a size of 20.
	 */
	public Pager pager;
	
	//是否显示距离
	private boolean isShowDistance = true;
	
	private boolean isStyleSearch = true;

	public NewJobsAdapter(List<Position> list, CommonActivity context) {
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
		// Returns the boxed position, not the entry. Use getJob to get the Position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context content = parent.getContext();
		// The layout is inflated and views are looked up only when no recycled row is given.
		// Otherwise the holder comes back from the tag.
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
		Position job = jobList.get(position);
		if (job != null) {
			mViewHolder.jobName.setText(job.getPositionName());
			mViewHolder.companyName.setText(job.getCompanyName());
			String cityStr = job.getCities();
			// Surrounding whitespace is trimmed from the cities text. A null or empty value leaves
			// the field blank, so a recycled row never shows an old city.
			if (StringUtil.isNotEmpty(cityStr)) {
				mViewHolder.city.setText(cityStr.trim());
			}
			else {
				mViewHolder.city.setText("");
			}
			
			// The range form is used only when the upper bound is present and is not the literal
			// text null. For example, 3000 and 5000 show 3000-5000, while an upper bound of null
			// shows just the lower value.
			if (!TextUtils.isEmpty(job.getHighestSalary()) && !job.getHighestSalary().equals("null")) {
				mViewHolder.salary.setText(job.getLowestSalary() + "-" + job.getHighestSalary());
			} else {
				mViewHolder.salary.setText(job.getLowestSalary());
			}
		} else {
			// A null entry blanks all four fields so that no stale text from a reused row remains.
			mViewHolder.jobName.setText("");
			mViewHolder.companyName.setText("");
			mViewHolder.city.setText("");
			mViewHolder.salary.setText("");
		}
		return convertView;
	}

	public List<Position> getJobList() {
		return jobList;
	}
	
	public Position getJob(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, and fails if the list
		// is null.
		return jobList.get(position);
	}

	public void setJobList(List<Position> jobList) {
		this.jobList = jobList;
		this.pager.setCurrent(1);
		this.pager.setPageSize(20);
	}

	/**
	 * Creates the list on first use and skips a null batch. The pager is left unchanged, so moving
	 * to the next page is up to the caller.
	 */
	public void add(List<Position> addJob) {
		if (null == this.jobList)
			this.jobList = new ArrayList<Position>();
		if (null != addJob)
			this.jobList.addAll(addJob);
	}

}
