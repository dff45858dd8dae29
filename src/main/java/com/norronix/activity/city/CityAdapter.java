/*
 * Binds a list of City objects to list rows. getView reuses a recycled row when one is passed in,
 * sets the city name and shows or hides the arrow according to the constructor flag. Positions
 * here count cities only, so a list position that includes header rows maps to a city after
 * subtracting headCount.
 */
package com.norronix.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;

import java.util.List;

/**
 * One row per city. The top lists sit below two header rows (location and province label), the sub
 * lists have none; headCount is that number.
 */
public class CityAdapter extends BaseAdapter {

	public int headCount;
	private List<City> cities;
	private boolean showArrow;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List<City> cities, boolean showArrow, boolean isSubList) {
		this.cities = cities;
		this.showArrow = showArrow;
		// Top lists reserve two header positions, sub lists none; e.g. list position 3 in a top
		// list is city index 1.
		this.headCount = isSubList ? 0 : 2;
		inflater = LayoutInflater.from(context);
	}

	public List<City> getCities() {
		return cities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never calls getItem or getView for it; both of
		// those assume the list is non-null.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the parent for layout parameters but without attaching, because the
			// list view adds the row itself.
			convertView = inflater.inflate(R.layout.layout_city_lv_city_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(cities.get(position).getName());
		// GONE rather than INVISIBLE, so a hidden arrow takes no room in the row.
		convertView.findViewById(R.id.tv_right_arrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
