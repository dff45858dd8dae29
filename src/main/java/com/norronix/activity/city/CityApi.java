/*
 * Turns a latitude/longitude pair into a city name through the Google geocoding JSON service. get
 * builds the request URL and fetches it through HttpUtil. getCityName parses a response body.
 */
package com.norronix.activity.city;

import android.util.Log;

import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CityApi {
	
	static String url = "http://maps.google.com/maps/api/geocode/json?latlng=";
	static String lan ="&language=zh-CN&sensor=true";
	public static HttpCommonResponse get(String lat,String lng){
		
		HttpUtil.createHttpClient();
		// The latitude and longitude are joined with a comma between the base URL and the language
		// suffix. For example, "30.2" and "120.1" give "latlng=30.2,120.1".
		String u = url+lat+","+lng+lan;
		List<NameValuePair> nv = new ArrayList<NameValuePair>();
		HttpCommonResponse  resp =  HttpUtil.get(u, nv);
		
		return resp;
		
	}
	
	public static String getCityName(String json){
		String cityName ="";
		try {
			JSONObject jb = new JSONObject(json);
			JSONArray results=jb.getJSONArray("results");
			JSONObject n1= results.getJSONObject(0);
			JSONArray addcps = n1.getJSONArray("address_components");
			// Takes the fifth address component of the first result as the city. Any parse failure
			// or missing index is caught, and "" is returned.
			JSONObject level = addcps.getJSONObject(4);
			cityName = level.getString("short_name");
		} catch (Exception e) {
			Log.e("getCityName", e.getMessage());
		}
		return cityName;
	}

}
