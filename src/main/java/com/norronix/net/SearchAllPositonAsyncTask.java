/*
 * Fetches the hot position list for a CommonActivity through the same base-task flow as the resume
 * task. The base doInBackground runs first, and only a null result lets action 40 issue a GET. The
 * body is read as the common envelope via ResumeAsyncTask.getResponse and its data key as a list
 * of HotPosition, then onPostExecute passes the response to the activity.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.request.BaseRequest;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.HotPosition;
import com.model.ResponsePojo;

import java.util.Map;

public class SearchAllPositonAsyncTask extends BaseAsyncTask{

	//热门职位
	public static final int  GET_HOTPOSITION = 40;
	
	private final String URL_GET_HOTPOSITION = BaseNetService.HOST_PORT + "/search/hotPositionType";
	
	private ViewCommonResponse response;
	private ResponsePojo resPojo;
	private CommonActivity mActivity;
	
	
	public SearchAllPositonAsyncTask(CommonActivity avt){
		super(avt);
		mActivity=avt;
	}
	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... reqs) {
		ViewCommonResponse resp = super.doInBackground(reqs);
		if((null == resp) && (null != reqs[0])){
			int action = reqs[0].getAction();
			switch (action) {
			case GET_HOTPOSITION:
				resp=getHotPosition(reqs[0].getParams());
				break;
			// Any other action leaves resp null, and that null is what reaches the activity.
			default:
				break;
			}
		}
		return resp;
	}
	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		super.onPostExecute(result);
		if(null != mActivity)
			  mActivity.refresh(result);
	}
	
	private ViewCommonResponse getHotPosition(Map<String, String> params){
		HttpCommonResponse tempResponse=HttpUtil.doGet(URL_GET_HOTPOSITION,params);
		response=new ViewCommonResponse();
		response.setAction(GET_HOTPOSITION);
		if(null!=tempResponse){
			resPojo=ResumeAsyncTask.getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null!=resPojo){
				 response.setMsgCode(Integer.parseInt(resPojo.getStatus())); 
				 response.setMessage(resPojo.getMessage());
				 // The list is parsed only when the envelope parsed, unlike getAllwork in the
				 // resume task.
				 response.setData(JsonUtil.json2ObList(tempResponse.getResponse(), "data", HotPosition.class));
			}
		}
		return response;
	}
}
