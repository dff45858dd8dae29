/*
 * Shows a company summary page under a title bar whose left button closes the screen; init does
 * nothing and refresh only defers to CommonActivity.
 */
package com.norronix.activity.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.http.response.ViewCommonResponse;
import com.widget.TitleBar;

public class CompanySummaryActivity extends CommonActivity implements OnClickListener{

	/** 公司EID*/
	public static final String INTENT_EID_KEY = "eid";
	
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_summary);
		initView();
		init();
	}

	public void init() {
	}

	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.company_summary_activity_titlebar);
		// The title bar sends its widget clicks to onClick, where only the left button id is
		// handled and any other id is ignored.
		titleBar.setWidgetClick(this);
	}

	@Override
	public void refresh(ViewCommonResponse vcs) {
		super.refresh(vcs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.company_summary, menu);
		return true;
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.titlebar_leftbutton:
				finish();
				break;
		}
	}

}
