/*
 * Adapts a list of strings to rows whose inflated view is itself the TextView that shows each
 * string.
 */
package com.norronix.activity.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

import java.util.List;

/**
 * Rows of the job-type picker, one label each.
 */
public class SearchTypeSelectionListAdapter extends BaseAdapter {

	private List<String> mList;
	private Activity mActivity;

	public SearchTypeSelectionListAdapter(List<String> list, Activity activity) {
		mList = list;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// Expects a non-null list, which the constructor stores as given.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below needs the row layout's root to be a TextView; any other root throws
			// ClassCastException.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.search_type_selection_list_item, null);
		}
		((TextView) convertView).setText(mList.get(position));
		return convertView;
	}
}
