/*
 * Shows one marker on an AMap map at the coordinates given as string extras "lat" and "lon",
 * titled with the "name" extra, and shows a toast instead when they cannot be parsed. The MapView
 * follows the activity's lifecycle: its onCreate is forwarded here and its onDestroy when the
 * activity ends.
 */
package com.norronix.activity.index;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.TitleBar;

/**
 * 在地图上查看公司位置，extras "lat"、"lon"、"name" 可能为空
 */
public class ActivityWatchMap extends CommonActivity implements View.OnClickListener {

	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_map);
		((TitleBar) findViewById(R.id.Title_Bar)).setWidgetClick(this);
		mapView = (MapView) findViewById(R.id.amapView);
		// The map view needs its own onCreate, with the saved state, before its map is used below.
		mapView.onCreate(savedInstanceState);
		String lat = getIntent().getStringExtra("lat");
		String lon = getIntent().getStringExtra("lon");
		try {
			// For example, lat "32.0" and lon "112.1" put the marker at latitude 32.0 and
			// longitude 112.1; LatLng takes latitude first.
			LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
			mapView.getMap().addMarker(new MarkerOptions().position(latLng).title(getIntent().getStringExtra("name")));
		} catch (RuntimeException e) {
			// 坐标为空或不是数字
			showToast("暂无该公司的位置信息");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_leftbutton) {
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the map view created in onCreate.
		mapView.onDestroy();
		super.onDestroy();
	}
}
