/*
 * Shows the company behind a job as the second tab of STJobDetailTabsActivity. onCreateView
 * inflates the layout and reads the "type" string and the serialized "Position" from the fragment
 * arguments. init then binds the seven text views, shows the host's loading dialog and sends one
 * GET to the company's detail URL. The success callback hides the dialog, decodes the JSON into a
 * CompanyResult and copies the Company fields into the views. The failure callback hides the
 * dialog and shows a server-error toast.
 */
package com.norronix.activity.index.job;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.Util;
import com.http.LightHttpRequest;
import com.model.Company;
import com.model.CompanyResult;
import com.model.Position;

@SuppressLint("NewApi") 
public class STCompanyDetailsFragment extends Fragment{
	
	private STJobDetailTabsActivity activity;
	private View view;
	private TextView tv_comp_name;
	private TextView tv_dimension;
	private TextView tv_nature;
	private TextView tv_registerCapital;
	private TextView tv_trade;
	private TextView tv_address;
	private TextView tv_company_description;
	private Position position;
	private String type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be STJobDetailTabsActivity, because the fragment uses its
		// MyShowDialog to show and hide the shared loading dialog.
		activity = (STJobDetailTabsActivity)getActivity();
		view=inflater.inflate(R.layout.st_layout_company_detail, null);
		Bundle data = getArguments();
		type = data.getString("type");
		// The arguments must hold a Position under the key "Position", since requestJobDetails
		// reads its company id without a null check.
		position = (Position) data.getSerializable("Position");
		init(view);
		return view;
	}

	/**
	 * 初始化
	 */
	private void init(View view){
		tv_comp_name = (TextView) view.findViewById(R.id.tv_comp_name);
		tv_dimension = (TextView) view.findViewById(R.id.tv_dimension);
		tv_nature = (TextView) view.findViewById(R.id.tv_nature);
		tv_registerCapital = (TextView) view.findViewById(R.id.tv_registerCapital);
		tv_trade = (TextView) view.findViewById(R.id.tv_trade);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_company_description = (TextView) view.findViewById(R.id.tv_company_description);
		// The dialog is shown before the request starts and is hidden again in both onSuccess and
		// onFailure, so each answer closes it.
		activity.MyShowDialog(true);
		requestJobDetails();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	private void requestJobDetails() {
		String companyId = position.getCompanyId();

		LightHttpRequest request = new LightHttpRequest(
				BaseNetService.HOST_PORT_XY + "/common/enterprise/" + companyId + "/detail",
				Util.getHttpHeader());
		request.get();
		request.setOnHttpCallBackListener(new LightHttpRequest.OnHttpCallBackListener() {

			@Override
			public void onSuccess(String result) {
				activity.MyShowDialog(false);
				CompanyResult companyresult = Util.decodeJSON(result, CompanyResult.class);
				Company company = companyresult.getData();
				tv_comp_name.setText(company.getName());
				tv_dimension.setText(company.getScale());
				// Registered capital is shown in units of 万 followed by the coin type, so a
				// capital of 500 appears as 500万 followed by the coin type text.
				tv_registerCapital.setText(company.getRegisterCapital()+"万"+company.getCoinType());
				tv_nature.setText(company.getNature());
				tv_trade.setText(company.getIndustries());
				tv_address.setText(company.getAddress());
				tv_company_description.setText(company.getSummary());
			}

			@Override
			public void onFailure(int errorNo) {
				activity.MyShowDialog(false);
				Toast.makeText(activity, "服务器出错", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
