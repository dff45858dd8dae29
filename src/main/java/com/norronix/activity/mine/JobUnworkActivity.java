/*
 * Presents six employment-related queries, each a reused row layout whose label is set in code.
 * Tapping a row opens JobUnworkSearchActivity with that row's label as the title and a type from 1
 * to 6 that identifies the query. The title bar's left button leaves the screen.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.TitleBar;

public class JobUnworkActivity extends CommonActivity implements
		View.OnClickListener {

	private View view_item1;
	private View view_item2;
	private View view_item3;
	private View view_item4;
	private View view_item5;
	private View view_item6;

	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	private TextView title5;
	private TextView title6;
	private TitleBar title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_unwork_layout);
		InitView();
	}

	/**
	 * All six rows include the same item layout, so each label is looked up inside its own row
	 * view. A lookup from the activity would return only one of the six matches.
	 */
	private void InitView() {
		view_item1 = this.findViewById(R.id.job_unwork_card);
		view_item2 = this.findViewById(R.id.job_query);
		view_item3 = this.findViewById(R.id.unwork_query);
		view_item4 = this.findViewById(R.id.job_help);
		view_item5 = this.findViewById(R.id.job_work_policy);
		view_item6 = this.findViewById(R.id.job_gg_query);
		title_bar = (TitleBar) this.findViewById(R.id.job_unwork_title);

		title1 = (TextView) view_item1.findViewById(R.id.my_center_lv_item_label);
		title2 = (TextView) view_item2.findViewById(R.id.my_center_lv_item_label);
		title3 = (TextView) view_item3.findViewById(R.id.my_center_lv_item_label);
		title4 = (TextView) view_item4.findViewById(R.id.my_center_lv_item_label);
		title5 = (TextView) view_item5.findViewById(R.id.my_center_lv_item_label);
		title6 = (TextView) view_item6.findViewById(R.id.my_center_lv_item_label);
		title1.setText("就业失业登记证查询");
		title2.setText("就业信息查询");
		title3.setText("失业信息查询");
		title4.setText("就业援助信息查询");
		title5.setText("就业扶持政策信息查询");
		title6.setText("公共就业服务信息查询");

		title_bar.setWidgetClick(this);
		view_item1.setOnClickListener(this);
		view_item2.setOnClickListener(this);
		view_item3.setOnClickListener(this);
		view_item4.setOnClickListener(this);
		view_item5.setOnClickListener(this);
		view_item6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, including the back button, where it goes unused.
		Intent intent = new Intent(this, JobUnworkSearchActivity.class);
		switch (v.getId()) {
		case R.id.job_unwork_card:
			// The title is read back from the label text set in InitView, so changing a label also
			// changes the title of the next screen.
			intent.putExtra("title", title1.getText().toString().trim());
			intent.putExtra("type", 1);
			moveToByIntent(intent);
			break;
		case R.id.job_query:
			intent.putExtra("title", title2.getText().toString().trim());
			intent.putExtra("type", 2);
			moveToByIntent(intent);
			break;
		case R.id.unwork_query:
			intent.putExtra("type", 3);
			intent.putExtra("title", title3.getText().toString().trim());
			moveToByIntent(intent);
			break;
		case R.id.job_help:
			intent.putExtra("title", title4.getText().toString().trim());
			intent.putExtra("type", 4);
			moveToByIntent(intent);
			break;
		case R.id.job_work_policy:
			intent.putExtra("title", title5.getText().toString().trim());
			intent.putExtra("type", 5);
			moveToByIntent(intent);
			break;
		case R.id.job_gg_query:
			intent.putExtra("title", title6.getText().toString().trim());
			intent.putExtra("type", 6);
			moveToByIntent(intent);
			break;
		case R.id.titlebar_leftbutton:
			this.onBackPressed();
			break;
		}

	}

}
