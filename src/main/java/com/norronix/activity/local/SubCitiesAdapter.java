/*
 * Lists City items, the lower-level areas, one per row, using each item's name. The caller loads
 * the cities with setParamers and marks one with setSelectedIndex, and that row's text is drawn in
 * blue. Each getView inflates a new row and fills it with bindView.
 */
package com.norronix.activity.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;
import com.widget.DropView;

import java.util.List;

/**
 * 获取下级地区的适配器
 *
 */
public class SubCitiesAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setParamers is called; getCount then reports 0.
	 */
	List<City> paramers;
	/**
	 * -1 marks no selection, so no row is blue.
	 */
	private int selectedIndex = -1;

	public SubCitiesAdapter(Context context) {
		this.context= context;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SubCitiesAdapter(DropView dropView) {
	
	}

	@Override
	public int getCount() {
		return paramers == null ? 0 : paramers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each row is inflated afresh, so a blue color never leaks to a
		// recycled row.
		View view= inflater.inflate(R.layout.layout_parame_item, null);
		bindView(view,position);
		return view;
	}
	
	public void bindView( View view , int position){
		City p =paramers.get(position);
		TextView tv =  (TextView)view.findViewById(R.id.Tv_Name);
		tv.setText(p.getName());
		// Only the selected position's text turns blue; unselected rows keep the layout color.
		if (position == selectedIndex) {           
			tv.setTextColor(0xFF1476E1);
		}
	}

	public List<City> getParamers() {
		return paramers;
	}

	public void setParamers(List<City> paramers) {
		this.paramers = paramers;
	}

	/**
	 * Stores the index only; rows show it once they are next bound.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	
}
