/*
 * Sends user-account requests to the server and turns each reply into a ViewCommonResponse. Most
 * methods post their params through HttpUtil and parse the body with common, which reads status
 * and message, or with user, which also reads a User from data. getSecretKey instead uses a GET
 * and its own single-data parser. On every path the HTTP status code is copied onto the result, so
 * callers can check it next to the message code.
 */
package com.norronix.net;

import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.User;

import java.util.Map;

public class UserNetServiceImpl extends BaseNetService implements UserNetService {

	@Override
	public ViewCommonResponse login(Map<String, String> params) {
		return user(HttpUtil.post(URL_USER_LOGIN, params));
	}

	@Override
	public ViewCommonResponse logout(Map<String, String> params) {
		// params must hold "pid": its value replaces the "{pid}" placeholder in the path, and
		// String.replace throws NullPointerException when that value is null.
		return common(HttpUtil.post(URL_USER_LOGOUT.replace("{pid}", params.get("pid")), params));
	}

	@Override
	public ViewCommonResponse register(Map<String, String> params) {
		// Registration posts to the verify-code URL and parses a User from the reply.
		return user(HttpUtil.post(URL_USER_VERIFY_CODE, params));
	}

	@Override
	public ViewCommonResponse getRndCode(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_FIND_PASSWORD_GETCODE, params));
	}

	@Override
	public ViewCommonResponse findPasswordByEmail(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_FIND_PASSWORD_BY_EMAIL, params));
	}

	@Override
	public ViewCommonResponse findPasswordByPhone(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_FIND_PASSWORD_BY_PHONE, params));
	}

	@Override
	public ViewCommonResponse feedback(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_FEEDBACK, params));
	}

	@Override
	public ViewCommonResponse getSecretKey(Map<String, String> params) {
		HttpCommonResponse response = HttpUtil.doGet(URL_MINE_GET_SECRET_KEY, params);
		ViewCommonResponse viewResponse = JsonUtil.json2ObjectBySingleData(response.getResponse());
		viewResponse.setHttpCode(response.getStateCode());
		return viewResponse;
	}

	@Override
	public ViewCommonResponse thirdPartLogin(Map<String, String> params) {
		return user(HttpUtil.post(THIRD_PART_LOGIN_URL, params));
	}

	@Override
	public ViewCommonResponse verifyCode(Map<String, String> params) {
		// Posts to the same URL as checkCheckCode.
		return common(HttpUtil.post(URL_USER_CHECK_CHECKCODE, params));
	}

	@Override
	public ViewCommonResponse getEmailCheckCode(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_EMAIL_GETCODE, params));
	}

	@Override
	public ViewCommonResponse checkCheckCode(Map<String, String> params) {
		return common(HttpUtil.post(URL_USER_CHECK_CHECKCODE, params));
	}

	/** 状态和消息 */
	private ViewCommonResponse common(HttpCommonResponse response) {
		// commonParser reads only the status and message of the JSON body.
		ViewCommonResponse viewResponse = JsonUtil.commonParser(response.getResponse());
		viewResponse.setHttpCode(response.getStateCode());
		return viewResponse;
	}

	/** 状态、消息和 data 中的用户 */
	private ViewCommonResponse user(HttpCommonResponse response) {
		// json2Object also fills data with a User built from the body.
		ViewCommonResponse viewResponse = JsonUtil.json2Object(response.getResponse(), User.class);
		viewResponse.setHttpCode(response.getStateCode());
		return viewResponse;
	}
}
