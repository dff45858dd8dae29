/*
 * Shows the work-experience periods from the local dictionary and returns the tapped name to the
 * caller. onCreate loads the PERIOD_OF_WORK entries, including the leading unlimited one, and
 * drops that first row. Each remaining name becomes a one-key map that a SimpleAdapter shows.
 * select sends the name back with result code 2 and slides the screen out to the bottom.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpSelectActivity extends CommonActivity implements View.OnClickListener {

	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, String>> data;

	private ListView mListView;
	private CommonActivity activity;
	private DictionaryDao dictionaryDao;

	public static final String IS_HAVE_UNLIMIT = "is_have_unlimit";
	public static final String MATE_NAME = "city";
	private String action = null;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city);
		dictionaryDao = htApplication.getOrmDateBaseHelper()
				.getDictionaryDao();
		mListView = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;

		Intent intent = getIntent();
		action = intent.getAction();

		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("选择工作经验");

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
				// The adapter is built from data after the first entry is removed, so list
				// positions match data indexes one to one.
				HashMap<String, String> name = data.get(position);
				select(name.get("content"));
			}
		});
		// Each entry becomes a map with only the key "content"; a null dictionary result gives a
		// null list here.
		data = getNamesFromParamers(dictionaryDao
				.findDictionaryIncludeUnlimitByType("PERIOD_OF_WORK"));
		// Drop the leading "unlimited" entry
		data.remove(0);
		// The from and to arrays pair by index, so each row's tv_city_name text shows that map's
		// "content" value.
		adapter = new SimpleAdapter(this, data, R.layout.layout_city_lv_city_item,
				new String[] { "content" }, new int[] { R.id.tv_city_name });
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_leftbutton:
				onBackPressed();
				slideOutToBottom(this);
				break;
			default:
				break;
		}
	}

	private ArrayList<HashMap<String, String>> getNamesFromParamers(List<Paramers> paras) {
		ArrayList<HashMap<String, String>> names = null;
		if (paras != null) {
			names = new ArrayList<HashMap<String, String>>(paras.size());
			for (int i = 0; i < paras.size(); i++) {
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("content", paras.get(i).getName());
				names.add(temp);
			}
			return names;
		}
		return names;
	}

	/**
	 * Only the display name comes back, under the extra "exp" with result code 2; no id or value
	 * is returned.
	 */
	public void select(String name) {
		Intent mIntent = new Intent();
		mIntent.putExtra("exp", name);
		activity.setResult(2, mIntent);
		activity.finish();
		slideOutToBottom(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		slideOutToBottom(this);
	}

}
