/*
 * Stand-in for the AMap 2D map SDK's AMap: keeps the markers added to the map and shows each
 * one's title and position in its MapView.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.MarkerOptions;

public class AMap {

	private final MapView view;

	AMap(MapView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		if (view.length() > 0) {
			view.append("\n");
		}
		view.append(options.getTitle() + "\n纬度 " + options.getPosition().latitude + "，经度 "
				+ options.getPosition().longitude);
	}
}
