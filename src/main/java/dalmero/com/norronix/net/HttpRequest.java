/*
 * Runs one GET off the main thread through HttpUtil.doGet and reports the outcome on the main
 * thread. The listener field is read only in onPostExecute. The listener set last before the reply
 * arrives is therefore the one called, and with none set the result is dropped.
 */
package dalmero.com.norronix.net;

import android.os.AsyncTask;

import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;

/**
 * 异步 GET 请求；结果在主线程交给监听器（监听器可在 get 之后设置）。
 * 状态码 200 回调 onSuccess，其余（含连接失败、超时）回调 onFailure。
 */
public class HttpRequest {

	private OnHttpRequestListener onHttpRequestListener;

	public void get(final String url) {
		new AsyncTask<Void, Void, HttpCommonResponse>() {

			@Override
			protected HttpCommonResponse doInBackground(Void... params) {
				// No extra parameters are passed, so any query must already be in the url.
				return HttpUtil.doGet(url, null);
			}

			@Override
			protected void onPostExecute(HttpCommonResponse response) {
				if (onHttpRequestListener == null) {
					return;
				}
				if (response.getStateCode() == 200) {
					onHttpRequestListener.onSuccess(url, response.getResponse());
				} else {
					onHttpRequestListener.onFailure(url, response.getStateCode(), response.getResponse());
				}
			}
		}.execute();
	}

	public void setOnHttpRequestListener(OnHttpRequestListener onHttpRequestListener) {
		this.onHttpRequestListener = onHttpRequestListener;
	}

	public interface OnHttpRequestListener {

		void onSuccess(String url, String result);

		void onFailure(String url, int errorNo, String errorMsg);
	}
}
