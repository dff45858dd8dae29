/*
 * A serializable message with msid, title, message text, status and sendTime; status is a string,
 * so checks on it are string comparisons.
 */
package com.model.mine;

import java.io.Serializable;

// 消息
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msid;
	private String title;
	private String message;
	private String status;
	private String sendTime;
	public String getMsid() {
		return msid;
	}
	public String getTitle() {
		return title;
	}
	public String getMessage() {
		return message;
	}
	public String getStatus() {
		return status;
	}
	public String getSendTime() {
		return sendTime;
	}
}
