/*
 * Feeds a ListView with news items, one row each showing the item's title and URL as text. The
 * list passed in is kept, not copied, so add() grows the caller's list as well. A null list
 * becomes an empty one so add() still works.
 */
package com.norronix.activity.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;

import dalmero.com.norronix.info.InfoListItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class InformationAdpater extends BaseAdapter {
	private List<InfoListItemInfo> list;
	private CommonActivity context;

	public InformationAdpater(List<InfoListItemInfo> list, CommonActivity context) {
		this.list = list == null ? new ArrayList<InfoListItemInfo>() : list;
		this.context = context;
	}

	/**
	 * Appends only; the caller must call notifyDataSetChanged() afterwards for the list view to
	 * show the new rows.
	 */
	public void add(List<InfoListItemInfo> more) {
		list.addAll(more);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent supplies layout params, but the row is not attached because the ListView
			// attaches rows itself; recycled views skip this step.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_information_list_item, parent, false);
		}
		InfoListItemInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.I_information_name)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.I_information_url)).setText(info.getUrl());
		return convertView;
	}
}
