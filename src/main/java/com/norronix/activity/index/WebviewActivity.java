/*
 * Fills the screen with a web view that loads the URL from the "webview_url" extra.
 */
package com.norronix.activity.index;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norronix.activity.CommonActivity;

/**
 * 网页：打开 webview_url
 */
public class WebviewActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links open inside this view instead of leaving for a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("webview_url"));
	}
}
