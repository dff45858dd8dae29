/*
 * A title and content string for one notice, with getters only.
 */
package com.model;

// 系统通知
public class NotificationInfo {
	private String title;
	private String content;
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
}
