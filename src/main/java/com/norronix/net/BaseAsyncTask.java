/*
 * Base for background request tasks that checks connectivity before subclasses send anything; a
 * null result from doInBackground is their signal to perform the request themselves.
 */
package com.norronix.net;

import android.os.AsyncTask;

import com.norronix.activity.CommonActivity;
import com.norronix.util.NetworkUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class BaseAsyncTask
		extends
		AsyncTask<BaseRequest, Void, ViewCommonResponse> {

	/**
	 * 当前所在的Activity
	 */
	private CommonActivity activity;

	public BaseAsyncTask(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse response = new ViewCommonResponse();

		// 无网络时返回状态码566；有网络时返回null，由子类继续请求
		if (!NetworkUtil.isConnectInternet(activity)) {
			try {
				// Pauses one second on the background thread before reporting no network.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// params[0] must be non-null when offline.
			response.setAction(params[0].getAction());
			response.setHttpCode(566);
		} else {
			response = null;
		}
		return response;
	}

}
