/*
 * Runs miscellaneous requests off the main thread. doInBackground maps the request's action code
 * to a private fetch method or an OtherService call, and onPostExecute passes the result to the
 * activity's refresh on the main thread. The private fetches call HttpUtil.doGet on fixed paths,
 * read the body only on HTTP 200, and tag their own responses with the matching action code.
 * Unknown codes yield an empty response that still carries the code. Unlike MineAsyncTask it
 * extends AsyncTask directly, so no base step runs first.
 */
package com.norronix.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norronix.activity.CommonActivity;
import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.request.BaseRequest;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.ResponsePojo;
import com.model.db.CityNew;
import com.model.db.Inform;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherTask extends AsyncTask<BaseRequest, Void, ViewCommonResponse>{
	private CommonActivity activity;

	public OtherTask(CommonActivity activity) {
		this.activity = activity;
	}
	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse viewCommonResponse=null;
		// A null first request skips the dispatch and refresh receives null.
		if(params[0] != null) {
			int action = params[0].getAction();
			// A fresh OtherService per run keeps its shared response field from carrying over
			// between tasks.
			OtherService otherService = new OtherService();
			switch(action) {
				case BaseNetService.GET_OPEN_CITY:
					viewCommonResponse = getOpenCity(params[0].getParams());
					break;
				case BaseNetService.INFORM_GET_CONTENT:
					viewCommonResponse = getInformContent(params[0].getParams());
					break;
				case BaseNetService.SHARE_POSITION:
					viewCommonResponse = getShareContent(params[0].getParams());
					break;
				case BaseNetService.GET_APK_VERSON:
					viewCommonResponse=getApkVerson(params[0].getParams());
					break;
				case BaseNetService.HOT_SAVE_HOT_WORDS:
					viewCommonResponse=otherService.saveHotWord(params[0].getParams());
					break;
				case BaseNetService.PUSH_SEND_BIND_INFO:
					viewCommonResponse=otherService.sendPushBindInfo(params[0].getParams());
					break;
				case BaseNetService.INDEX_GET_HEAD_IMAGE_URL:
					viewCommonResponse=getIndexImageUrl(params[0].getParams());
					break;
				default:
					viewCommonResponse = new ViewCommonResponse();
					break;
			}
			// Stamping here also gives the default branch and both OtherService results the
			// requested code.
			viewCommonResponse.setAction(action);
		}
		return viewCommonResponse;
	}

	private ViewCommonResponse getShareContent(Map<String, String> param) {
		HttpCommonResponse response=null;
		String type=param.get("type");
		// Type other reads /mine/share;id=1 from HOST_PORT; normal, st, 1 and 2 all read
		// /mine/share from HOST_PORT_XY with the same map.
		if(type.equals("other")){
			response = HttpUtil.doGet(BaseNetService.HOST_PORT + "/mine/share;id=1", param);
		}else  if(type.equals("normal")){
			response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/share", param);
		}else if(type.equals("st")){
			response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/share", param);
		}else if(type.equals("1")){
			response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/share", param);
		}else if(type.equals("2")){
			response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/share", param);
		}
		ViewCommonResponse viewCommonResponse;
		// Only a 200 body is parsed into share content; any other status, or no request at all,
		// gives an empty response.
		if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK) {
			viewCommonResponse = JsonUtil.json2ShareContent(response.getResponse());
		}else {
			viewCommonResponse = new ViewCommonResponse();
		}
		// no request is made for an unknown share type
		if(response!=null) {
			viewCommonResponse.setHttpCode(response.getStateCode());
		}
		viewCommonResponse.setAction(BaseNetService.SHARE_POSITION);
		return viewCommonResponse;
	}

	private ViewCommonResponse getInformContent(Map<String, String> param) {
		HttpCommonResponse response = HttpUtil.doGet(BaseNetService.HOST_PORT + "/notice/list", param);
		ViewCommonResponse viewCommonResponse = new ViewCommonResponse();
		viewCommonResponse.setAction(BaseNetService.INFORM_GET_CONTENT);
		if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK){
			// ResumeAsyncTask.getResponse reads the common envelope. Its status string is parsed
			// with Integer.parseInt, so it must be a decimal integer. The list is then read from
			// the data member as Inform objects.
			ResponsePojo rp=ResumeAsyncTask.getResponse(response.getResponse());
			viewCommonResponse.setHttpCode(response.getStateCode());
			if(rp!=null) {
				viewCommonResponse.setMsgCode(Integer.parseInt(rp.getStatus()));
				viewCommonResponse.setMessage(rp.getMessage());
				viewCommonResponse.setData(JsonUtil.json2ObList(response.getResponse(), "data", Inform.class));
			}
		}
		return viewCommonResponse;
	}

	private ViewCommonResponse getOpenCity(Map<String, String> param) {
        HttpCommonResponse response = HttpUtil.doGet(BaseNetService.HOST_PORT + "/openCity/list", param);
		ViewCommonResponse viewCommonResponse=new ViewCommonResponse();
		viewCommonResponse.setAction(BaseNetService.GET_OPEN_CITY);
		if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK){
			// Same envelope handling as getInformContent, with the data list read as CityNew
			// objects; on a non-200 status the response keeps only its action code.
			ResponsePojo rp=ResumeAsyncTask.getResponse(response.getResponse());
			viewCommonResponse.setHttpCode(response.getStateCode());
			if(rp!=null) {
				viewCommonResponse.setMsgCode(Integer.parseInt(rp.getStatus()));
				viewCommonResponse.setMessage(rp.getMessage());
				viewCommonResponse.setData(JsonUtil.json2ObList(response.getResponse(), "data", CityNew.class));
			}
		}
        return viewCommonResponse;
    }

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// Runs on the main thread after doInBackground, so refresh may update views.
		activity.refresh(result);
		super.onPostExecute(result);
	}

	/**
	 * 检查更新
	 */
	private ViewCommonResponse getApkVerson(Map<String, String> param) {
		HttpCommonResponse response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/common/updateApp", param);
		ViewCommonResponse viewCommonResponse=new ViewCommonResponse();
		if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK){
			try {
				JSONObject jsonObject=new JSONObject(response.getResponse());
				// getString throws when data is absent; the exception is caught and data stays
				// unset.
				String data =jsonObject.getString("data");
				// An empty value and the literal text null both become the empty string.
				if(TextUtils.isEmpty(data)||data.equals("null")){
					viewCommonResponse.setData("");
				}else{
					viewCommonResponse.setData(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			viewCommonResponse = new ViewCommonResponse();
		}
		viewCommonResponse.setAction(BaseNetService.GET_APK_VERSON);
		viewCommonResponse.setHttpCode(response.getStateCode());
		return  viewCommonResponse;
	}
	/************************************* 				首页图片url				 *********************************************/

	/**
	 * 查询首页图片
	 */
	private ViewCommonResponse getIndexImageUrl(Map<String,String> param){
		HttpCommonResponse response = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/common/homePageImg", param);
		ViewCommonResponse viewCommonResponse=null;
		if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK){
			viewCommonResponse=new ViewCommonResponse();
			// The home image body is stored raw through setImagejson without parsing, and setData
			// is not used here.
			viewCommonResponse.setImagejson(response.getResponse());
		}else{
			viewCommonResponse = new ViewCommonResponse();
		}
		viewCommonResponse.setAction(BaseNetService.INDEX_GET_HEAD_IMAGE_URL);
		viewCommonResponse.setHttpCode(response.getStateCode());
		return viewCommonResponse;
	}
}
