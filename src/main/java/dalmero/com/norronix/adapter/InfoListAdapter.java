/*
 * Feeds a list of news items to a ListView, one row per item showing its title. The adapter holds
 * the caller's list object itself: getList hands it back, set swaps it and add appends into it.
 * getCount, getItem and getView read whichever list is current when they are called.
 */
package dalmero.com.norronix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

import dalmero.com.norronix.info.InfoListItemInfo;

import java.util.List;

// 资讯列表
public class InfoListAdapter extends BaseAdapter {
	private List<InfoListItemInfo> list;
	private Context context;

	public InfoListAdapter(List<InfoListItemInfo> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public List<InfoListItemInfo> getList() {
		return list;
	}

	public void set(List<InfoListItemInfo> list) {
		this.list = list;
	}

	/**
	 * Appends into the list object currently held, so the list passed to the constructor or to set
	 * changes too.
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
		// A recycled row is reused as is and only its title is replaced; attachToRoot false leaves
		// adding the row to the ListView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dalmero_activity_information_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
