/*
 * Sends account updates to the server as HTTP POST requests and turns each JSON body into a
 * ViewCommonResponse stamped with the HTTP status code. Email and phone changes send the parameter
 * map to HOST_PORT. The password change sends its three fields to HOST_PORT_XY, escaped by encode,
 * and passes no parameter map.
 */
package com.norronix.net;

import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AccountNetServiceImpl extends BaseNetService implements
	AccountNetService {

	@Override
	public ViewCommonResponse modifyEmail(Map<String, String> params) {
		String requestUrl = HOST_PORT + "/user/personal/update/email";
		HttpCommonResponse commonResponse = HttpUtil.post(requestUrl, params);
		ViewCommonResponse viewResponse = JsonUtil
				.json2ObjectBySingleData(commonResponse.getResponse());
		viewResponse.setHttpCode(commonResponse.getStateCode());
		return viewResponse;
	}

	@Override
	public ViewCommonResponse modifyMobile(Map<String, String> params) {
		String requestUrl = HOST_PORT + "/user/personal/update/phone";
		HttpCommonResponse commonResponse = HttpUtil.post(requestUrl, params);
		ViewCommonResponse viewResponse = JsonUtil
				.json2ObjectBySingleData(commonResponse.getResponse());
		viewResponse.setHttpCode(commonResponse.getStateCode());
		return viewResponse;
	}

	@Override
	public ViewCommonResponse modifyPassword(Map<String, String> params) {
		// 参数以分号形式拼接在URL中，不放在请求体里
		String requestUrl = HOST_PORT_XY + "/mine/updatePassword;oldPassword="+encode(params.get("oldPassword"))+";newPassword="+encode(params.get("newPassword"))+";confirmNewPassword="+encode(params.get("confirmNewPassword"));
		HttpCommonResponse commonResponse = HttpUtil.post(requestUrl, null);
		ViewCommonResponse viewResponse = JsonUtil
				.json2ObjectBySingleData(commonResponse.getResponse());
		viewResponse.setHttpCode(commonResponse.getStateCode());
		return viewResponse;
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns a missing key into the text "null" rather than throwing.
			// URLEncoder writes spaces as "+", so they are swapped for %20; for example "a b"
			// becomes "a%20b", while a literal "+" is already %2B.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

}
