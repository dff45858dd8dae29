/*
 * Loads the "URL" extra in a web view. When StringUtil.isNotEmpty rejects it, the activity hides
 * the web view and shows the layout's placeholder view instead.
 */
package com.norronix.activity.index.job;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.StringUtil;

/**
 * 首页广告图点击：打开广告图的链接 URL，没有链接时显示提示
 */
public class IndexBanerClickActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_baner_click_layout);
		String url = getIntent().getStringExtra("URL");
		WebView webView = (WebView) findViewById(R.id.index_baner_webview);
		if (StringUtil.isNotEmpty(url)) {
			// Keeps page navigation inside this web view rather than handing links to a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(url);
		} else {
			webView.setVisibility(View.GONE);
			findViewById(R.id.index_baner_none).setVisibility(View.VISIBLE);
		}
	}
}
