/*
 * Stand-in for the AMap location SDK's AMapLocation: a location fix with the address fields the
 * app reads. Error code 0 means a fix; LocationManagerBase fills it in.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** 定位类型：网络定位 */
	public static final int LOCATION_TYPE_NETWORK = 4;

	int errorCode;
	String errorInfo = "success";
	String locationDetail = "";
	String country = "";
	String province = "";
	String city = "";
	String cityCode = "";
	String district = "";
	String adCode = "";
	String address = "";
	String poiName = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getLocationDetail() {
		return locationDetail;
	}

	public int getLocationType() {
		return LOCATION_TYPE_NETWORK;
	}

	public int getSatellites() {
		return 0;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAddress() {
		return address;
	}

	public String getPoiName() {
		return poiName;
	}
}
