/*
 * Implements keyword search and hot-keyword lookup as plain GETs whose bodies JsonUtil turns into
 * a ViewCommonResponse. Hot keywords become a string array and a search becomes a position list.
 * The HTTP status is set on the parsed response afterwards, overwriting any code the parser may
 * have set.
 */
package com.norronix.net;

import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;

import java.util.Map;

public class SearchNetServiceImpl extends BaseNetService implements SearchNetService{

	private final String URL_GET_HOTSEARCH = HOST_PORT + "/search/hot/keyword";
	private final String URL_SEARCH_BY_KEYWORDS = HOST_PORT + "/position/search";
	@Override
	public ViewCommonResponse getHotSearch(Map<String, String> params) {
		HttpCommonResponse tempResponse = HttpUtil.doGet(URL_GET_HOTSEARCH, params);
		ViewCommonResponse resp = JsonUtil.json2StringArray(tempResponse.getResponse());
		resp.setHttpCode(tempResponse.getStateCode());
		return resp;
	}
	@Override
	public ViewCommonResponse SearchByKeyWords(Map<String, String> params) {
		HttpCommonResponse tempResponse = HttpUtil.doGet(URL_SEARCH_BY_KEYWORDS, params);
		ViewCommonResponse response = JsonUtil.json2PositionList(tempResponse.getResponse());
		response.setHttpCode(tempResponse.getStateCode());
		return 	response;	
	}

}
