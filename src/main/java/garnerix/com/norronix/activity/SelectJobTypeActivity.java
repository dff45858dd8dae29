/*
 * Lets the user pick an expected industry from a list loaded from the server and returns the
 * choice to the calling screen. onCreate sets the title and the row handler and sends the request;
 * refresh fills two parallel lists from the response. A tap passes the row's name and value to
 * select, which sets result code 2 and closes the screen.
 */
package garnerix.com.norronix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.resume.MyEduadapter;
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

public class SelectJobTypeActivity extends CommonActivity implements View.OnClickListener {
	private ListView mListView;
	private CommonActivity activity;
	private MyEduadapter adapter;
	/**
	 * Parallel lists: the same index gives a row's display name and its value. Both stay null
	 * until a response is parsed, and the list has no rows until then.
	 */
	List<String> dataList;
	List<String> valueList;
	private String [] name ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		mListView = (ListView)findViewById(R.id.Lv_Cities);
		activity = this;
		TitleBar tb = (TitleBar)findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("选择期望行业");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				select(dataList.get(which),valueList.get(which));
			}
		});
		requestValues(111);

	}
	/**
	 * Action 111 with a fixed "type" code; the response arrives in refresh.
	 */
	private void requestValues(int action) {
		BaseRequest br = new BaseRequest();
		br.setAction(action);
		br.add("type", "EAB025");
		new JobAsynTask(activity).execute(br);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		if(viewCommonResponse.getHttpCode()==200){
			// The response data is a JSON object whose "data" field holds the array, which Gson
			// decodes through the TypeToken as CompanyNatureInfo items.
			Type listType = new TypeToken<List<CompanyNatureInfo>>(){}.getType();
			try {
				JSONObject obj = new JSONObject(viewCommonResponse.getData()
						.toString());
				String data = obj.getString("data");
				ArrayList<CompanyNatureInfo>nature = JsonUtil.decodeJSON(data, listType);
				dataList = new ArrayList<String>();
				valueList = new ArrayList<String>();
				dataList.clear();
				valueList.clear();
				for(CompanyNatureInfo item : nature){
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
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			slideOutToBottom(this);
			break;
		}
	}

	public void select(String result,String value) {
		Intent mIntent = new Intent();
		mIntent.putExtra("job",result);
		mIntent.putExtra("value",value);
		// 设置结果，并进行传送
		activity.setResult(2, mIntent);
		activity.finish();
		slideOutToBottom(this);
	}
}
