/*
 * Shows the result of an employment or unemployment lookup whose inputs arrive as Intent extras: a
 * registration number, an ID card number, a query type and a title. onCreate reads them, prepares
 * two adapters over the same empty list and sends one request. refresh receives the answer, and
 * ShowJobUnwork attaches the adapter that matches the type. Type 1 uses JobUnworkOneAdapter and
 * also requires the ID card number; every other type uses JobUnworkOtherAdapter.
 */
package com.norronix.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobUnWorkAsyncTask;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.JobUnworkOne;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class JobUnwordDetailOne extends CommonActivity implements View.OnClickListener {
	
	private String idCard;
	private String number;
	private int type;
	private String title;
	private ListView lv_detail;
	private TitleBar titleBar;
	private List<JobUnworkOne> listData;
	private JobUnworkOneAdapter one_adapter;
	private JobUnworkOtherAdapter other_adapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_unwork_detail_one);
		idCard  = this.getIntent().getStringExtra("idcard");
		number =  this.getIntent().getStringExtra("dengji");
		// A missing type becomes -1. Since that is not 1, it takes the non-card path and the other
		// adapter.
		type =  this.getIntent().getIntExtra("type", -1);
		title =  this.getIntent().getStringExtra("title");
		lv_detail = (ListView) findViewById(R.id.lv_job_unwork_one);
		titleBar  = (TitleBar) findViewById(R.id.job_unwork_titlebar);
		if(title==null)
			title ="信息查询";
		titleBar.setTitleValue(title);
		titleBar.setWidgetClick(this);
		listData = new ArrayList<JobUnworkOne>();
		other_adapter = new JobUnworkOtherAdapter(type, listData, this);
		one_adapter = new JobUnworkOneAdapter(listData, this);
		RequestData(BaseNetService.XY_JOBUNWORK_ONE);
	}
	
	private void RequestData(int action){
		// A null number, or for type 1 a null ID card, only shows a toast and returns. Nothing is
		// sent and no loading dialog opens.
		BaseRequest re =createPIDRequest(action);
		if(number==null){
			showToast("您的登记证号码输入错误，请检查后重新输入");
			return;
		}
		if(type==1){
			if(idCard==null){
				showToast("您的身份证号输入错误，请检查后重新输入");
				return;
			}
			re.add("idCard", idCard);
		}
		re.add("number", number);
		re.add("type", type+"");
		showDataLoadingDialog();
		new JobUnWorkAsyncTask(this).execute(re);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		closeDataLoadingDialog();
		int action = viewCommonResponse.getAction();
		if (viewCommonResponse.getHttpCode() == 200) {
			// Data is shown only when the HTTP status is 200 and the message code is 10200. In
			// every other case, and when the list comes back empty, the server's message is shown
			// as a toast.
			if(viewCommonResponse.getMsgCode()==10200){
			switch (action) {
			case BaseNetService.XY_JOBUNWORK_ONE:
				listData = (List<JobUnworkOne>)viewCommonResponse.getData();
				if(listData==null||listData.size()==0)
					showToast(viewCommonResponse.getMessage());
				else
					ShowJobUnwork(listData);
				break;
			}
		}else
			showToast(viewCommonResponse.getMessage());
		}else {
			showToast(viewCommonResponse.getMessage());
		}
		
	}
	
	private void ShowJobUnwork(List<JobUnworkOne> data){
		if(type==1){
			// The adapter is attached only after data arrives, so the list stays blank until a
			// successful response. setdata swaps in the response list rather than filling the list
			// created in onCreate.
			lv_detail.setAdapter(one_adapter);
			one_adapter.setdata(data);
			one_adapter.notifyDataSetChanged();
		}else{
			lv_detail.setAdapter(other_adapter);
			other_adapter.setdata(data);
			other_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			this.finish();
			break;
		default:
			break;
		}
	}

}
