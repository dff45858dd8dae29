/*
 * Opens the Umeng share panel for a title, text and link, and shows a toast with the outcome when
 * sharing completes. The Position overload only builds the title.
 */
package com.norronix.util;

import android.app.Activity;
import android.widget.Toast;

import com.model.Position;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 通过友盟分享面板分享职位或资讯
 */
public class PlatformShareUtil {

	/** 分享成功的状态码 */
	private static final int SHARE_SUCCESS = 200;

	/**
	 * 分享职位，标题为“职位名-公司名”
	 * 
	 * @param content 分享文字，null 时用标题
	 */
	public static void showShare(Activity activity, Position position, String content, String url) {
		// For example, position "Cashier" at company "Store" gives the title "Cashier-Store".
		showShare(activity, position.getPositionName() + "-" + position.getCompanyName(), content, url);
	}

	/**
	 * 分享标题和链接
	 * 
	 * @param content 分享文字，null 时用标题
	 */
	public static void showShare(final Activity activity, String title, String content, String url) {
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		controller.setShareTitle(title);
		// Only null falls back to the title; an empty string is shared as empty text.
		controller.setShareContent(content == null ? title : content);
		controller.setTargetUrl(url);
		// The listener captures the activity, which is why the parameter is final, and uses it for
		// the toast.
		controller.openShare(activity, new UMSocialService.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int eCode) {
				// Only code 200 counts as success; any other code shows the failure toast.
				Toast.makeText(activity, eCode == SHARE_SUCCESS ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
