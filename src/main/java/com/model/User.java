/*
 * The logged-in account: localKey, secretKey, account, a hasResume value kept as a string, and
 * imgUrl, all read-only.
 */
package com.model;

// 登录用户
public class User {
	private String localKey;
	private String secretKey;
	private String account;
	private String hasResume;
	private String imgUrl;
	public String getLocalKey() {
		return localKey;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public String getAccount() {
		return account;
	}
	public String getHasResume() {
		return hasResume;
	}
	public String getImgUrl() {
		return imgUrl;
	}
}
