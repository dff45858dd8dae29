/*
 * City picker over every region: it lists all cities from the region table, with lowercase pinyin,
 * under a location header and a province header. Tapping the location header returns the located
 * city. A tapped row with id 1, 2, 3, 10 or 23 is returned at once; any other row opens
 * SubCityHaveAllActivity with request code 8, whose City result is passed back to the caller. The
 * sticky location broadcast is received between onResume and onPause.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.HTApplication;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.StringUtil;
import com.model.db.City;
import com.model.db.Region;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含所有地区的
 */
public class CityHaveAllActivity extends CommonActivity implements View.OnClickListener {

	public static final int RESULT_CODE = 1;
	LoactionBroadCast loactionBroadCast;
	public static final String MATE_NAME = "city";
	private ListView lvCity;
	private TextView tvCity;
	private CityAdapter cityAdapter;
	private View locationView, provinceView;
	private RegionDao regionDao;
	/**
	 * Starts as the "未知" placeholder; each location broadcast replaces it, and the header click
	 * returns it.
	 */
	private City defCity;
	private CommonActivity activity;
	private ProgressBar process;
	/**
	 * The launching intent's action picks the close animation: right for "SEARCH_SELECT_ITEM",
	 * bottom otherwise.
	 */
	private String action = null;

	@SuppressLint({ "CutPasteId", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();

		lvCity = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;
		defCity = new City();
		defCity.setId("");
		defCity.setCity("未知");
		action = getIntent().getAction();

		LayoutInflater inflater = getLayoutInflater();
		locationView = inflater
				.inflate(R.layout.layout_city_location, null);
		locationView.setOnClickListener(this);

		provinceView = inflater
				.inflate(R.layout.layout_city_province_header, null);
		TitleBar tb = (TitleBar)findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tvCity = (TextView) locationView.findViewById(R.id.Tv_City_Gps);
		process = (ProgressBar) locationView.findViewById(R.id.Process);
		lvCity.addHeaderView(locationView);
		// Two headers are added, so real rows start at position 2.
		lvCity.addHeaderView(provinceView);
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the first two rows are the location and province headers
				if (position >= 2) {
					// Position minus the adapter's headCount gives the index into its city list.
					City city = cityAdapter.getCities().get(
							position - cityAdapter.headCount);
					selectCity(city);
				}
			}
		});
		List<Region> regions = regionDao.findCities();
		List<City> cities = regions2citys(regions);
		cityAdapter = new CityAdapter(this, cities, false,false);
		lvCity.setAdapter(cityAdapter);

	}

	/**
	 * Expects a non-null list and a non-null spell on each region. The id and code are copied
	 * as-is, the name fills both city and name, and the spell is lowercased ("HuZhou" becomes
	 * "huzhou").
	 */
	private List<City> regions2citys(List<Region> regions) {
		int size = regions.size();
		List<City> citys = new ArrayList<City>();
		for (int i = 0; i < size; i++) {
			Region region = regions.get(i);
			City city = new City();
			city.setId(region.getId());
			city.setCode(region.getCode());
			city.setCity(region.getName());
			city.setName(region.getName());
			city.setPingyin(region.getSpell().toLowerCase());
			citys.add(city);
		}
		return citys;
	}

	/**
	 * A new receiver is created and registered on every onResume. It is unregistered in onPause.
	 */
	private void initLocation() {
		// A new receiver is built on each resume, so the onPause unregister always targets the
		// current one.
		loactionBroadCast = new LoactionBroadCast();
		IntentFilter filter = new IntentFilter(HTApplication.INTENT_LOACATION);
		registerReceiver(loactionBroadCast, filter);
	}

	class LoactionBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A successful fix carries a city code that is looked up and saved. A failed fix
			// carries "", so the previously saved id is shown instead.
			City located = regionDao.findByCode(intent.getStringExtra(HTApplication.LOCATION_RESULT));
			if (located != null)
				saveCityId(located.getId());
			String cityCode = getCityId();
			City city = null;

			if (StringUtil.isNotEmpty(cityCode)) {
				city = regionDao.findById(cityCode);

			} else {
				// With no saved id, CommonActivity's default city is shown.
				city = activity.getDefCity();
			}
			defCity = city;
			tvCity.setText(city.getCity());
			process.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.Layout_Location:
			Intent intent = new Intent();
			// If no location result has arrived, the placeholder city is returned.
			intent.putExtra(MATE_NAME, defCity);
			activity.setResult(RESULT_CODE, intent);
			activity.finish();
			slideOutToBottom(this);
			break;
		case R.id.titlebar_leftbutton:
			onBackPressed();
			if ("SEARCH_SELECT_ITEM".equals(action)) {
				slideOutToRight(this);
			} else {
				slideOutToBottom(this);
			}
			break;
		}
	}


	public void selectCity(City city) {

		// The id must be numeric, or parseInt throws NumberFormatException. For example, "10"
		// returns the city at once, while "5" opens the sub-city list.
		int cityId = Integer.parseInt(city.getId());
		switch (cityId) {

		// these entries are returned directly without a sub-city list
		case 1:
		case 2:
		case 3:
		case 10:
		case 23:
			Intent intent = new Intent();
			intent.putExtra(MATE_NAME, city);
			activity.setResult(RESULT_CODE, intent);
			activity.finish();
			slideOutToBottom(this);
			break;
		default:
			Intent subIntent = new Intent(this, SubCityHaveAllActivity.class);
			subIntent.putExtra("LIST_ITEM_KEY", city.getId());
			subIntent.putExtra("LIST_ITEM_VALUE", city.getName());
			// The result comes back through onActivityResult under request code 8.
			startActivityForResult(subIntent, 8);
			slideInFromBottom(this);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle b = data.getExtras();
			// If the sub-screen returned no extras, this screen stays open.
			if (b == null) {
				return;
			}
			switch (requestCode) {
			case 8:
				// The chosen sub-city is passed on under the same key and result code, and this
				// screen finishes as well.
				City city = (City) b.get(MATE_NAME);
				if (city != null) {
					Intent mIntent = new Intent();
					mIntent.putExtra(MATE_NAME, city);
					activity.setResult(RESULT_CODE, mIntent);
					activity.finish();
					slideOutToBottom(this);
				}
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the receiver registered by the matching onResume.
		unregisterReceiver(loactionBroadCast);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initLocation();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if ("SEARCH_SELECT_ITEM".equals(action)) {
			slideOutToRight(this);
		} else {
			slideOutToBottom(this);
		}
	}
}
