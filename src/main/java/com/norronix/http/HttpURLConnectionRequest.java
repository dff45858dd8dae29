package com.norronix.http;

public class HttpURLConnectionRequest {

	
	/** 回调监听接口 */
	private OnHttpCallbackListener onHttpCallbackListener;

	/** 设置回调接口： */
	public void setOnHttpCallbackListener(
			OnHttpCallbackListener onHttpCallbackListener) {
		this.onHttpCallbackListener = onHttpCallbackListener;
	}

	/** 回调接口 */
	public interface OnHttpCallbackListener {
		/**
		 *  当连接成功时回调
		 *   @param Tag 请求标识
		 *   @param result 响应结果
		 */
		public void onSuccess(String Tag, String result);

		/**
		 * 当连接服务器失败时回调
		 *  @param Tag 请求标识
		 *  @param stateCode 状态码
		 *  @param exceptionMessage 异常信息
		 */
		public void onFailure(String Tag, int stateCode, String exceptionMessage);
	}

}
