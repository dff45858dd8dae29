/*
 * Runs the employment-info request in the background and hands the result to the owning activity.
 * doInBackground returns a non-null result from BaseAsyncTask as it is. Otherwise it dispatches on
 * the request's action and tags the response with that action; an unknown action gets an empty
 * response, and a null first request yields null.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class JobUnWorkAsyncTask extends BaseAsyncTask {
	private CommonActivity activity;

	public JobUnWorkAsyncTask(CommonActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse viewCommonResponse = super.doInBackground(params);
		if (viewCommonResponse == null) {
			if (params[0] != null) {
				int action = params[0].getAction();
				JobUnworkServer unworkServer= new JobUnworkServer();
				switch (action) {
				case BaseNetService.XY_JOBUNWORK_ONE: // employment info request
					viewCommonResponse = unworkServer.getJobUnworkOne(params[0].getParams());
					break;
				default:
					viewCommonResponse = new ViewCommonResponse();
					break;
				}
				viewCommonResponse.setAction(action);
			}
		}
		return viewCommonResponse;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// The activity is refreshed before the base class's own post-processing runs.
		activity.refresh(result);
		super.onPostExecute(result);
	}

}
