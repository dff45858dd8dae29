/*
 * Wraps the job-related HTTP endpoints. Each public method builds a URL on one of the two
 * BaseNetService hosts, sends it through HttpUtil and turns the reply into a ViewCommonResponse.
 * List endpoints give the raw body to a JsonUtil parser, which returns a new response object, and
 * then set the HTTP status code on it. Detail and action endpoints instead update the shared
 * response field in place: they copy message and status from a ResponsePojo view of the body and
 * then set the data. Because every call replaces or changes that one field, an object returned by
 * one call can be changed by a later call.
 */
package com.norronix.net;

import android.util.Log;

import com.norronix.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.Company;
import com.model.JobInMapResponse;
import com.model.Position;
import com.model.ResponsePojo;

import java.util.List;
import java.util.Map;

public class JobService {
	public static final int IDCARD_CODE = 10359;
	/**
	 * Reused across calls. List methods replace it with the parser's result. Detail and action
	 * methods write httpCode, message, msgCode and data into whatever object it holds at that
	 * moment, so any field a call leaves unset keeps its value from an earlier call.
	 */
	private ViewCommonResponse response = new ViewCommonResponse();

	/*****************猜你喜欢********************/
	public ViewCommonResponse getGuessJobs(Map<String, String> params){
		// The params map is passed to doGet for the query. json2PositionList builds a fresh
		// response from the body, so the status code must be set after parsing; set before, it
		// would go onto the object the parser replaces.
		String url = BaseNetService.HOST_PORT_XY + "/common/guess";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/*****************推广岗位********************/
	public ViewCommonResponse getSTJobs(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/data/getPositionInfo";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	public ViewCommonResponse getSTpositions(Map<String, String> params){
		// Same shape as getSTJobs, but the body of this endpoint is read with json2StPositionList
		// instead of the general position-list parser.
		String url = BaseNetService.HOST_PORT_XY + "/data/positionList";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.json2StPositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/*****************猜你喜欢********************/
	public ViewCommonResponse getOtherGuessJobs(Map<String, String> params){
		// Uses HOST_PORT rather than HOST_PORT_XY, so this guess list comes from the other host
		// while sharing the same parser.
		String url = BaseNetService.HOST_PORT + "/position/guess";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	
	/**地图搜索岗位**/
	public ViewCommonResponse getLocalJobInMap(Map<String, String> params){
		String url = BaseNetService.HOST_PORT + "/position/map/search";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		String json = httpCommonResponse.getResponse();
		// commonParser fills the envelope from the body. The "data" key of the same JSON string is
		// then parsed separately into JobInMapResponse items, and that list is set as the data
		// afterwards.
		response = JsonUtil.commonParser(json);
		
		List<JobInMapResponse> data = JsonUtil.json2ObList(json,"data", JobInMapResponse.class);
		response.setData(data);
		
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/**根据经纬度查询附近的岗位按照规则返回**/
	public ViewCommonResponse getLocalJobListInMap(Map<String, String> params){
		String url = BaseNetService.HOST_PORT + "/position/nearList";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		String json = httpCommonResponse.getResponse();
		response = JsonUtil.commonParser(json);
		
		// Same two-step parse as getLocalJobInMap, except that the "data" entries become Position
		// objects.
		List<Position> data = JsonUtil.json2ObList(json,"data", Position.class);
		response.setData(data);
		
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}

	/*****************岗位详情********************/
	public ViewCommonResponse getJobDetail(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/common/";
		// The position id becomes a path segment, e.g. positionId "123" gives
		// .../common/123/detail. It is then removed from the caller's own map, so only the
		// remaining entries go to map2List. Without the key the URL stays .../common/.
		if(params.containsKey("positionId")){
			url += (params.get("positionId")+"/detail");
			params.remove("positionId");
		}
		HttpCommonResponse httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		// The status code is written before the body check. A null body therefore still returns
		// with httpCode set, while message, msgCode and data keep their previous values.
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				// A status that is not a decimal integer makes parseInt throw
				// NumberFormatException. This happens outside the try block, so the exception
				// reaches the caller.
				response.setMsgCode(Integer.parseInt(res.getStatus()));
			}
		    Position position = null;
			try {
				Gson gson = new Gson();
			    JsonParser jp = new JsonParser();
			    // The body is parsed a second time, as a tree. If the body is not a JSON object,
			    // or "data" is not an object, a ClassCastException is thrown, logged by the catch,
			    // and position stays null.
			    JsonObject jObj = (JsonObject)((JsonObject)jp.parse(httpCommonResponse.getResponse())).get("data");
				position = gson.fromJson(jObj, Position.class);
				if(position!=null){
					// Keeps a top-level companyName when present; otherwise it takes the name of
					// the nested company.
					position.setCompanyName(position.getCompanyName()!=null ? position.getCompanyName() : position.getCompany().getName());
				}else{
					position.setCompanyName(null);
				}
			} catch (Exception e) {
				Log.e("Parse Error:",e.getMessage());
			}
			// Set even when parsing failed, in which case data becomes null.
			response.setData(position);
		}
		return response;
		
	}
	
	/*****************岗位详情,推广岗位********************/
	public ViewCommonResponse getotherJobDetail(Map<String, String> params){
		String url = BaseNetService.HOST_PORT + "/position/";
		if(params.containsKey("positionId")){
			url += (params.get("positionId")+"/detail");
			params.remove("positionId");
		}
		HttpCommonResponse httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
			}
		    Position position = null;
			try {
				Gson gson = new Gson();
			    JsonParser jp = new JsonParser();
			    JsonObject jObj = (JsonObject)((JsonObject)jp.parse(httpCommonResponse.getResponse())).get("data");
				position = gson.fromJson(jObj, Position.class);
				// Here the nested company's name replaces companyName whenever a company is
				// present. This differs from getJobDetail, which prefers the top-level value.
				if(position!=null && position.getCompany() != null){
					position.setCompanyName(position.getCompany().getName());
				}else{
					position.setCompanyName(null);
				}
			} catch (Exception e) {
				Log.e("Parse Error:",e.getMessage());
			}
			response.setData(position);
		}
		return response;
		
	}

	
	/*****************公司详情********************/
	public ViewCommonResponse getCompanyDetail(Map<String, String> params){
		// enterpriseId becomes a path segment, e.g. "42" gives .../common/enterprise/42/detail,
		// and is removed from the caller's map before map2List.
		String url = BaseNetService.HOST_PORT_XY + "/common/enterprise/";
		if(params.containsKey("enterpriseId")){
			url += (params.get("enterpriseId")+"/detail");
			params.remove("enterpriseId");
		}
		HttpCommonResponse httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
			}
		    Company company = null;
			try {
				Gson gson = new Gson();
			    JsonParser jp = new JsonParser();
			    JsonObject jObj = (JsonObject)((JsonObject)jp.parse(httpCommonResponse.getResponse())).get("data");
			    // Only Gson's mapping of the "data" object is kept; no name fallback is applied to
			    // Company.
			    company = gson.fromJson(jObj, Company.class);
			} catch (Exception e) {
				Log.e("Parse Error:",e.getMessage());
			}
			response.setData(company);
		}
		return response;
	}
	
	/*****************公司对应岗位********************/
	public ViewCommonResponse getCompanyJobs(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/common/enterprise/";
		if(params.containsKey("companyID")){
			// Unlike getCompanyDetail, the id is appended with no /detail suffix, e.g. companyID
			// "42" gives .../common/enterprise/42. The reply is then parsed as a position list.
			url += params.get("companyID");
			params.remove("companyID");
		}
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url,params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	public ViewCommonResponse applyJob(Map<String, String> params){
		// pid is appended to the path but not removed, so it also stays in the map handed to post.
		String  url = BaseNetService.HOST_PORT + "/userPosition/positionApplyHistory/personal/";
		if (params.containsKey("pid")) {
			url += params.get("pid");
		}
		HttpCommonResponse httpCommonResponse = HttpUtil.post(url, params);
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
		ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
		Log.i("WJH",httpCommonResponse.getResponse());
		if(res != null){
			response.setMessage(res.getMessage());
			response.setMsgCode(Integer.parseInt(res.getStatus()));
			 
			response.setData(res.getData());
		}
		}
		// This later setData replaces whatever res.getData() stored, so callers receive the raw
		// body string, or null when there was no body.
		response.setData(httpCommonResponse.getResponse());
		return  response;
		
	}
	
	public ViewCommonResponse applyUserJob(Map<String, String> params){
		String  url = BaseNetService.HOST_PORT_XY + "/mine/deliverPosition";
		if(params != null){
			// Parameters go into the path as ;key=value segments and the POST has no body, e.g.
			// positionId "7" gives .../mine/deliverPosition;positionId=7. A missing key appends
			// the text "null".
			url += (";positionId=" + params.get("positionId"));
		}
		HttpCommonResponse httpCommonResponse =  HttpUtil.post(url, null);
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyJobNature(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/common/getDictionary";
		if(params != null){
			// type is added to the path as a ;type= segment, and the same map is also passed to
			// map2List.
			url += (";type=" + params.get("type"));
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyRecruitList(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/job/getOfflineFair";
		if(params != null){
			// Both values are parsed as numbers before being appended, so a missing or non-numeric
			// value throws NumberFormatException before any request is made. Example: currentPage
			// "2" and pageRecords "10" give .../job/getOfflineFair;currentPage=2;pageRecords=10.
			url += (";currentPage=" + Long.parseLong(params.get("currentPage")) + 
					";pageRecords=" + Integer.parseInt(params.get("pageRecords"))
					);
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyRecruitPositionList(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/job/getOfflinePosition";
		if(params != null){
			// jobFairId is parsed as a long and the page values as ints, so all three must be
			// present and numeric. Parsing also normalises the text, e.g. jobFairId "007" is sent
			// as 7.
			url += (";jobFairId=" + Long.parseLong(params.get("jobFairId")) + 
					";currentPage=" + Integer.parseInt(params.get("currentPage")) + 
					";pageRecords=" + Integer.parseInt(params.get("pageRecords"))
					);
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyOnlineRecruitPositionList(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/job/getOnlinePosition";
		if(params != null){
			// jobFairId is appended as the given text, without numeric parsing; the two page
			// values are still parsed as ints.
			url += (";jobFairId=" + params.get("jobFairId") + 
					";currentPage=" + Integer.parseInt(params.get("currentPage")) + 
					";pageRecords=" + Integer.parseInt(params.get("pageRecords"))
					);
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyRecruitOnLineList(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/job/getOnlineFair";
		// No path segments are added; everything in params goes through map2List.
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse applyNotificationList(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/mine/sysNotice";
		HttpCommonResponse  httpCommonResponse = HttpUtil.get(url, HttpUtil.map2List(params));
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse AddWantJob(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/mine/addWantJob";
		if(params != null){
			// jobWorkId is sent only as a ;jobWorkId= path segment on a POST with no body.
			// DeleWantJob below uses the same form against deleteWantJob.
			url += (";jobWorkId=" + params.get("jobWorkId"));
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.post(url,null);
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse DeleWantJob(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/mine/deleteWantJob";
		if(params != null){
			url += (";jobWorkId=" + params.get("jobWorkId"));
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.post(url,null);
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	public ViewCommonResponse collectJob(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/mine/collectPosition";
		// Unlike applyUserJob, this checks containsKey, so a missing positionId leaves the URL
		// bare instead of appending "null". A null map, however, throws NullPointerException here.
		if(params.containsKey("positionId")){
			url += (";positionId=" + params.get("positionId"));
		}
		HttpCommonResponse  httpCommonResponse = HttpUtil.post(url,null);
		response.setHttpCode(httpCommonResponse.getStateCode());
		if(httpCommonResponse.getResponse() != null){
			ResponsePojo res = JsonUtil.jsonToObject(httpCommonResponse.getResponse(), ResponsePojo.class);// 解析错误消息
			if(res != null){
				response.setMessage(res.getMessage());
				response.setMsgCode(Integer.parseInt(res.getStatus()));
				 
				response.setData(res.getData());
			}
		}
		response.setData(httpCommonResponse.getResponse());
		return  response;
	}
	
	
	/**
	 * 就业资讯
	 * @param params   参数显示在URL里面  适用于GET方法
	 */
	public ViewCommonResponse information(Map<String,String> params){
		String url = BaseNetService.HOST_PORT_XY + "/info/list";
		HttpCommonResponse   httpCommonResponse = HttpUtil.doGet(url, params);
		// jsonInformationList builds a new response from the body, and the status code is added to
		// it afterwards.
		response = JsonUtil.jsonInformationList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/**
	 * 就业资讯详情
	 * @param params   参数显示在URL里面  适用于GET方法
	 */
	public ViewCommonResponse informationDetail(Map<String,String> params){
		// id is placed directly in the path and no query parameters are sent; a missing id gives
		// .../info/null/detail.
		String URL = BaseNetService.HOST_PORT_XY + "/info/"+params.get("id")+"/detail";
		HttpCommonResponse  httpCommonResponse = HttpUtil.doGet(URL, null);
		response = JsonUtil.jsonInformationDetail(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/*****************获取周边岗位数据********************/
	public ViewCommonResponse getListLocalJob(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/common/nearList";
		HttpCommonResponse   httpCommonResponse = HttpUtil.doGet(url,params);
		// Uses json2ZmdPositionList rather than json2PositionList, so this endpoint's list is read
		// by its own parser.
		response = JsonUtil.json2ZmdPositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/*****************获取搜索按条件岗位数据********************/
	public ViewCommonResponse getSearchResultJob(Map<String, String> params){
		String url = BaseNetService.HOST_PORT_XY + "/common/search";
		HttpCommonResponse   httpCommonResponse = HttpUtil.doGet(url,params);
		// The search results have a separate parser as well, json2ZmdSearchResultPositionList.
		response = JsonUtil.json2ZmdSearchResultPositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	/*****************获取搜索按条件岗位数据,推广岗位********************/
	public ViewCommonResponse getLocalJob(Map<String, String> params){
		// The HOST_PORT counterpart of getSearchResultJob, parsed with the general
		// json2PositionList.
		String url = BaseNetService.HOST_PORT + "/position/search";
		HttpCommonResponse   httpCommonResponse = HttpUtil.doGet(url,params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}
	
	
	/*****************获取一推多岗位数据********************/
	public ViewCommonResponse getPushJobs(Map<String, String> params){
		String url = BaseNetService.HOST_PORT + "/position/onemore/detail";
		HttpCommonResponse httpCommonResponse = HttpUtil.doGet(url, params);
		response = JsonUtil.json2PositionList(httpCommonResponse.getResponse());
		response.setHttpCode(httpCommonResponse.getStateCode());
		return response;
	}

}
