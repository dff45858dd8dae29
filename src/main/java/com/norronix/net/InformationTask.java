/*
 * Fetches information lists and details for a CommonActivity. doInBackground defers to
 * BaseAsyncTask and, if that returns null, routes codes 0 and 1 to JobService.information and 16
 * to informationDetail. It stamps the action on the result, and onPostExecute hands it to refresh.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class InformationTask extends BaseAsyncTask{

	private CommonActivity activity;
	
	public InformationTask(CommonActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse response = super.doInBackground(params);
		if(response == null && params[0] != null){
			int action = params[0].getAction();
			JobService jobService = new JobService();
			switch(action){
			case BaseNetService.USER_ZX_CHECKCODE :
				response = jobService.information(params[0].getParams());
				break;
			case BaseNetService.USER_ZX_CHECKCODE_ADD:
				response = jobService.information(params[0].getParams());
				break;
			case BaseNetService.USER_ZX_INFOMATION_DETAIL:
				response = jobService.informationDetail(params[0].getParams());
				break;
			default:
				// An unrecognised code gets an empty response rather than null, so setAction below
				// can still run.
				response = new ViewCommonResponse();
				break;
			}
			response.setAction(action);
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(ViewCommonResponse response) {
		activity.refresh(response);
		super.onPostExecute(response);
	}
	
}
