/*
 * Shows the children of one parent function or industry and returns the tapped entry to the
 * caller. The mode comes from the intent action and the parent from the "parentCode" extra.
 * initData resolves that code to a record, takes its id and loads the child list synchronously
 * before the adapter is attached. Tapping any row puts the whole Paramers object in the "params"
 * extra, sets RESULT_OK and finishes, and PropertySelectActivity reads that result in
 * onActivityResult.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.Dictionary;
import com.model.db.Function;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects a sub function or sub industry below the given parent code.
 */
public class SubPropertySelectActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * These are matched against getAction(), not an extra, so callers must set one of them as the
	 * intent action.
	 */
	public static final String ACTION_SELECT_SUBINDUSTRY = "com.norronix.jobhunting.select_subindustry";
	public static final String ACTION_SELECT_SUBFUNCTION = "com.norronix.jobhunting.select_subfunction";

	private ListView lvProperty;
	/**
	 * Refers to this same instance; setResult and finish in selectPreperty go through it.
	 */
	private CommonActivity activity;
	private String parentCode;
	private LayoutInflater layoutInflater;
	private BaseAdapter myAdapter;
	private List<Paramers> paraList;
	private DictionaryDao dictionaryDao;
	private FunctionDao functionDao;

	private String action = null;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_property);

		lvProperty = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;
		Intent intent = getIntent();
		action = intent.getAction();
		parentCode = intent.getStringExtra("parentCode");

		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		TextView title = tb.getTitleText();
		if (action.equals(ACTION_SELECT_SUBFUNCTION)) {
			title.setText("选择职位");
		} else {
			title.setText("选择行业");
		}

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();
		dictionaryDao = htApplication.getOrmDateBaseHelper().getDictionaryDao();

		// Runs before the adapter is created, so paraList is already filled when setAdapter is
		// called. An action matching neither constant leaves paraList null and the list empty.
		initData();

		lvProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPreperty(position);
			}
		});
		myAdapter = new BaseAdapter() {
			@Override
			public int getCount() {

				return paraList == null ? 0 : paraList.size();
			}

			@Override
			public Object getItem(int position) {

				return position;
			}

			@Override
			public long getItemId(int position) {

				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.layout_city_lv_city_item, null);
				}
				Paramers param = paraList.get(position);

				TextView tv = (TextView) convertView.findViewById(R.id.tv_city_name);
				if (param != null && param.getName() != null) {
					tv.setText(param.getName());
				}

				ImageView arrow = (ImageView) convertView.findViewById(R.id.tv_right_arrow);
				// Children are the last level, so no row shows the forward arrow, row 0 included,
				// because no placeholder is inserted here.
				arrow.setVisibility(View.GONE);

				return convertView;
			}

		};

		lvProperty.setAdapter(myAdapter);
	}

	private void initData() {
		int parentId;
		if (action.equals(ACTION_SELECT_SUBFUNCTION)) {
			// Uses two lookups: the code finds the parent function, whose numeric id then selects
			// its children. For example, parentCode "A" belonging to id 12 loads the children of
			// parent 12.
			Function fc = functionDao.findFunctionByCode(parentCode);
			parentId = fc.getId();
			paraList = new ArrayList<Paramers>();
			paraList.addAll(functionDao.findChildrenByParentId(parentId));
		} else if (action.equals(ACTION_SELECT_SUBINDUSTRY)) {
			// Runs the same two-step lookup against the dictionary for industries.
			Dictionary dic = dictionaryDao.findDictionaryByCode(parentCode);
			parentId = dic.getId();
			paraList = new ArrayList<Paramers>();
			paraList.addAll(dictionaryDao.findDictionaryByParentId(parentId));
		}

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

		default:
			break;
		}
	}

	public void selectPreperty(int position) {

		Intent intent = new Intent();
		Paramers param = paraList.get(position);

		// Paramers must be Serializable or Parcelable for this putExtra call to compile; the
		// caller casts it back from the extras under the same key.
		intent.putExtra("params", param);
		activity.setResult(Activity.RESULT_OK, intent);
		// Finishes directly rather than through onBackPressed, so the bottom slide after it is the
		// only exit animation on this path.
		activity.finish();
		slideOutToBottom(this);
	}

	@Override
	public void onBackPressed() {
		// Back leaves without calling setResult, so the parent receives no data and stays open.
		super.onBackPressed();
		if ("SEARCH_SELECT_ITEM".equals(action)) {
			slideOutToRight(this);
		} else {
			slideOutToBottom(this);
		}
	}

}
