/*
 * Collects a registration number, plus an ID card number when the intent's type is 1, validates
 * the input and opens JobUnwordDetailOne with it. The title and type come from the launching
 * intent: type defaults to -1, and a missing title is replaced by a fixed text. onClick handles
 * both the title bar back button and the search button.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.ActivityUtils;
import com.widget.TitleBar;

public class JobUnworkSearchActivity extends CommonActivity implements View.OnClickListener{
	private TitleBar title_bar;
	private Button btn_search;
	private EditText input_idcard;
	private EditText input_dengji;
	private View re_idcard;
	//传递过来的数据
	private String title;
	private int type;
	
	private String idcard;
	private String dengji;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_unwork_search_layout);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", -1);
		
		if(title == null){
			title = "信息查询";
		}
		InitView();
    }
	
	private void InitView(){
		title_bar = (TitleBar)findViewById(R.id.job_unwork_search);
		btn_search = (Button)findViewById(R.id.tbn_work_search);
		input_idcard = (EditText)findViewById(R.id.input_idcard);
		input_dengji = (EditText)findViewById(R.id.input_dengji);
		re_idcard = findViewById(R.id.re_idcard);
		// The ID card row is shown only for type 1, and validation in onClick follows the same
		// rule.
		if (type != 1) {
			re_idcard.setVisibility(View.GONE);
		}
		
		title_bar.setTitleValue(title);
		title_bar.setWidgetClick(this);
	    btn_search.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.tbn_work_search:
			idcard = input_idcard.getText().toString().trim();
			dengji = input_dengji.getText().toString().trim();
			
			// A non-empty result is the error message for the ID card. It is only acted on when
			// type is 1, and that check runs before the registration number check.
			String errorid = ActivityUtils.iDCardValidate(idcard);
			if (type == 1) {
				if (!"".equals(errorid)) {
					showToast(errorid);
					return;
				} else if (!ActivityUtils.isDengJiValidate(dengji)){
					showToast("您的登记号不符合条件，请重新输入");
					return;
				}
			} else {
				if (!ActivityUtils.isDengJiValidate(dengji)){
					showToast("您的登记号不符合条件，请重新输入");
					return;
				}
			}
			// Reached only after every check required for this type has passed.
			GoToDetail(idcard, dengji);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转到详情页面
	 * @param idcard
	 * @param dengji
	 */
	private void GoToDetail(String idcard, String dengji) {
		Intent intent = new Intent();
		intent.putExtra("dengji", dengji);
		intent.putExtra("title", title);
		// Forwards the inputs together with title and type. For types other than 1, idcard is the
		// trimmed text of the hidden field.
		intent.setClass(JobUnworkSearchActivity.this, JobUnwordDetailOne.class);
		intent.putExtra("idcard", idcard);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
