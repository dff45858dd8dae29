/*
 * Fetches the hot search words off the UI thread and delivers them to the activity. When the base
 * class finds a connection (null result), the GET_ALL_SEARCH_WORDS action issues a GET to
 * /systemUtil/hotWords with the request's params. It parses the body into a word-list response and
 * records the status code and action. onPostExecute then calls the activity's refresh.
 */
package com.norronix.net;

import android.util.Log;

import com.norronix.activity.CommonActivity;
import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.request.BaseRequest;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;

public class AllSearchAsyncTask extends BaseAsyncTask {
	public static final String TAG = "AllSearchAsyncTask"; 

	
	private CommonActivity activity;

	public AllSearchAsyncTask(CommonActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse response = super.doInBackground(params);
		if (response == null && params[0] != null) {

			int action = params[0].getAction();

			switch (action) {
			case BaseNetService.GET_ALL_SEARCH_WORDS:// 全局搜索
				 HttpCommonResponse commonResponse = HttpUtil.doGet(BaseNetService.HOST_PORT + "/systemUtil/hotWords", params[0].getParams());
				 response = JsonUtil.json2HotWordsList(commonResponse.getResponse());
				 
				 Log.i(TAG, commonResponse.getResponse());
				 response.setHttpCode(commonResponse.getStateCode());
				response.setAction(BaseNetService.GET_ALL_SEARCH_WORDS);
				break;

			}

		}
		// For any other action, response is still null here, and refresh receives null.
		return response;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		activity.refresh(result);
		super.onPostExecute(result);
	}

}
