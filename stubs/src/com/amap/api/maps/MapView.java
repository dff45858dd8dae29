/*
 * Stand-in for the AMap 2D map SDK's MapView. No map is drawn: the view lists the markers placed
 * through getMap() as text, each with its title and position.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {

	private final AMap map = new AMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public AMap getMap() {
		return map;
	}
}
