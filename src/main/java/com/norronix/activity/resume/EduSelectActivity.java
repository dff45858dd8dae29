/*
 * Lists education levels fetched from the server and hands the picked name and value back to the
 * calling activity. onCreate sets up the title bar and list, then sends a request with action 111
 * and type AAC011 through JobAsynTask. When refresh gets an HTTP 200 response, it parses the items
 * into two parallel lists: names to display and values to return. Tapping row N reads index N from
 * both lists, and select returns them with result code 4 before finishing.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.JobAsynTask;
import com.norronix.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.CompanyNatureInfo;
import com.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class EduSelectActivity extends CommonActivity implements View.OnClickListener {

	private MyEduadapter adapter;

	private String[] name;

	private ListView mListView;
	private CommonActivity activity;
	private DictionaryDao dictionaryDao;

	public static final String IS_HAVE_UNLIMIT = "is_have_unlimit";
	public static final String MATE_NAME = "city";

	List<String> dataList;
	List<String> valueList;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city);
		dictionaryDao = htApplication.getOrmDateBaseHelper()
				.getDictionaryDao();
		mListView = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;

		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("选择最高学历");

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
				// Both lists are filled together in refresh, so one position gives a name and its
				// matching value; until a successful response arrives the list has no adapter and
				// so no rows to tap.
				select(dataList.get(position), valueList.get(position));
			}
		});
		requestValues(111);
	}

	private void requestValues(int action) {
		BaseRequest br = new BaseRequest();
		br.setAction(action);
		br.add("type", "AAC011");
		new JobAsynTask(activity).execute(br);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		// Any other status leaves the list as it was, which is empty if no response has succeeded
		// yet.
		if (viewCommonResponse.getHttpCode() == 200) {
			Type type;
			type = new TypeToken<List<CompanyNatureInfo>>() {
			}.getType();
			try {
				// The payload is a JSON object whose "data" field holds the item array; getString
				// throws JSONException if that field is absent, and the catch below then leaves
				// the list unchanged.
				JSONObject jsonObject = new JSONObject(viewCommonResponse
						.getData().toString());
				String res = jsonObject.getString("data");
				ArrayList<CompanyNatureInfo> info = JsonUtil.decodeJSON(
						res,
						type);
				// New lists are built on every successful response, so rows replace those of an
				// earlier response instead of being appended.
				dataList = new ArrayList<String>();
				valueList = new ArrayList<String>();
				dataList.clear();
				valueList.clear();
				for (CompanyNatureInfo item : info) {
					dataList.add(item.getName());
					valueList.add(item.getValue());
				}
				adapter = new MyEduadapter(dataList, activity);
				mListView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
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

	public void select(String name, String value) {
		Intent mIntent = new Intent();
		mIntent.putExtra("edu", name);
		mIntent.putExtra("value", value);
		// The caller receives result code 4 with the extras "edu" and "value"; the slide animation
		// runs after finish so it applies to this closing screen.
		activity.setResult(4, mIntent);
		activity.finish();
		slideOutToBottom(this);
	}

}
