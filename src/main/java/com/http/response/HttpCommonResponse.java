/*
 * Holds a fixed pair of state code and body string, set once in the constructor and read through
 * getters only.
 */
package com.http.response;

/**
 * HttpUtil 的原始结果：HTTP 状态码和响应正文（连接失败时正文为 null）。
 */
public class HttpCommonResponse {

	private int stateCode;
	private String response;

	public HttpCommonResponse(int stateCode, String response) {
		this.stateCode = stateCode;
		this.response = response;
	}

	public int getStateCode() {
		return stateCode;
	}

	public String getResponse() {
		return response;
	}
}
