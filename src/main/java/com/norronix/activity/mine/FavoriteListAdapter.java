/*
 * Binds favorited jobs to list rows showing job name, company name and favorite date, and adds a
 * swipe-left gesture that reveals a per-row delete button. A touch listener on each row records
 * the down and up coordinates in shared fields and decides on lift whether the gesture was a
 * vertical drag, a left swipe or a tap. The button field remembers the row whose delete button is
 * showing, so the next touch hides it. Pressing that button hands the row's position id to
 * FavoriteActivity.deleteItem.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.mine.PositionFavorite;

import java.util.List;

// 职位名称，公司名称，收藏日期
public class FavoriteListAdapter extends BaseAdapter {
	/**
	 * The delete button currently revealed, or null before any swipe; it is shared across all
	 * rows, so only one stays open.
	 */
	private Button button;
	private List<PositionFavorite> jobList;
	private int resource;
	private LayoutInflater inflater;
	private Context context;
	private FavoriteActivity activity;
	
	//判断是否是编辑模式
	private boolean isEditMode;
	static class ViewHolder {
		TextView jobNameText; // 职位名称
		TextView companyNameText; // 公司名称
		TextView applyDateText; // 收藏日期
		Button button;
	}
	
	public FavoriteListAdapter(FavoriteActivity activity, Context context,
			List<PositionFavorite> jobList, int resource) {
		isEditMode =false;
		this.jobList = jobList;
		this.resource = resource;
		this.context = context;
		this.activity=activity;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public List<PositionFavorite> getJobList() {
		return jobList;
	}
	/**
	 * Stores the given list by reference; addJobList later appends into that same list, so the
	 * list passed here must be mutable.
	 */
	public void setJobList(List<PositionFavorite> jobList) {
		this.jobList = jobList;
	}
	public void addJobList(List<PositionFavorite> jobList) {
		if (jobList != null) this.jobList.addAll(jobList);
	}
	@Override
	public int getCount() {
		return jobList != null ? jobList.size() : 0;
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
		ViewHolder holder;
		// Rows are recycled through the ViewHolder tag; the touch listener reads the holder back
		// from the view's tag rather than capturing it.
		if(convertView == null) {
			convertView = inflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.jobNameText = (TextView) convertView.findViewById(R.id.favorite_job_name);
			holder.companyNameText = (TextView) convertView.findViewById(R.id.favorite_job_company_name);
			holder.applyDateText = (TextView) convertView.findViewById(R.id.favorite_job_date);
			holder.button=(Button) convertView.findViewById(R.id.job_favorite_delect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PositionFavorite job = jobList.get(position);
		
		holder.jobNameText.setText(job.getName());
		holder.companyNameText.setText(job.getEname());
		// collectionTime is parsed as epoch milliseconds; a non-numeric or empty value throws
		// NumberFormatException while the row binds.
		holder.applyDateText.setText(DateFormat.format("yyyy-MM-dd", Long.parseLong(job.getCollectionTime())));
		// Each bind hides the button, so a recycled row never shows a delete button left from
		// another item.
		holder.button.setVisibility(View.GONE);
		
		// 左滑显示删除按钮
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewHolder holder = (ViewHolder) v.getTag();
				boolean result = false;
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						downY=event.getY();
						downX=event.getX();
						if (button!= null) {
							button.setVisibility(View.GONE);
						}
						// Keeps the gesture, so the lift reaches this row; the list still takes a
						// vertical drag from it.
						result = true;
						break;
					case MotionEvent.ACTION_UP:
						upX=event.getX();
						upY=event.getY();
						break;
				}
				if (event.getAction() == MotionEvent.ACTION_UP && holder.button!= null) {
					// On the lift, vertical travel over 100 px since the down consumes the event.
					// Otherwise a leftward travel over 50 px reveals this row's button and records
					// it as the open one. For example, down at x 300 and up at x 240 travels 60.
					if (Math.abs(downY-upY) >100) {
						result = true;
					}else if(downX-upX>50){
						holder.button.setVisibility(View.VISIBLE);
						button=holder.button;
						result = true;
					}else{
						// A tap: the row kept the gesture, so it hands the click to the list.
						AdapterView<?> list = (AdapterView<?>) v.getParent();
						int row = list.getPositionForView(v);
						list.performItemClick(v, row, list.getItemIdAtPosition(row));
					}
				}
				return result;
			}
		});
		
		// The listener is set on every bind so the captured job follows the row's current item;
		// the null check lets the delete go through only while a revealed button is on record.
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (button!= null) {
					button.setVisibility(View.GONE);
					activity.deleteItem(job.getPositionId());
				}
			}
		});
		return convertView;
	}
	/**
	 * Gesture coordinates are held by the adapter and shared by all rows; each down and up
	 * overwrites them.
	 */
	private float downX;
	private float upX;
	private float downY;
	private float upY;
	public boolean isEditMode() {
		return isEditMode;
	}
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
	
}
