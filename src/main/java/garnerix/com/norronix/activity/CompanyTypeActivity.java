/*
 * Lets the user pick a company nature from a list loaded from the server. onCreate requests the
 * options with action 111 and type "AAB019". refresh parses the reply's "data" array into
 * CompanyNatureInfo items, splits them into parallel name and value lists, and shows the names.
 * Tapping a row returns that row's name and value to the caller with result code 1, then closes
 * the screen.
 */
package garnerix.com.norronix.activity;

import android.content.Context;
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

public class CompanyTypeActivity extends CommonActivity implements View.OnClickListener {

	private ListView mListView;
	private CommonActivity activity;
	private MyEduadapter adapter;
	private Context context;
	private String[] name;
	/**
	 * Index i in dataList and index i in valueList come from the same item, and the row click
	 * depends on that pairing.
	 */
	List<String> dataList;
	List<String> valueList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_city);
		mListView = (ListView) findViewById(R.id.Lv_Cities);
		activity = this;
		
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("选择公司性质");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView has no adapter until refresh fills these lists, so no row can be
				// clicked before they exist.
				select(dataList.get(position), valueList.get(position));
			}
		});
		requestValues(111);
	}

	private void requestValues(int action) {
		BaseRequest br = new BaseRequest();
		br.setAction(action);
		br.add("type", "AAB019");
		new JobAsynTask(activity).execute(br);
	}
	
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);		
		if (viewCommonResponse.getHttpCode() == 200) {
			Type typeOfT1 = new TypeToken<List<CompanyNatureInfo>>() {
			}.getType();
			String value;
			try {
				JSONObject json;
				// The reply data is turned back into text, parsed as a JSON object, and its "data"
				// field is read. On a JSONException the trace is printed and the list stays as it
				// was.
				json = new JSONObject(viewCommonResponse.getData().toString());
				value = json.getString("data");				
				ArrayList<CompanyNatureInfo> info = JsonUtil.decodeJSON(value, typeOfT1);
				// Each successful reply builds fresh lists and a fresh adapter, replacing the
				// earlier ones.
				dataList = new ArrayList<String>();
				valueList = new ArrayList<String>();
				
				dataList.clear();
				valueList.clear();
				
				for (CompanyNatureInfo item : info) {
					dataList.add(item.getName());
					valueList.add(item.getValue());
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
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			slideOutToBottom(this);
			break;

		default:
			break;
		}
	}

	 public void select(String name,String value) {
		 Intent mIntent = new Intent();
		 mIntent.putExtra("companytype", name);
		 mIntent.putExtra("value", value);
		 // NewSearchActivity's onActivityResult treats result code 1 as a company-type pick and
		 // reads the "companytype" and "value" extras.
		 activity.setResult(1, mIntent);
		 activity.finish();
		 slideOutToBottom(this);
	 }
}
