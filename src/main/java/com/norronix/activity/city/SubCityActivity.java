/*
 * Single-choice picker for the open cities under one parent id, read from OpenCityDao. Tapping a
 * row returns that City under the city extra with CityActivity's result code and finishes. The
 * exit slides right when the launch action is SEARCH_SELECT_ITEM and down otherwise, both after a
 * choice and when going back.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.OpenCityDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;
import com.widget.TitleBar;

import java.util.List;

public class SubCityActivity extends CommonActivity implements View.OnClickListener {
	public static final String MATE_NAME = "city";
	public static final String IS_HAVE_UNLIMIT="is_have_unlimit";
	private String action = null;
	private ListView lvCity;
	private OpenCityDao openCityDao;
	private CityAdapter cityAdapter;
	
	private int parentId;
	private CommonActivity activity;
	
	@SuppressLint("CutPasteId") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		
		openCityDao = htApplication.getOrmDateBaseHelper().getOpenCityDao();
		
		lvCity = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;
		action = getIntent().getAction();
		
		// LIST_ITEM_KEY must hold a decimal integer string; parseInt throws NumberFormatException
		// otherwise.
		parentId=Integer.parseInt(getIntent().getStringExtra("LIST_ITEM_KEY"));
		
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);

		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is looked up by position in the adapter's own list, so that list defines
				// which City each row returns.
				City city = cityAdapter.getCities().get(position);
				selectCity(city);
			}
		});
		List<City> cities=openCityDao.getSubCitiesByParentId(parentId);
		cityAdapter = new CityAdapter(this, cities, false, true);
		lvCity.setAdapter(cityAdapter);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		case R.id.titlebar_leftbutton:
			onBackPressed();
			if ("SEARCH_SELECT_ITEM".equals(action)) {
				slideOutToRight(this);
			} else {
				slideOutToBottom(this);
			}
			break;
		}
	}

	/**
	 * 选择某个城市
	 */
	public void selectCity(City city) {
		Intent mIntent = new Intent();
		
		mIntent.putExtra(MATE_NAME, city);
		// Uses CityActivity's result code rather than one of its own.
		activity.setResult(CityActivity.RESULT_CODE, mIntent);
		activity.finish();

		// The exit direction follows the launch action: right for SEARCH_SELECT_ITEM, down for
		// anything else, including a null action.
		if ("SEARCH_SELECT_ITEM".equals(action)) {
			slideOutToRight(this);
		} else {
			slideOutToBottom(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if ("SEARCH_SELECT_ITEM".equals(action)) {
			slideOutToRight(this);
		} else {
			slideOutToBottom(this);
		}
	}
}
