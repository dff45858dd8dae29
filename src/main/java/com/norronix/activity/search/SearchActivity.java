/*
 * Collects a keyword plus area, industry, function and type filters, then launches
 * SearchResultActivity with them. Tapping a filter row records which label to update and starts a
 * picker for a result with its own request code. onActivityResult then stores the returned code or
 * flags in fields and updates that label. search copies the fields into a SearchParamer as they
 * stand. A listener on the search-history preferences is registered in onCreate and removed in
 * onDestroy.
 */
package com.norronix.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.city.CityActivity;
import com.norronix.activity.resume.PropertySelectActivity;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;

public class SearchActivity extends CommonActivity implements
		OnSharedPreferenceChangeListener{

	private static final String TAG = "SearchActivity";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int SELECT_AREA = 18;
	public static final int SELECT_INDUSTRY = 19;
	public static final int SELECT_FUNCTION = 20;
	public static final int SELECT_EXPERIENCE = 21;
	public static final int SELECT_EDUCATION = 22;
	public static final int SELECT_SALARY = 23;
	public static final int SELECT_TYPE = 24;

	private Button search_button;
	private TextView textContent;
	/**
	 * Each label reference is captured in onItemClick before its picker starts, and stays null
	 * until that row is tapped; onActivityResult writes the picked name into it.
	 */
	private TextView areaView; 
	private TextView industryView;
	private TextView functionView;
	private TextView typeView;


	private String keyWord;
	private ImageView clearBtn;
	private TextView tv_area;
	private EditText content;
	/**
	 * Filters start as empty codes and "0" flags and are replaced only when a picker returns a
	 * result.
	 */
	private String areaCode = "";
	private String industryCode = "";
	private String functionCode = "";
	private String isWanted = "0";
	private String isHot = "0";
	private SharedPreferences historyShared;
	public static final char SPLITOR = '\u0012';
	public static final String SEARCHHISTORY = "search_history";
	public static final int HISTORY_COUNT = 20;
	private RegionDao regionDao;
	private FunctionDao functionDao;
	private DictionaryDao dictionaryDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		historyShared = getSharedPreferences(SEARCHHISTORY, Activity.MODE_PRIVATE);
		historyShared.registerOnSharedPreferenceChangeListener(this);
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();
		dictionaryDao = htApplication.getOrmDateBaseHelper().getDictionaryDao();
		init();
	}

	/**
	 * 初始化View
	 */

	public void init() {
		search_button = (Button) findViewById(R.id.search_button);

		search_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		clearBtn = (ImageView) findViewById(R.id.search_btn_clear);
		clearBtn.setClickable(true);
		clearBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				content.setText(R.string.empty);
			}
		});

		content = (EditText) findViewById(R.id.search_content);
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

				// keyWord is trimmed here and stays null until the first edit, so searching
				// without typing sends a null name.
				keyWord = content.getText().toString().trim();
				if (keyWord == null || "".equals(keyWord)) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The area label is the first child of the filter_area layout; it shows the usable city's
		// name at start.
		tv_area = (TextView)((LinearLayout)findViewById(R.id.filter_area)).getChildAt(0);
		City city = getUsableCity();
		tv_area.setText(city.getName());
		// The search is scoped to the usable city unless the area picker returns another.
		areaCode = city.getCode();
		
		content.requestFocus();
	}

	

	private void search() {
		SearchParamer searchParam = new SearchParamer();
		searchParam.setName(keyWord);
		searchParam.setAreaCode(areaCode);
		searchParam.setIsHot(isHot);
		searchParam.setIsWanted(isWanted);
		searchParam.setIndustryCode(industryCode);
		searchParam.setFunctionCode(functionCode);
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS, searchParam);
		moveToByIntent(intent);
	}
	
	
	

	public void onItemClick(View view) {
		// Assumes the tapped view is a LinearLayout whose second child is a LinearLayout; that
		// child's id selects the filter and its first child is the label.
		LinearLayout groupsView = (LinearLayout) ((LinearLayout) view).getChildAt(1);
		textContent = (TextView) groupsView.getChildAt(0);

		switch (groupsView.getId()) {
	    case R.id.filter_area:
			areaView = textContent;
			Intent eIntent = new Intent(this,CityActivity.class);
			startActivityForResult(eIntent, SELECT_AREA);
			// Only the area picker gets the slide-in-from-bottom transition.
			slideInFromBottom(this);
			break;
		case R.id.filter_industry:
			industryView = textContent;
			Intent intentIndustry 
					= new Intent(this, PropertySelectActivity.class);
			intentIndustry.putExtra("action", PropertySelectActivity.ACTION_SELECT_INDUSTRY);
			// The label's current text is sent to the picker as "data".
			intentIndustry.putExtra("data", textContent.getText().toString());
			startActivityForResult(intentIndustry, SELECT_INDUSTRY);
			break;
		case R.id.filter_function:
			functionView = textContent;
			Intent intentFunction
					= new Intent(this, PropertySelectActivity.class);
			intentFunction.putExtra("action", PropertySelectActivity.ACTION_SELECT_FUNCTION);
			intentFunction.putExtra("data", textContent.getText().toString());
			startActivityForResult(intentFunction, SELECT_FUNCTION);
			break;
		case R.id.filter_type:
			typeView = textContent;
            Intent intentType = new Intent(this,SearchTypeSelectionActivity.class);
            startActivityForResult(intentType, SELECT_TYPE);
			break;
		default:
			break;
		}
	}

	/**
	 * Activity处理类型
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The industry, function and type pickers report success with RESULT_OK and return the
		// code under LIST_ITEM_KEY and the display name under LIST_ITEM_VALUE.
		if(resultCode == Activity.RESULT_OK) {
	 	     switch(requestCode){
	 	     case SELECT_INDUSTRY:
	 	    	industryCode = data.getExtras().getString("LIST_ITEM_KEY");
	    		String indsName = data.getExtras().getString("LIST_ITEM_VALUE");
	    		industryView.setText(indsName);
			 	break;
			 case SELECT_FUNCTION:
				functionCode = data.getExtras().getString("LIST_ITEM_KEY");
				String funcName = data.getExtras().getString("LIST_ITEM_VALUE");
				functionView.setText(funcName);
				break;
			 case SELECT_TYPE:

			 	String typeName = data.getExtras().getString("LIST_ITEM_VALUE");
				 // These flags are read straight from the extras, so a missing extra replaces the
				 // "0" default with null.
				 isHot = data.getStringExtra("isHot");
				 isWanted = data.getStringExtra("isWanted");
			 	typeView.setText(typeName);
				break;
			 }
		 }
		// The city picker answers with CityActivity.RESULT_CODE instead of RESULT_OK, so it is
		// checked separately and returns a City under "city".
		if (resultCode == CityActivity.RESULT_CODE){
			switch (requestCode) {
			 case SELECT_AREA:
				 City expCity =  (City) data.getExtras().get("city");
				 areaCode = expCity.getCode();
				 areaView.setText(expCity.getName());
				 break;
			}
		}
	}

	// 当SearchActivity正在运行状态时添加的搜索历史记录会触发此监听
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedpreferences,
			String key) {
		// Only the held SharedPreferences reference is refreshed; nothing on screen is updated.
		historyShared = sharedpreferences;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}

	public void onEvent() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handling the back key here ends the screen with finish, so onBackPressed is not reached
		// through this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so the preferences no longer call back into a
		// destroyed activity.
		historyShared.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

}
