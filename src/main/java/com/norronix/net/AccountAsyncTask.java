/*
 * Runs an account change off the UI thread and hands the result to the activity. The base class
 * returns a 566 response when offline and null otherwise. On null, the request's action picks
 * which AccountNetServiceImpl call runs with the request's params. onPostExecute passes the
 * response to refresh before the base step.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public	class AccountAsyncTask extends BaseAsyncTask{

	private CommonActivity activity;
	public AccountAsyncTask(CommonActivity activity) {
		super(activity);
		this.activity=activity;
	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse response = super.doInBackground(params);
		if (response == null && params[0] != null) {

			int action = params[0].getAction();

			AccountNetService service = new AccountNetServiceImpl();
			switch (action) {
			case AccountNetService.MODIFY_PASSWORD:
				response = service.modifyPassword(params[0].getParams());
				break;
			case AccountNetService.MODIFY_MOBILE:
				response = service.modifyMobile(params[0].getParams());
				break;	
			case AccountNetService.MODIFTY_EMAIL:
				response = service.modifyEmail(params[0].getParams());
				break;						
			default:
				// An unknown action yields an empty response, so setAction below still has an
				// object to mark.
				response = new ViewCommonResponse();
				break;
			}
			response.setAction(action);
		}
		return response;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		activity.refresh(result);
		super.onPostExecute(result);
	}

}
