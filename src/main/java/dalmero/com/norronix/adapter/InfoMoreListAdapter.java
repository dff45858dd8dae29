/*
 * Feeds a fixed list of "more" news entries to a ListView, showing each entry's title in the row's
 * tv_name view. Rows are inflated once and then recycled.
 */
package dalmero.com.norronix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

import dalmero.com.norronix.info.InfoMoreListItemInfo;

import java.util.List;

// 资讯更多列表
public class InfoMoreListAdapter extends BaseAdapter {
	private List<InfoMoreListItemInfo> list;
	private Context context;

	public InfoMoreListAdapter(List<InfoMoreListItemInfo> list, Context context) {
		this.list = list;
		this.context = context;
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
		// The row id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new row; a recycled one keeps its layout and gets
		// only the new title.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dalmero_activity_information_more_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getTitle());
		return convertView;
	}
}
