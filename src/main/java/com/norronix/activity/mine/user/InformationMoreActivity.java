/*
 * Shows six news category tiles and a back button. Each tile view holds an image and a label,
 * found by the same child ids. InitView fills each tile with its picture and string and makes this
 * activity the click listener. onClick maps the tapped tile to a fixed type code. It passes that
 * code, plus the tile's trimmed label as "name", to InformationListActivity.
 */
package com.norronix.activity.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;

import dalmero.com.norronix.activity.mine.user.InformationListActivity;

public class InformationMoreActivity extends CommonActivity implements View.OnClickListener {

	private Context context;
	private View view_item1;
	private View view_item2;
	private View view_item3;
	private View view_item4;
	private View view_item5;
	private View view_item6;
	private TextView tv_item1;
	private TextView tv_item2;
	private TextView tv_item3;
	private TextView tv_item4;
	private TextView tv_item5;
	private TextView tv_item6;
	private ImageView ig_item1;
	private ImageView ig_item2;
	private ImageView ig_item3;
	private ImageView ig_item4;
	private ImageView ig_item5;
	private ImageView ig_item6;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_more);
		context = this;
		InitView();
	}

	private void InitView() {
		// The six items share one child layout, so their image and label are looked up inside each
		// item view, not across the whole activity.
		view_item1 = findViewById(R.id.information_more_item1);
		view_item2 = findViewById(R.id.information_more_item2);
		view_item3 = findViewById(R.id.information_more_item3);
		view_item4 = findViewById(R.id.information_more_item4);
		view_item5 = findViewById(R.id.information_more_item5);
		view_item6 = findViewById(R.id.information_more_item6);

		ig_item1 = (ImageView) view_item1.findViewById(R.id.news_page_image);
		tv_item1 = (TextView) view_item1.findViewById(R.id.news_page_name);
		ig_item1.setImageResource(R.drawable.policy_news_bg);
		// The label set here is what onClick later reads back and sends as the "name" extra, so
		// changing the string changes the list title passed on.
		tv_item1.setText(R.string.news_policy);

		ig_item2 = (ImageView) view_item2.findViewById(R.id.news_page_image);
		tv_item2 = (TextView) view_item2.findViewById(R.id.news_page_name);
		ig_item2.setImageResource(R.drawable.archives_bg);
		tv_item2.setText(R.string.archives);

		ig_item3 = (ImageView) view_item3.findViewById(R.id.news_page_image);
		tv_item3 = (TextView) view_item3.findViewById(R.id.news_page_name);
		ig_item3.setImageResource(R.drawable.fupin_bg);
		tv_item3.setText(R.string.fupin);

		ig_item4 = (ImageView) view_item4.findViewById(R.id.news_page_image);
		tv_item4 = (TextView) view_item4.findViewById(R.id.news_page_name);
		ig_item4.setImageResource(R.drawable.job_base_bg);
		tv_item4.setText(R.string.job_base);

		ig_item5 = (ImageView) view_item5.findViewById(R.id.news_page_image);
		tv_item5 = (TextView) view_item5.findViewById(R.id.news_page_name);
		ig_item5.setImageResource(R.drawable.agent_bg);
		tv_item5.setText(R.string.agent);

		ig_item6 = (ImageView) view_item6.findViewById(R.id.news_page_image);
		tv_item6 = (TextView) view_item6.findViewById(R.id.news_page_name);
		ig_item6.setImageResource(R.drawable.expert_bg);
		tv_item6.setText(R.string.expert);

		/* 点击item监听 */
		view_item1.setOnClickListener(this);
		view_item2.setOnClickListener(this);
		view_item3.setOnClickListener(this);
		view_item4.setOnClickListener(this);
		view_item5.setOnClickListener(this);
		view_item6.setOnClickListener(this);

		back = (ImageButton) this.findViewById(R.id.information_more_back);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The intent is built once before the switch; only the tile cases start it, and the back
		// and default cases leave it unused.
		Intent intent = new Intent(getApplicationContext(), InformationListActivity.class);
		switch (v.getId()) {
		case R.id.information_more_item1:
			// Each tile id is tied to one type code; the two must be kept in step when tiles are
			// added or reordered.
			intent.putExtra("type", "gxzcxx");
			intent.putExtra("name", tv_item1.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_item2:
			intent.putExtra("type", "gxrsda");
			intent.putExtra("name", tv_item2.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_item3:
			intent.putExtra("type", "gxszyf");
			intent.putExtra("name", tv_item3.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_item4:
			intent.putExtra("type", "gxjxjd");
			intent.putExtra("name", tv_item4.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_item5:
			intent.putExtra("type", "gxrcdl");
			intent.putExtra("name", tv_item5.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_item6:
			intent.putExtra("type", "gxzjfw");
			intent.putExtra("name", tv_item6.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.information_more_back:
			// The back image button does the same as the system back action.
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
}
