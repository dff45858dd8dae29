/*
 * Filters a fixed city list by prefix for a search list. query rebuilds the result list, keeping
 * cities whose name or pinyin starts with the query text, then refreshes the view. Rows show only
 * the city name.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CitySearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until the first query, and getCount reports 0 until then.
	 */
	private List<City> result;
	private List<City> cities;

	public CitySearchAdapter(Context con, List<City> c) {
		this.inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cities = c;
	}

	@Override
	public int getCount() {
		return result == null ? 0 : result.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; callers read matches through getResult.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row view is reused and only its text is rebound.
		if (view == null) {
			view = inflater.inflate(
					R.layout.layout_city_lv_city_item, null);
		}
		bindView(view, position);
		return view;
	}

	public void bindView(View view, int position) {
		City city = result.get(position);
		TextView tvCity = (TextView) view.findViewById(R.id.Tv_CityName);
		if(city!=null && city.getName()!=null){
			tvCity.setText(city.getName());
		}
	}

	public void query(String query) {
		result = new ArrayList<City>();
		// An empty query leaves result empty, which clears the list. A null query throws.
		if (!query.equals("")) {
			for (int i = 0; i < cities.size(); i++) {
				if (matches(query, cities.get(i))) {
					result.add(cities.get(i));
				}
			}
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	public boolean matches(String query, City city) {
		// Both prefix checks are case-sensitive. "hu" matches pinyin "huzhou" and "湖" matches
		// "湖州市", but "Hu" matches neither. Name and pinyin must not be null.
		return city.getName().startsWith(query)
				|| city.getPingyin().startsWith(query);
	}

	public List<City> getResult() {
		return result;
	}

	public void setResult(List<City> result) {
		this.result = result;
	}
}
