/*
 * Carries one request's outcome to the view. action tells which request it answers, httpCode holds
 * the transport status and msgCode the server's own status. data is an untyped payload, and page
 * and imagejson are optional extras.
 */
package com.http.response;

import com.model.Page;

/**
 * 交给 CommonActivity.refresh 的结果：行为代码、HTTP 状态码、服务器状态码（status）、消息、数据和分页。
 */
public class ViewCommonResponse {

	private int action;
	private int httpCode;
	private int msgCode;
	private String message;
	/**
	 * Typed as Object, so the receiver has to know from action what type to cast it to.
	 */
	private Object data;
	private Page page;
	private String imagejson;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public String getImagejson() {
		return imagejson;
	}

	public void setImagejson(String imagejson) {
		this.imagejson = imagejson;
	}
}
