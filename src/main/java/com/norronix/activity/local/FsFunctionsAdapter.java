/*
 * Lists Function items one per row, using each item's name. Rows whose type is "INDUSTRIES" (any
 * case) act as headers: they get a grey background and are disabled. The caller supplies the list
 * with setParamers and marks a selected row with setSelectedIndex; the selected non-header row is
 * drawn with a light background and blue text.
 */
package com.norronix.activity.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.db.Function;

import java.util.List;

public class FsFunctionsAdapter  extends  BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setParamers is called; getCount reports 0 while it is null.
	 */
	List<Function> paramers;
	/**
	 * -1 means no selection, since no row index matches it.
	 */
	private int selectedIndex = -1;

	public FsFunctionsAdapter(Context context) {
		this.context= context;
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	/**
	 * Header rows are disabled, so the list fires no item click for them.
	 */
	@Override
	public boolean isEnabled(int position) {
		// Needs a loaded list and a non-null type for every item.
		return !paramers.get(position).getType().equalsIgnoreCase("INDUSTRIES");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated each time, so colors set by bindView
		// never carry over to another position.
		View view= inflater.inflate(R.layout.layout_parame_item, null);
		bindView(view,position);
		return view;
	}
	
	public void bindView( View view , int position){
		Function function =paramers.get(position);
		TextView tv =  (TextView)view.findViewById(R.id.Tv_Name);
		tv.setText(function.getName());
		if(function.getType().equalsIgnoreCase("INDUSTRIES")) {
			view.setBackgroundColor(0xFFE7E7E7);
			view.setClickable(false);
			
		}else if (position == selectedIndex) {           
			view.setBackgroundColor(0xFFF5F5F5);
			tv.setTextColor(0xFF1476E1);
		}
	}

	public List<Function> getParamers() {
		return paramers;
	}

	public void setParamers(List<Function> paramers) {
		this.paramers = paramers;
	}

	/**
	 * Only stores the index; rows show the change the next time getView is called for them.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	
}
