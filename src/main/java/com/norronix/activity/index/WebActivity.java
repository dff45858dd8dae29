package com.norronix.activity.index;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;

/**
 * Shows one notice: its title in the header and its content in a web view.
 */
public class WebActivity extends CommonActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_activity);
		((TextView) findViewById(R.id.map_head_text)).setText(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
	}
}
