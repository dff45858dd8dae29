/*
 * Stand-in for the AMap map SDK's MarkerOptions: where a marker stands and its title.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
