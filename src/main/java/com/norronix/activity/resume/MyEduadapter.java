/*
 * Adapts a list of strings to rows of layout_parame_item, setting each string into the row's
 * Tv_Name text view.
 */
package com.norronix.activity.resume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

import java.util.List;

/**
 * Shows a list of names, one row each.
 */
public class MyEduadapter extends BaseAdapter {

	private List<String> names;
	private LayoutInflater inflater;

	public MyEduadapter(List<String> names, Context context) {
		this.names = names;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getItem or getView for a row.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root layout parameters from the XML are dropped;
			// recycled rows skip inflation.
			convertView = inflater.inflate(R.layout.layout_parame_item, null);
		}
		((TextView) convertView.findViewById(R.id.Tv_Name)).setText(names.get(position));
		return convertView;
	}
}
