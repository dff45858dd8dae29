/*
 * Lets the user pick a top-level function or industry and returns the choice to the caller in the
 * extras LIST_ITEM_VALUE (name) and LIST_ITEM_KEY (code or id). The mode comes from the "action"
 * string extra, which onCreate, initData and selectPreperty each compare against the two ACTION_
 * constants. The list loads about a second after onCreate, through a delayed Handler message,
 * while a progress dialog is shown. Choosing row 0 returns the result at once. Any other row opens
 * SubPropertySelectActivity for a result, and onActivityResult forwards its "params" entry up
 * before closing this screen.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.FsFunctionsAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.ProgressDialogUtil;
import com.model.db.Function;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects a function or an industry; picking a top-level entry opens the sub-level selection.
 */
public class PropertySelectActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * request code for the sub-level selection
	 */
	public static final int SELECT_SUB_PROPERTY = 8;

	/**
	 * These are the values of the "action" extra that select the mode. Any other value matches
	 * neither branch in initData, so the list stays empty and the title shows the industry text.
	 */
	public static final String ACTION_SELECT_INDUSTRY = "com.norronix.jobhunting.select_industry";
	public static final String ACTION_SELECT_FUNCTION = "com.norronix.jobhunting.select_function";
	public static final int SELECT_FUNCTION_CODE = 18;
	public static final int SELECT_INDUDTRY_CODE = 28;

	private ListView lvProperty;

	private LayoutInflater layoutInflater;
	private BaseAdapter myAdapter;
	/**
	 * Holds the industry rows, with the placeholder entry at index 0. It is filled only in
	 * industry mode, and while it is null the default adapter reports zero rows.
	 */
	private List<Paramers> paraList;
	private FunctionDao functionDao;
	private DictionaryDao dictionaryDao;
	/**
	 * Created in onCreate, so it is bound to the main thread's looper and handleMessage, and
	 * therefore initData, runs on the UI thread.
	 */
	private Handler dataHandler;

	private String action = null;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_property);

		lvProperty = (ListView) findViewById(R.id.Lv_Cities);
		action = getIntent().getStringExtra("action");

		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		TextView title = tb.getTitleText();
		if (action.equals(ACTION_SELECT_FUNCTION)) {
			title.setText("选择职位");
		} else {
			title.setText("选择行业");
		}

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();
		dictionaryDao = htApplication.getOrmDateBaseHelper().getDictionaryDao();

		lvProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPreperty(position);
			}
		});
		// This adapter serves industry mode over paraList. Both getItem and getItemId return the
		// position itself rather than the row object.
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
				// 只在标示[不限]一项下隐藏右箭头
				if (position != 0) {
					arrow.setVisibility(View.VISIBLE);
				} else {
					arrow.setVisibility(View.GONE);
				}

				return convertView;
			}
		};

		fsFunctionsAdapter = new FsFunctionsAdapter(this);
		dataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only this message code starts loading; any other message is ignored.
				if (msg.what == 0x206) {
					initData();
				}
			}
		};

		ProgressDialogUtil.show(this, "", "数据加载中．．．", true, true);
		// load the list after a short delay while the progress dialog is shown
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The new thread loads nothing itself: sendEmptyMessageDelayed returns
				// immediately, and the looper delivers the message about 1000 ms later.
				dataHandler.sendEmptyMessageDelayed(0x206, 1000);
			}
		}).start();

	}

	private void initData() {
		if (action.equals(ACTION_SELECT_FUNCTION)) {
			// Function mode uses the application's top-level list as it is, with no placeholder
			// inserted, so row 0 is whichever function comes first in that list.
			parentFunctions = getHtApplication().getTopFunctions();
			fsFunctionsAdapter.setParamers(parentFunctions);
			lvProperty.setAdapter(fsFunctionsAdapter);
		} else if (action.equals(ACTION_SELECT_INDUSTRY)) {
			paraList = new ArrayList<Paramers>();
			// Industry mode reads dictionary rows of type PA_INDUSTRY, then prepends the
			// placeholder, so real entries start at index 1.
			paraList.addAll(dictionaryDao.findDictionaryByType("PA_INDUSTRY"));
			insertUnlimit();
			lvProperty.setAdapter(myAdapter);
		}
		// Closes the dialog opened in onCreate in every mode, including when action matches
		// neither branch.
		ProgressDialogUtil.close();

	}

	private void insertUnlimit() {
		// 添加显示不限
		Paramers nulimit = new Paramers();
		// The empty id is what the caller receives as LIST_ITEM_KEY when this row is picked.
		nulimit.setId("");
		nulimit.setName("不限");
		nulimit.setPinyin("buxian");
		paraList.add(0, nulimit);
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

	/**
	 * The adapter and data for function mode. selectPreperty also reads parentFunctions to resolve
	 * the tapped row.
	 */
	public FsFunctionsAdapter fsFunctionsAdapter;
	List<Function> parentFunctions;

	public void selectPreperty(int position) {

		// Row 0 finishes at once with that row's own values: in industry mode the placeholder's
		// name and empty id, in function mode the first top function's name and code.
		if (position == 0) {
			// 不限
			Intent rtData = new Intent();
			String rtName;
			String selectedSingleCode;
			rtName = action.equals(ACTION_SELECT_FUNCTION) ? parentFunctions.get(0).getName() : paraList.get(0).getName();
			selectedSingleCode = action.equals(ACTION_SELECT_FUNCTION) ? parentFunctions.get(0).getCode() : paraList.get(0).getId();

			rtData.putExtra("LIST_ITEM_VALUE", rtName);
			rtData.putExtra("LIST_ITEM_KEY", selectedSingleCode);
			setResult(RESULT_OK, rtData);
			onBackPressed();
			return;
		}
		Intent intent = new Intent();
		String parentCode = "";

		if (action.equals(ACTION_SELECT_FUNCTION)) {
			Function function = parentFunctions.get(position);
			// Function rows whose type equals INDUSTRIES, in any letter case, are ignored: no
			// result is set and nothing opens.
			if (function.getType().equalsIgnoreCase("INDUSTRIES")) {
				return;
			}
			parentCode = function.getCode();
			// The sub-screen is addressed by action only and reads its mode from getAction,
			// whereas this screen reads the "action" extra.
			intent.setAction(SubPropertySelectActivity.ACTION_SELECT_SUBFUNCTION);
		} else if (action.equals(ACTION_SELECT_INDUSTRY)) {
			intent.setAction(SubPropertySelectActivity.ACTION_SELECT_SUBINDUSTRY);
			// Industry mode sends the row's id as parentCode, while function mode sends the row's
			// code.
			parentCode = paraList.get(position).getId();
		}

		intent.putExtra("parentCode", parentCode);
		// The result comes back in onActivityResult under the SELECT_SUB_PROPERTY request code.
		startActivityForResult(intent, SELECT_SUB_PROPERTY);
		slideOutToRight(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. A null intent or missing extras, as when the sub-screen is
		// left with back, leaves this screen open.
		if (data != null) {
			Bundle b = data.getExtras();
			if (b != null) {
				switch (requestCode) {
				case SELECT_SUB_PROPERTY:
					Intent rtData = new Intent();
					String rtName;
					String selectedSingleCode;
					// Copies the sub-screen's chosen entry into the same two extras used for row
					// 0, then closes this screen as well, so both levels return together. For
					// example, a Paramers named A with id "7" yields LIST_ITEM_VALUE A and
					// LIST_ITEM_KEY "7".
					Paramers param = (Paramers) b.get("params");
					rtName = param.getName();
					selectedSingleCode = param.getId();
					rtData.putExtra("LIST_ITEM_VALUE", rtName);
					rtData.putExtra("LIST_ITEM_KEY", selectedSingleCode);
					setResult(RESULT_OK, rtData);
					onBackPressed();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Row 0, the forwarded sub-result and the title back button all close through here, and
		// the exit animation is chosen from action.
		super.onBackPressed();
		if ("SEARCH_SELECT_ITEM".equals(action)) {
			slideOutToRight(this);
		} else {
			slideOutToBottom(this);
		}
	}

}
