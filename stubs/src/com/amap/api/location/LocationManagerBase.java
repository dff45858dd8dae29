/*
 * Stand-in for the AMap location SDK's location manager. startLocation delivers one fix to the
 * listener on the main thread: a fixed test position in 襄阳 (lat 32.009, lon 112.122, 襄阳市,
 * city/ad code 420600). The system property "amap.location" changes it: "lat,lon" moves the fix
 * (same city fields), "none" gives no fix (error code 12).
 */
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

public class LocationManagerBase {

	private AMapLocationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		final AMapLocation location = currentLocation();
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	/** The fix that the "amap.location" setting gives now. */
	private static AMapLocation currentLocation() {
		String setting = System.getProperty("amap.location", "32.009,112.122");
		AMapLocation location = new AMapLocation("lbs");
		location.setTime(System.currentTimeMillis());
		if ("none".equals(setting)) {
			location.errorCode = 12;
			location.errorInfo = "定位失败";
			location.locationDetail = "no fix (amap.location=none)";
			return location;
		}
		String[] latLon = setting.split(",");
		location.setLatitude(Double.parseDouble(latLon[0].trim()));
		location.setLongitude(Double.parseDouble(latLon[1].trim()));
		location.setAccuracy(30);
		location.country = "中国";
		location.province = "湖北省";
		location.city = "襄阳市";
		location.cityCode = "420600";
		location.adCode = "420600";
		location.address = "湖北省襄阳市";
		return location;
	}
}
