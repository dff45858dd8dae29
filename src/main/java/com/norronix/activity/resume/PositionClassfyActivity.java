/*
 * Fetches the list of position categories, shows their names, and returns the tapped one to the
 * caller. A request with action 111 and type "position" is sent at start. refresh parses the
 * reply's "data" array into two parallel lists of names and values and builds the adapter. A row
 * click passes the matching name and value back with result code 5 and closes the screen.
 */
package com.norronix.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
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

public class PositionClassfyActivity extends CommonActivity implements View.OnClickListener {

	private Context context;
	private ListView mListView;
	private String[] name;
	private CommonActivity activity;
	/**
	 * Parallel to dataList: the same index holds the value of the name shown in that row.
	 */
	List<String> valueList;
	List<String> dataList;
	private MyEduadapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_city);
		mListView = (ListView) findViewById(R.id.Lv_Cities);
		activity =  this;
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("职位类别");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				// The rows exist only after refresh has set the adapter, so both lists are filled
				// by the time a click arrives.
				select(dataList.get(position),
						valueList.get(position));
			}
		});
        requestValues(111);
	}

	//请求职位类别
	private void requestValues(int action) {
			// The request is built directly rather than through a helper, carrying only the action
			// and the "position" type.
			BaseRequest br = new BaseRequest();
			br.setAction(action);
			br.add("type", "position");
			new JobAsynTask(activity).execute(br);
		}
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		// Only HTTP 200 is handled. Any other response leaves the list as it was, with no message
		// shown.
		if (viewCommonResponse.getHttpCode()==200) {
		Type type=new TypeToken<List<CompanyNatureInfo>>(){}.getType();
		try {
			// The reply data's string form must be a JSON object whose "data" key holds the array
			// as a string. On a JSONException the trace is printed and the list is not changed.
			String value=new JSONObject(viewCommonResponse.getData().toString()).getString("data") ;
			ArrayList<CompanyNatureInfo> info=JsonUtil.decodeJSON(value, type) ;
			dataList=new ArrayList<String>();
			valueList=new ArrayList<String>();
			dataList.clear();
			valueList.clear();
			for (CompanyNatureInfo item : info) {
				dataList.add(item.getName()) ;
				valueList.add(item.getValue()) ;
			}
			adapter = new MyEduadapter(dataList, context);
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
		mIntent.putExtra("position", name);
		mIntent.putExtra("value", value);
		// The caller receives the name under "position" and the value under "value".
		activity.setResult(5, mIntent);
		activity.finish();
		slideOutToBottom(this);
	}
	
}
