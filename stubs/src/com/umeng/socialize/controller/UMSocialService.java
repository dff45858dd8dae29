/*
 * Stand-in for the Umeng social SDK's UMSocialService (share board and share content). openShare
 * sends nothing: it records the title and URL of the last share (readable through the
 * static getters) and answers through the listener as a successful share (code 200).
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {

	/** Answers of a share, as the SDK's SnsPostListener; eCode 200 means shared. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(int eCode);
	}

	private static String lastShareTitle;
	private static String lastShareUrl;

	private final SocializeConfig config = new SocializeConfig();
	private String title;
	private String targetUrl;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String content) {
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public void openShare(Activity activity, SnsPostListener listener) {
		listener.onStart();
		synchronized (UMSocialService.class) {
			lastShareTitle = title;
			lastShareUrl = targetUrl;
		}
		listener.onComplete(200);
	}

	public static synchronized String getLastShareTitle() {
		return lastShareTitle;
	}

	public static synchronized String getLastShareUrl() {
		return lastShareUrl;
	}
}
