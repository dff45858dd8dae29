/*
 * Shows either a work-experience list or a highest-education list, chosen by the intent's action.
 * The education list gets a 不限 row inserted at the top. onCreate sets the title for the action and
 * shows a progress dialog. A background thread posts message 518 to a handler with a one-second
 * delay, and the handler then runs initData on the main thread. initData reads the matching
 * dictionary type from DictionaryDao, fills an ArrayAdapter with the entry names and closes the
 * dialog. Leaving the screen slides it out to the right for SEARCH_SELECT_ITEM and to the bottom
 * otherwise.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.FsFunctionsAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.ProgressDialogUtil;
import com.model.db.Function;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ExpAndEduSelectActivity extends CommonActivity implements
		View.OnClickListener {

	public final static String ACTION_SELECT_EXPERIENCE = "com.norronix.jobhunting.select_experience";
	public final static String ACTION_SELECT_EDUCATION = "com.norronix.jobhunting.select_education";
	public static final int SELECT_FUNCTION_CODE = 18;
	public static final int SELECT_INDUDTRY_CODE = 28;
	public static final int SELECT_SUB_PROPERTY = 8;

	private String[] datas;
	private List<Paramers> paraList;
	private String action = null;

	private ListView lvProperty;
	private BaseAdapter myAdapter;
	public FsFunctionsAdapter fsFunctionsAdapter;
	private LayoutInflater layoutInflater;
	private DictionaryDao dictionaryDao;
	private Handler dataHandler;
	List<Function> parentFunctions;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exp_edu);
		lvProperty = (ListView) findViewById(R.id.Lv_data);
		Intent intent = getIntent();
		action = intent.getAction();

		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		TextView title = tb.getTitleText();

		// An action matching neither constant leaves the title unchanged; initData then shows no
		// rows but still closes the progress dialog.
		if (action.equals(ACTION_SELECT_EXPERIENCE)) {
			title.setText("选择工作经验");
		} else if (action.equals(ACTION_SELECT_EDUCATION)) {
			title.setText("选择最高学历");
		}

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dictionaryDao = htApplication.getOrmDateBaseHelper()
				.getDictionaryDao();

		lvProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
			}
		});

		// The handler is created in onCreate on the main thread, so handleMessage, and with it
		// initData, runs there and may touch the list view.
		dataHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 518) {
					initData();
				}
			}
		};
		ProgressDialogUtil.show(this, "", "数据加载中．．．", true, true);
		// Load the list after a short delay while the progress dialog is shown
		new Thread(new Runnable() {
			public void run() {
				// The thread only queues the message; the 1000 ms delay is what holds off loading,
				// and the dialog stays up until initData closes it.
				dataHandler.sendEmptyMessageDelayed(518,
						1000);
			}
		}).start();
	}

	private void initData() {
		if (action.equals(ACTION_SELECT_EXPERIENCE)) {
			myAdapter = new ArrayAdapter<String>(this, R.layout.layout_parame_item, R.id.Tv_Name,
					getNamesFromParamers(dictionaryDao.findDictionaryByType("PERIOD_OF_WORK")));
			lvProperty.setAdapter(myAdapter);
		} else if (action.equals(ACTION_SELECT_EDUCATION)) {
			paraList = new ArrayList<Paramers>();
			paraList.addAll(dictionaryDao
					.findDictionaryByType("EDUCATION"));
			insertUnlimit();
			myAdapter = new ArrayAdapter<String>(this, R.layout.layout_parame_item, R.id.Tv_Name,
					getNamesFromParamers(paraList));
			lvProperty.setAdapter(myAdapter);
		}
		ProgressDialogUtil.close();
	}

	/**
	 * Returns null for a null list, otherwise an array of the same length holding the names in
	 * list order, which are the rows the adapter shows.
	 */
	private String[] getNamesFromParamers(List<Paramers> paras) {
		String[] names = null;
		if (paras != null) {
			names = new String[paras.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = paras.get(i).getName();
			}
			return names;
		}
		return names;
	}

	/**
	 * Adds a placeholder entry with an empty id at index 0, so 不限 is the first education row and
	 * every dictionary entry moves down one position.
	 */
	private void insertUnlimit() {
		Paramers nulimit = new Paramers();
		nulimit.setId("");
		nulimit.setName("不限");
		nulimit.setPinyin("buxian");
		paraList.add(0, nulimit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	/**
	 * The slide direction follows the action here, so any path that calls onBackPressed gets the
	 * matching exit animation.
	 */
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
