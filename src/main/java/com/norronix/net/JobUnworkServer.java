/*
 * Fetches the employment-info list by a GET to /data/getEmploymentInfo on HOST_PORT_XY.
 * jsonToJobUnworkList parses the body into a new ViewCommonResponse, and the HTTP status code is
 * set on it afterwards.
 */
package com.norronix.net;

import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;

import java.util.Map;

public class JobUnworkServer {
	private ViewCommonResponse response = new ViewCommonResponse();

	/*****************其他岗位数据********************/
	public ViewCommonResponse getJobUnworkOne(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/data/getEmploymentInfo";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.jsonToJobUnworkList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}

}
