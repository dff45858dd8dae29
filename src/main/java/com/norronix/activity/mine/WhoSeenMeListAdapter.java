/*
 * Adapter for the who-seen-me list: it holds a list of view records that the screen replaces with
 * setCompanyList or extends with addCompanyList, and binds each row to the company name and the
 * viewing date. The row's two TextViews are found once and kept in a ViewCache tag for recycled
 * rows.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.mine.ViewResumeRecord;

import java.util.List;

public class WhoSeenMeListAdapter extends BaseAdapter  {

	/**
	 * setCompanyList swaps this reference, and addCompanyList appends to whatever list it holds,
	 * so that list must accept addAll.
	 */
	private List<ViewResumeRecord> CompanyList;
	private int resource;
	private LayoutInflater inflater; 

	public WhoSeenMeListAdapter(Context context, List<ViewResumeRecord> CompanyList, int resource){
		this.CompanyList = CompanyList;
		this.resource = resource;
		inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<ViewResumeRecord> getCompanyList() {
		return CompanyList;
	}

	public void setCompanyList(List<ViewResumeRecord> CompanyList) {
		this.CompanyList = CompanyList;
	}

	public void addCompanyList(List<ViewResumeRecord> CompanyList) {
		// A null page is ignored and leaves the list as it is.
		if (CompanyList != null) this.CompanyList.addAll(CompanyList);
	}
	
	@Override
	public int getCount() {
		return this.CompanyList != null ? this.CompanyList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.CompanyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView companyNameText;
		TextView dateText;
		
		// A new row looks up its two TextViews once and stores them in the tag; recycled rows read
		// them back from it.
		if(convertView==null){
			convertView = inflater.inflate(resource, null);
			companyNameText = (TextView) convertView.findViewById(R.id.whoseenme_listitem_companyname);
			dateText = (TextView) convertView.findViewById(R.id.whoseenme_listitem_date);
			
			ViewCache cache = new ViewCache();
			cache.companyNameText = companyNameText;
			cache.dateText = dateText;
			
			convertView.setTag(cache);
		}else{
			ViewCache cache = (ViewCache) convertView.getTag();
			companyNameText = cache.companyNameText;
			dateText = cache.dateText;
		}
		
		ViewResumeRecord record = this.CompanyList.get(position);
		
		companyNameText.setText(record.getCompanyName());
        // getLookTime is parsed as epoch milliseconds and shown as year-month-day; a non-numeric
        // string throws NumberFormatException.
        dateText.setText(DateFormat.format("yyyy-MM-dd",Long.parseLong(record.getLookTime())));
        
        return convertView;
	}

	/**
	 * Holder kept in each row's tag so getView avoids repeated findViewById calls.
	 */
	private final class ViewCache {
		public TextView companyNameText;
		public TextView dateText;
	}

}
