/*
 * Shows the names from a list of JobWantInfo objects in a list titled "期望职位", using MyEduadapter;
 * the title bar's left button goes back.
 */
package com.norronix.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.model.JobWantInfo;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the wanted jobs that the caller passes in the bundle "bundle" under "data".
 */
public class SalarySelectActivity extends CommonActivity implements View.OnClickListener {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_property);
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("期望职位");
		// The caller must put a Bundle extra "bundle" holding an ArrayList of JobWantInfo under
		// "data". A missing bundle or list throws NullPointerException here or in the loop below.
		ArrayList<JobWantInfo> data = (ArrayList<JobWantInfo>) getIntent().getBundleExtra("bundle").getSerializable("data");
		List<String> names = new ArrayList<String>();
		// Only the names are copied out, in the same order.
		for (int i = 0; i < data.size(); i++) {
			names.add(data.get(i).getName());
		}
		((ListView) findViewById(R.id.Lv_Cities)).setAdapter(new MyEduadapter(names, this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_leftbutton) {
			onBackPressed();
		}
	}
}
