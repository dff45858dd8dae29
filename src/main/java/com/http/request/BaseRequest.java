/*
 * Holds one request's action code and a mutable parameter map that callers fill before the request
 * is sent.
 */
package com.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求：行为代码和请求参数。
 */
public class BaseRequest {

	private int action;
	private Map<String, String> params = new HashMap<String, String>();

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Stores the given map object itself, so later add calls write into the caller's map.
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * Same as setParam; a repeated key replaces its earlier value.
	 */
	public void add(String key, String value) {
		params.put(key, value);
	}

	public void setParam(String key, String value) {
		params.put(key, value);
	}
}
