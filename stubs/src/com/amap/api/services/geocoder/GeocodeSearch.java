/*
 * Stand-in for the AMap search SDK's GeocodeSearch: only its listener interface is used here,
 * and no lookup is made.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
