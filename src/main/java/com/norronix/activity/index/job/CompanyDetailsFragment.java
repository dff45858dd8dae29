/*
 * Shows a company's profile inside JobDetailTabsActivity from a Position and a "type" string
 * passed as arguments. For "normal" it shows a loading dialog and fetches the company detail over
 * HTTP, filling the fields and the map coordinates in the callback; for any other type it fills
 * the fields at once from the Company embedded in the Position. The map label opens
 * ActivityWatchMap with lat, lon and name, which are set only after a fetch succeeds.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.activity.index.ActivityWatchMap;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.Util;
import com.http.LightHttpRequest;
import com.model.Company;
import com.model.CompanyResult;
import com.model.Position;

@SuppressLint("NewApi")
public class CompanyDetailsFragment extends Fragment{
	private Context context;
	private View view;
	private Position position;
	private JobDetailTabsActivity activity;
	private TextView tv_comp_name;
	private TextView tv_dimension;
	private TextView tv_nature;
	private TextView tv_registerCapital;
	private TextView tv_trade;
	private TextView tv_address;
	private TextView tv_watch_map; // 查看地图的标签
	/**
	 * Coordinates and name come from the fetched company and stay null until a request succeeds.
	 */
	private String lon;
	private String lat;
	private String name;
	
	private TextView tv_company_description;
	
	private String type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The host must be a JobDetailTabsActivity, and the arguments must be present and carry
		// "type", since init calls equals on it.
		context = this.getActivity().getApplicationContext();
		activity = (JobDetailTabsActivity) this.getActivity();
		view = inflater.inflate(R.layout.layout_company_detail, null);
		Bundle data = getArguments();
		type = data.getString("type");
		position = (Position)data.getSerializable("Position");
		
		init(view);
		return view;
	}
	
	private void init(View view){
		tv_comp_name = (TextView)view.findViewById(R.id.tv_comp_name);
		tv_dimension = (TextView)view.findViewById(R.id.tv_dimension);
		tv_nature = (TextView)view.findViewById(R.id.tv_nature);
		tv_registerCapital = (TextView)view.findViewById(R.id.tv_registerCapital);
		tv_trade = (TextView)view.findViewById(R.id.tv_trade);
		tv_address = (TextView)view.findViewById(R.id.tv_address);
		tv_watch_map = (TextView)view.findViewById(R.id.tv_watch_map);
		tv_watch_map.setOnClickListener(new View.OnClickListener() { // 点击查看地图的按钮
			@Override
			public void onClick(View v) {
				Intent intent = new Intent( getActivity(), ActivityWatchMap.class );
				intent.putExtra("lat", lat);
				intent.putExtra("lon", lon);
				intent.putExtra("name", name);
				
				startActivity( intent );
			}
		});
		
		tv_company_description = (TextView)view.findViewById(R.id.tv_company_description);
		// For "normal" the field is labelled as registered capital and loaded from the network;
		// other types label the same field as scale and use the embedded company.
		if(type.equals("normal")){			
			tv_registerCapital.setText("注册资金:");
			activity.MyShowDialog(true);
			requestJobDetails();
		}
		else {
			// Any exception while copying fields, such as a missing embedded company, is swallowed
			// and leaves the fields not yet set as they were.
			try {
				tv_registerCapital.setText("规模:");
				Company c = position.getCompany();
				tv_comp_name.setText(c.getName());
				tv_dimension.setText(c.getScale());
				tv_nature.setText(c.getNature());
				tv_trade.setText(c.getIndustries());
				tv_address.setText(c.getAddress());						
				tv_company_description.setText(c.getSummary());
			} catch (Exception e) {}
		}
	}
		
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	/**
	  * 请求企业详细信息
	  */
	 private void requestJobDetails(){
		 	StringBuilder sb = null;
		 	// "other" uses HOST_PORT with the embedded company's ID, and every other type uses
		 	// HOST_PORT_XY with the Position's companyId; both end in "/detail", e.g. ID 15 on the
		 	// second host gives ".../common/enterprise/15/detail".
		 	if(type.equals("other")){
		 		sb = new StringBuilder(BaseNetService.HOST_PORT + "/common/enterprise/");
		 		sb.append(position.getCompany().getId());
		 	}
		 	else{
		 		sb = new StringBuilder(BaseNetService.HOST_PORT_XY + "/common/enterprise/");
		 		sb.append(position.getCompanyId());
		 	}
	        sb.append("/detail");
	        
		 	LightHttpRequest request = new LightHttpRequest( sb.toString(), Util.getHttpHeader());
			request.get();
			request.setOnHttpCallBackListener(new LightHttpRequest.OnHttpCallBackListener() { 
				@Override
				public void onSuccess(String result) {
					// The dialog is closed before parsing, so it is dismissed on both success and
					// failure.
					activity.MyShowDialog(false);
					
					CompanyResult companyresult = Util.decodeJSON(result, CompanyResult.class); 
					Company company = companyresult.getData();
					
					// For "other" the size field shows the company scale; otherwise it shows
					// registered capital, the ten-thousand unit and the currency type, e.g. 500
					// and "RMB" give "500万RMB".
					if(type.equals("other")){
						tv_comp_name.setText(company.getName());
						tv_dimension.setText(company.getScale());
						tv_nature.setText(company.getNature());
						tv_trade.setText(company.getIndustries());
						tv_address.setText(company.getAddress());						
						tv_company_description.setText(company.getSummary());
					}
					else{
						tv_comp_name.setText(company.getName());
						tv_dimension.setText(company.getRegisterCapital()+"万"+company.getCoinType());
						tv_nature.setText(company.getNature());
						tv_trade.setText(company.getIndustries());
						tv_address.setText(company.getAddress());						
						tv_company_description.setText(company.getSummary());
					}
					
					// Stored for the map label; a click before this point passes null extras.
					lat = company.getLat();
					lon = company.getLon();
					name = company.getName();
				}

				@Override
				public void onFailure(int errorNo) {
					activity.MyShowDialog(false);	
					// Failure shows a fixed data-error toast through the application context.
					Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
				}

			});
	}
}
