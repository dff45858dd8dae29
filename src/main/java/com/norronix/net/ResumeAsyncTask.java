/*
 * Runs resume-related HTTP calls for a CommonActivity and hands each result to that activity.
 * doInBackground first defers to the base task, and only when that returns null does it choose a
 * private handler by the first request's action code. Each handler builds a URL, calls HttpUtil,
 * and packs the HTTP code, the numeric status, the message and sometimes parsed data into a
 * ViewCommonResponse. onPostExecute then passes that response to the activity's refresh. Every
 * handler overwrites the response and resPojo fields, so they only hold the latest call's values,
 * and the static getResponse is also used by the search task to read the common status envelope.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.norronix.util.JsonUtil;
import com.norronix.util.UserInfoUtil;
import com.google.gson.Gson;
import com.http.HttpUtil;
import com.http.request.BaseRequest;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.JobWantInfo;
import com.model.ResponsePojo;
import com.model.ResumeDetail;
import com.model.UserInfo;
import com.model.UserProfile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class ResumeAsyncTask extends BaseAsyncTask{
	
	// 查询该用户的所有简历命令字
	public static final int GET_CV_ALL = 10;
	// 查询简历详情命令字
	public static final int GET_CV_DETAIL = 11;
	// 刷新简历命令字
	public static final int REFRESH_CV = 12;
	// 设置默认简历命令字
	public static final int DEFAULT_CV = 13;
	// 设置简历公开命令字
	public static final int PUBLIC_CV = 14;
	// 删除简历命令字
	public static final int DELETE_CV = 15;
	// 新建简历命令字
	public static final int CREATE_CV = 16;
	// 修改简历命令字
	public static final int MODIFY_CV = 17;
	// 修改简历命名
	public static final int MODIFY_CV_NAME = 18;
	// 获取完善简历百分比
	public static final int GET_PROFILE = 19;
	
	private final String URL_GET_ALLCV_BY_USERID = 	BaseNetService.HOST_PORT + "/resume/%1$s";
	private final String URL_GET_CVDETAIL_BY_CVID =	BaseNetService.HOST_PORT + "/resume/%1$s/full";
	/**
	 * Only the resumeID param fills this path, and the default and delete URLs below follow the
	 * same single-placeholder pattern. String.format writes a missing resumeID as the text null.
	 */
	private final String URL_REFRESH_RESUME_BY_CVID = BaseNetService.HOST_PORT + "/resume/%1$s/refresh";
	private final String URL_DEFAULT_RESUME_BY_CVID = BaseNetService.HOST_PORT + "/resume/%1$s/default";
	/**
	 * The placeholders take resumeID and then secretStatus as a semicolon-separated suffix. For
	 * example, 42 and 1 give HOST_PORT + /resume/42/public;secretStatus=1.
	 */
	private final String URL_PUBLIC_RESUME_BY_CVID = BaseNetService.HOST_PORT + "/resume/%1$s/public;secretStatus=%2$s";
	private final String URL_DELETE_RESUME_BY_CVID = BaseNetService.HOST_PORT + "/resume/%1$s/delete";
	
	private final String URL_CREATE_RESUME_BY_USERID = BaseNetService.HOST_PORT + "/resume/%1$s/create";
	private final String URL_MODIFY_RESUME_BY_USERID = BaseNetService.HOST_PORT + "/resume/%1$s/update";
	
	/**
	 * The placeholders are pid, resumeID and the encoded resume name, in that order. For example,
	 * pid 7, resume 3 and name My CV give /resume/7/update/3/My%20CV.
	 */
	private final String URL_MODIFY_RESUME_NAME = BaseNetService.HOST_PORT + "/resume/%1$s/update/%2$s/%3$s";
	
	/**
	 * The single placeholder is filled from UserInfoUtil.getPID(), not from the request params.
	 */
	private final String URL_GET_PROFILE = BaseNetService.HOST_PORT + "/resume/%1$s/profile";
	
	
	/**
	 * Every handler reassigns both fields before reading them, so a value here only reflects the
	 * most recent call.
	 */
	private ViewCommonResponse response;
	private ResponsePojo resPojo;
	private CommonActivity mActivity;
	
	public ResumeAsyncTask(CommonActivity avt){
		super(avt);
		mActivity=avt;
	}
	
	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... reqs) {
		// A non-null result from the base class is returned as is and skips the switch. An action
		// with no matching case also leaves resp null, and that null is what onPostExecute passes
		// on.
		ViewCommonResponse resp = super.doInBackground(reqs);
		if((null == resp) && (null != reqs[0])){
			
			int action = reqs[0].getAction();
			switch (action) {
			case BaseNetService.USER_SUME_INFO:
				resp = getAllCVList(reqs[0].getParams());
				break;
			// Both action codes share one handler, which picks the parse type from the action it
			// is given.
			case BaseNetService.USER_SUME_INFO_DETAIL:
			case GET_CV_DETAIL:
				resp = getResumeDetail(action, reqs[0].getParams());
				break;
			case REFRESH_CV:
				resp = refreshResume(reqs[0].getParams());
				break;
			case DEFAULT_CV:
				resp = setResumeDefault(reqs[0].getParams());
				break;
			case PUBLIC_CV:
				resp = setResumePublicity(reqs[0].getParams());
				break;
			case DELETE_CV:
				resp = deleteResume(reqs[0].getParams());
				break;
			case CREATE_CV:
				resp = createResume(reqs[0].getParams());
				break;
			case MODIFY_CV:
				resp = modifyResume(reqs[0].getParams());
				break;
			case MODIFY_CV_NAME:
				resp = modifyResumeName(reqs[0].getParams());
				break;
			case BaseNetService.GET_WORK_LIST:
				resp = getAllwork(reqs[0].getParams());
				break;
			case GET_PROFILE:
				resp = getProfile(reqs[0].getParams());
				break;
			}
		}
		return resp;
	}
	
	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// The base hook runs before the activity sees the result, and refresh is skipped when no
		// activity was supplied.
		super.onPostExecute(result);
		if(null != mActivity)
		mActivity.refresh(result);
	}
	
	private ViewCommonResponse getProfile(Map<String, String> params) {
		// The path is keyed by the stored user id, while params are handed to doGet separately.
		HttpCommonResponse tempResponse = HttpUtil.doGet(String.format(URL_GET_PROFILE, UserInfoUtil.getPID()), params);
		
		response = new ViewCommonResponse();
		response.setAction(GET_PROFILE);
		
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
				// Data is re-serialised with toString and parsed into UserProfile only when the
				// envelope carries a data value. Otherwise data stays unset.
				if (null != resPojo.getData()) {
					response.setData(JsonUtil.jsonToObject(resPojo.getData().toString(), UserProfile.class));
				}
			}
		}
		
		
		return response;
		
	}
	private ViewCommonResponse getAllwork(Map<String, String> params) {
		HttpCommonResponse tempResponse = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/common/getWorkList", params);
		response = new ViewCommonResponse();
		response.setAction(BaseNetService.GET_WORK_LIST);
		if (null != tempResponse) {
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if (null != resPojo) {
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
			// Unlike the other handlers, this one parses the data list from the raw body's data
			// key even when the envelope failed to parse, as long as a body came back.
			response.setData(JsonUtil.json2ObList(tempResponse.getResponse(),"data", JobWantInfo.class));
		}
		return response;
	}

	private ViewCommonResponse getAllCVList(Map<String, String> params) {
		HttpCommonResponse tempResponse = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/getAccountInfo", params);
		response = new ViewCommonResponse();
		if (null != tempResponse) {
			// json2Object replaces the fresh response with one built from the body as UserInfo.
			// The action and codes must therefore be set after this line, or they would be lost
			// with the discarded object.
			response = JsonUtil.json2Object(tempResponse.getResponse(), UserInfo.class);
		}
		response.setAction(BaseNetService.USER_SUME_INFO);
		if (null != tempResponse) {
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if (null != resPojo) {
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		return response;
	}
	
	
	private ViewCommonResponse refreshResume(Map<String, String> params) {
		
		// The refresh is a PUT with no body. Only resumeID is taken from params, and it goes into
		// the path.
		HttpCommonResponse tempResponse = HttpUtil.doPut(String.format(URL_REFRESH_RESUME_BY_CVID, params.get("resumeID")), null);
		response = new ViewCommonResponse();
		response.setAction(REFRESH_CV);
		
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		
		return response;
	}
	
	private ViewCommonResponse setResumeDefault(Map<String, String> params) {
		// This has the same PUT-with-no-body shape as refreshResume and differs only in the URL
		// and the action code.
		HttpCommonResponse tempResponse = HttpUtil.doPut(String.format(URL_DEFAULT_RESUME_BY_CVID, params.get("resumeID")), null);
		response = new ViewCommonResponse();
		response.setAction(DEFAULT_CV);
		
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		
		return response;
	}
	
	private ViewCommonResponse setResumePublicity(Map<String, String> params) {
		
		// Both values are formatted into the path, and nothing else in params is sent.
		HttpCommonResponse tempResponse = HttpUtil.doPut(String.format(URL_PUBLIC_RESUME_BY_CVID, 
				params.get("resumeID"),params.get("secretStatus")), null);
		response = new ViewCommonResponse();
		response.setAction(PUBLIC_CV);
		
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		
		return response;
	}
	
	private ViewCommonResponse deleteResume(Map<String, String> params) {
		// This is a DELETE with no body, addressed by resumeID alone.
		HttpCommonResponse tempResponse = HttpUtil.doDelete(String.format(URL_DELETE_RESUME_BY_CVID, params.get("resumeID")), null);
		response = new ViewCommonResponse();
		response.setAction(DELETE_CV);
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		
		return response;
	}
	
	/**
	 * USER_SUME_INFO_DETAIL parses the body as UserInfo and GET_CV_DETAIL parses it as
	 * ResumeDetail. The given action is stamped on the result so the activity can tell the two
	 * apart.
	 */
	private ViewCommonResponse getResumeDetail(int action, Map<String, String> params) {
		HttpCommonResponse tempResponse = HttpUtil.doGet(BaseNetService.HOST_PORT_XY + "/mine/getMyResumeDetail", params);
		response = new ViewCommonResponse();
		if(null != tempResponse){
			response = JsonUtil.json2Object(tempResponse.getResponse(), (Class<?>) (action == BaseNetService.USER_SUME_INFO_DETAIL ? UserInfo.class : ResumeDetail.class));
		}
		// The action is set after the parse for the same reason as in getAllCVList: the parse
		// replaces the response object.
		response.setAction(action);
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		return response;
		
	}

	/**
	 * Each field travels in the URL as a semicolon-separated name=value pair after createMyResume,
	 * and the POST itself has no body. Any exception after the response object exists, such as
	 * JSONObject.get finding no data key, is printed, and the response is returned with whatever
	 * was set before it.
	 */
	private ViewCommonResponse createResume(Map<String, String> params) {
		response = new ViewCommonResponse();
		try {
			String url=BaseNetService.HOST_PORT_XY + "/mine/createMyResume;" +
					"workExperience="+encodeUrlValue(params.get("workExperience"))+
					";linkTel="+encodeUrlValue(params.get("linkTel"))+
					";education="+encodeUrlValue(params.get("education"))+
					";name="+encodeUrlValue(params.get("name"))+
					";jobWantedWork="+encodeUrlValue(params.get("jobWantedWork"))+
					";introduction="+encodeUrlValue(params.get("introduction"))+
					";nation="+encodeUrlValue(params.get("nation"))+
					";politicalStatus="+encodeUrlValue(params.get("politicalStatus"))+
					";personType="+encodeUrlValue(params.get("personType"))+
					";hourseAddress="+encodeUrlValue(params.get("hourseAddress"))+
					";address="+encodeUrlValue(params.get("address"))+
					";presentStatus="+encodeUrlValue(params.get("presentStatus"))+
					";marriageStutas="+encodeUrlValue(params.get("marriageStutas"));
			HttpCommonResponse tempResponse = HttpUtil.doPost(url, null);
			response.setAction(CREATE_CV);
			if(null != tempResponse){
				resPojo = getResponse(tempResponse.getResponse());
				response.setHttpCode(tempResponse.getStateCode());
				if(null != resPojo){
					response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
					response.setMessage(resPojo.getMessage());
					// The body is parsed a second time with org.json so that data holds the raw
					// JSON value (object, array or scalar) rather than a mapped model.
					JSONObject jsonObject = new JSONObject(tempResponse.getResponse());
					response.setData(jsonObject.get("data"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private ViewCommonResponse modifyResume(Map<String, String> params) {
		
		// These are the same thirteen fields as createResume, in a slightly different order, sent
		// to updateResume. encodeUrlValue turns a null field into an empty value.
		String url=BaseNetService.HOST_PORT_XY + "/mine/updateResume;" +
				"workExperience="+encodeUrlValue(params.get("workExperience"))+
				";linkTel="+encodeUrlValue(params.get("linkTel"))+
				";name="+encodeUrlValue(params.get("name"))+
				";education="+encodeUrlValue(params.get("education"))+
				";jobWantedWork="+encodeUrlValue(params.get("jobWantedWork"))+
				";introduction="+encodeUrlValue(params.get("introduction"))+
				";nation="+encodeUrlValue(params.get("nation"))+
				";politicalStatus="+encodeUrlValue(params.get("politicalStatus"))+
				";personType="+encodeUrlValue(params.get("personType"))+
				";hourseAddress="+encodeUrlValue(params.get("hourseAddress"))+
				";address="+encodeUrlValue(params.get("address"))+
				";presentStatus="+encodeUrlValue(params.get("presentStatus"))+
				";marriageStutas="+encodeUrlValue(params.get("marriageStutas"));
		HttpCommonResponse tempResponse = HttpUtil.doPost(url, null);
		response = new ViewCommonResponse();
		
		response.setAction(MODIFY_CV);
		
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		return response;
	}
	
	private ViewCommonResponse modifyResumeName(Map<String, String> params) {
		// Both ids are read before they are removed. Removing them changes the caller's map, so
		// only the remaining entries, including resumeName, go out as the JSON body while the ids
		// travel in the path.
		String resumeId = params.get("resumeID");
		String pid = params.get("pid");
		params.remove("resumeID");
		params.remove("pid");
		// resumeName appears twice: encoded in the path and unencoded in the body.
		HttpCommonResponse tempResponse = HttpUtil.doPutWithJsonBody(String.format(URL_MODIFY_RESUME_NAME, pid, resumeId, encodeUrlValue(params.get("resumeName"))), params);
		response = new ViewCommonResponse();
		response.setAction(MODIFY_CV_NAME);
		if(null != tempResponse){
			resPojo = getResponse(tempResponse.getResponse());
			response.setHttpCode(tempResponse.getStateCode());
			if(null != resPojo){
				
				response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
				response.setMessage(resPojo.getMessage());
			}
		}
		return response;
	}

	/**
	 * Percent-encodes a value as UTF-8 for use inside a URL path. URLEncoder writes spaces as +
	 * and already escapes a literal + as %2B, so the replace touches only spaces: a b+c becomes
	 * a+b%2Bc, then a%20b%2Bc. Null becomes an empty string, and if UTF-8 were unsupported the raw
	 * value would be returned.
	 */
	private static String encodeUrlValue(String value) {
		if (null == value) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Parses a body into the common status, message and data envelope with Gson. Malformed JSON is
	 * printed and yields null, which every caller in this document checks before reading the
	 * status.
	 */
	public static ResponsePojo getResponse(String jsonDatas){
		ResponsePojo resp = null;
		try{
			Gson gson = new Gson(); 
			resp = gson.fromJson(jsonDatas, ResponsePojo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return resp;
	}
}
