/*
 * Generic reply envelope: a status string, a message, and data of any type.
 */
package com.model;

public class ResponsePojo {
	private String status;
	private String message;
	private Object data;
	public String getStatus() {
		return status;
	}
	public String getMessage() {
		return message;
	}
	public Object getData() {
		return data;
	}
}
