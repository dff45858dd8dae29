/*
 * Single-choice picker like SubCityActivity, but it reads sub-cities from RegionDao. When the
 * is_have_unlimit extra is true, it puts an entry from getUnlimit at the top of the list. The
 * chosen City goes back under the city extra with CityHaveAllActivity's result code; the exit
 * slides right for the SEARCH_SELECT_ITEM action and down otherwise.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;
import com.widget.TitleBar;

import java.util.List;

public class SubCityHaveAllActivity extends CommonActivity implements View.OnClickListener {
	public static final String MATE_NAME = "city";
	public static final String IS_HAVE_UNLIMIT="is_have_unlimit";
	
	private String action = null;
	private ListView lvCity;
	private CityAdapter cityAdapter;
	private RegionDao regionDao;
	private boolean isHaveUnlimt=false;
	
	private int parentId;
	private CommonActivity activity;
	
	@SuppressLint("CutPasteId") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		
		lvCity = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;
		action = getIntent().getAction();
		Intent intent=getIntent();
		// LIST_ITEM_KEY must hold a decimal integer string; parseInt throws NumberFormatException
		// otherwise.
		parentId=Integer.parseInt(intent.getStringExtra("LIST_ITEM_KEY"));
		// Defaults to false when the extra is absent, so no unlimited row is added.
		isHaveUnlimt=intent.getBooleanExtra(IS_HAVE_UNLIMIT, false);//判断是否有不限的选项
		
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);

		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index the adapter's list, which includes the unlimited row at 0 when
				// it was added.
				City city = cityAdapter.getCities().get(position);
				selectCity(city);
			}
		});
		List<City> cities=regionDao.getSubCitiesByParentId(parentId);
		//是否添加 不限的选项
		if(isHaveUnlimt){
			// Inserted at index 0 before the adapter is built, so every real city shifts down one
			// row; with three cities the list shows four rows, and tapping the first one returns
			// the unlimited entry.
			cities.add(0, getUnlimit());
		}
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
		// Uses CityHaveAllActivity's result code, unlike SubCityActivity, which uses
		// CityActivity's.
		activity.setResult(CityHaveAllActivity.RESULT_CODE, mIntent);
		activity.finish();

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
