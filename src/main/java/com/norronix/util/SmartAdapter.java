/*
 * Binds a list to one item layout. getView inflates a row or reuses one, keeps a ViewHolder in the
 * row's tag, and passes the holder with the item to the subclass's makeItemView.
 */
package com.norronix.util;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 单一布局的列表适配器，子类在 makeItemView 中填充每一项
 */
public abstract class SmartAdapter<T> extends BaseAdapter {

	private final Context context;
	private final List<T> data;
	private final int layoutId;

	public SmartAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		// The list is held by reference, so a caller that changes it and calls
		// notifyDataSetChanged sees the change without a new adapter.
		this.data = data;
		this.layoutId = layoutId;
	}

	public abstract void makeItemView(int layoutId, int position, ViewHolder holder, T itemData);

	@Override
	public int getCount() {
		// A null list shows as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent without attaching gives the row the parent's layout params;
			// the ListView attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A reused row already carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		makeItemView(layoutId, position, holder, getItem(position));
		return convertView;
	}
}
