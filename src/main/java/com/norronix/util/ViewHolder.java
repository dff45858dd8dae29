/*
 * Caches the views of one list row by id, so each findViewById runs once per row and later lookups
 * come from a SparseArray.
 */
package com.norronix.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存
 */
public class ViewHolder {

	private final View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View itemView) {
		this.itemView = itemView;
	}

	public View getView(int id) {
		View view = views.get(id);
		// A view that was not found is looked up again on every call, since null is what marks an
		// empty slot.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
