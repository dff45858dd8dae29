/*
 * Holds one redirectUrl string, read through a getter only.
 */
package com.model;

// 分享内容
public class ShareContent {
	private String redirectUrl;
	public String getRedirectUrl() {
		return redirectUrl;
	}
}
