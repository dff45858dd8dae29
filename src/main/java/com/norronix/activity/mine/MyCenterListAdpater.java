/*
 * Supplies a list view with one row per label string; each row shows the label beside the drawable
 * at the same index in a fixed icon table. The label array can be swapped through the setter.
 * getCount reads the array's current length, so a null array gives zero rows.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

public class MyCenterListAdpater extends BaseAdapter {

	private Context context;

	/** 填充数据 */
	private String[] arrys;

	public MyCenterListAdpater(String[] arrys, Context context) {
		super();
		this.arrys = arrys;
		this.context = context;
	}

	/**
	 * Icons pair with labels by index, so arrys may hold at most nine entries, in the same order
	 * as these drawables.
	 */
	private int[] icons = { R.drawable.resume_bg, R.drawable.cast_job_bg,
			R.drawable.job_collection_bg, R.drawable.interview_bg,
			R.drawable.seeme, R.drawable.browse_bg,
			R.drawable.unemployment_search_bg, R.drawable.archives_search_bg,
			R.drawable.mine_icon_message };

	@Override
	public int getCount() {
		return arrys != null ? arrys.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null array yields null here rather than throwing, matching the zero count above.
		return arrys != null ? arrys[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// recycled between positions.
		View view = inflater.inflate(R.layout.layout_mine_list_item, null);
		ImageView ivLeft = (ImageView) view
				.findViewById(R.id.my_center_lv_item_left_icon);
		ivLeft.setBackgroundResource(icons[position]);
		TextView tv = (TextView) view.findViewById(R.id.my_center_lv_item_label);
		tv.setText(arrys[position]);
		
		return view;
	}

	public String[] getArrys() {
		return arrys;
	}

	public void setArrys(String[] arrys) {
		// Only the reference changes here; BaseAdapter redraws the list only after
		// notifyDataSetChanged is called.
		this.arrys = arrys;
	}

}
