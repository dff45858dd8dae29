/*
 * Turns server reply text into ViewCommonResponse objects and model instances, using org.json to
 * reach fields and Gson to map them onto classes. Most response methods first call commonParser to
 * fill the status code, message and optional page. They then parse the same text a second time to
 * read the data field into a list, a single object, a string or a string array. Failures are
 * caught and printed, so methods that build their own response always return it non-null, possibly
 * with only some fields set. Only the two decodeJSON overloads let Gson errors reach the caller,
 * and no state is shared between calls.
 */
package com.norronix.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.http.response.ViewCommonResponse;
import com.model.HotWords;
import com.model.JobUnworkOne;
import com.model.JobViewHistory;
import com.model.Page;
import com.model.Position;
import com.model.ResumeMaster;
import com.model.ShareContent;
import com.model.SimpleParam;
import com.model.StPosition;
import com.model.ZmdPosition;
import com.model.ZmdSearchResultPosition;
import com.model.db.IndexImage;
import com.model.mine.InterviewInvitation;
import com.model.mine.Message;
import com.model.mine.PositionApply;
import com.model.mine.PositionFavorite;
import com.model.mine.ViewResumeRecord;

import dalmero.com.norronix.info.InfoListItemInfo;
import dalmero.com.norronix.info.infordetail_list;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	
	/**
	 * Builds a fresh response from the top-level status, message and optional page fields.
	 * getString throws when status or message is absent, and the catch then returns the response
	 * with nothing set. Page is filled before message and code, so a page Gson cannot map also
	 * leaves those two unset. Status text goes through Integer.parseInt, e.g. "200" gives code
	 * 200, while text such as "ok" throws after the message is already stored.
	 */
	public static ViewCommonResponse commonParser(String json) {
		ViewCommonResponse response = new ViewCommonResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msgCode = jsonObject.getString("status");
			String message = jsonObject.getString("message");
			String pageObj = "";
			if (jsonObject.has("page")) {
				pageObj = jsonObject.getString("page");
			}
			// Empty text and the literal text "null" both count as no page, so Gson is never asked
			// to map them and the page stays unset.
			if (pageObj != null && !"".equals(pageObj) && !"null".equals(pageObj)) {
				Gson gson = new Gson();
				Page page = gson.fromJson(pageObj, Page.class);
				response.setPage(page);
			}
			response.setMessage(message);
			response.setMsgCode(Integer.parseInt(msgCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same steps as the one-argument version, but writes into the caller's response and returns
	 * that same instance, so fields it already holds survive unless overwritten here.
	 */
	public static ViewCommonResponse commonParser(ViewCommonResponse response, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msgCode = jsonObject.getString("status");
			String message = jsonObject.getString("message");
			String pageObj = "";
			if (jsonObject.has("page")) {
				pageObj = jsonObject.getString("page");
			}
			if (pageObj != null && !"".equals(pageObj) && !"null".equals(pageObj)) {
				Gson gson = new Gson();
				Page page = gson.fromJson(pageObj, Page.class);
				response.setPage(page);
			}
			response.setMessage(message);
			response.setMsgCode(Integer.parseInt(msgCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将热词字符串转化成热词列表
	public static ViewCommonResponse json2HotWordsList(String json) {
		// Header fields come from commonParser, and the text is then parsed again to reach data. A
		// missing or non-array data field throws, and the catch leaves data unset while keeping
		// the header fields.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps List<HotWords> available at runtime despite
			// erasure, so Gson builds HotWords elements rather than generic maps.
			Type listType = new TypeToken<List<HotWords>>() {
			}.getType();
			List<HotWords> hotWords = gson.fromJson(dataArray.toString(), listType);
			response.setData(hotWords);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将消息json字符串转化成消息列表
	public static ViewCommonResponse json2MessageList(String json) {
		// Same data-array pattern as json2HotWordsList, with Message elements; any failure leaves
		// data unset.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Message>>() {
			}.getType();
			List<Message> messages = gson.fromJson(dataArray.toString(), listType);
			response.setData(messages);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将职位申请json字符串转化成职位申请列表
	public static ViewCommonResponse json2PositionApplyList(String json) {
		// Same pattern, mapping each data element to PositionApply.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<PositionApply>>() {
			}.getType();
			List<PositionApply> applies = gson.fromJson(dataArray.toString(), listType);
			response.setData(applies);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将面试邀请json字符串转化成面试邀请列表
	public static ViewCommonResponse json2InterviewInvitationList(String json) {
		// Same pattern, mapping each data element to InterviewInvitation.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<InterviewInvitation>>() {
			}.getType();
			List<InterviewInvitation> invitations = gson.fromJson(dataArray.toString(), listType);
			response.setData(invitations);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将职位收藏json字符串转化成职位收藏列表
	public static ViewCommonResponse json2PositionFavoriteList(String json) {
		// Same pattern, mapping each data element to PositionFavorite.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<PositionFavorite>>() {
			}.getType();
			List<PositionFavorite> favorites = gson.fromJson(dataArray.toString(), listType);
			response.setData(favorites);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将浏览记录json字符串转换成浏览记录
	public static ViewCommonResponse json2PositionViewLogList(String json) {
		// Elements of data are mapped to ViewResumeRecord objects, and a failure leaves data
		// unset.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ViewResumeRecord>>() {
			}.getType();
			List<ViewResumeRecord> records = gson.fromJson(dataArray.toString(), listType);
			response.setData(records);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将浏览记录json转换成浏览记录
	public static ViewCommonResponse json2ViewHistory(String json) {
		// Same pattern with JobViewHistory elements.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<JobViewHistory>>() {
			}.getType();
			List<JobViewHistory> viewHistories = gson.fromJson(dataArray.toString(), listType);
			response.setData(viewHistories);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将职位json字符串转换成职位列表
	public static ViewCommonResponse json2PositionList(String json) {
		// Unlike the plain list parsers, a failure here also replaces the server message with a
		// fixed reload prompt. The status code and page set by commonParser are kept.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			// A missing data key makes get throw, and a value that is not an array makes
			// getJSONArray throw; either way the catch runs and data stays unset.
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Position>>() {
			}.getType();
			List<Position> positions = null;
			if (dataArray != null) {
				positions = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(positions);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("数据异常，请重新加载");
		}
		return response;
	}
	/**
	 * Same flow as json2PositionList for StPosition elements, but a failure sets a fixed
	 * network-error text as the message instead.
	 */
	public static ViewCommonResponse json2StPositionList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<StPosition>>() {
			}.getType();
			List<StPosition> positions = null;
			if (dataArray != null) {
				positions = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(positions);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}
	/**
	 * Guards the data read with has, so a reply without a data key does not throw. In that case
	 * records stays null and data is explicitly set to null while the server message is kept.
	 */
	public static ViewCommonResponse jsonToJobUnworkList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.has("data")) {
				String dataObj = jsonObject.getString("data");
				// Data whose text is empty or the literal "null" is treated like a missing key.
				// Only a value that passes this check is read as an array.
				if (dataObj != null && !"".equals(dataObj) && !"null".equals(dataObj)) {
					dataArray = jsonObject.getJSONArray("data");
				}
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<JobUnworkOne>>() {
			}.getType();
			List<JobUnworkOne> records = null;
			if (dataArray != null && !"".equals(dataArray) && !"null".equals(dataArray)) {
				records = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(records);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}
	/**
	 * Same flow as json2StPositionList, mapping elements to ZmdPosition, with the network-error
	 * text on failure.
	 */
	public static ViewCommonResponse json2ZmdPositionList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ZmdPosition>>() {
			}.getType();
			List<ZmdPosition> positions = null;
			if (dataArray != null) {
				positions = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(positions);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}
	/**
	 * Same flow, mapping elements to ZmdSearchResultPosition.
	 */
	public static ViewCommonResponse json2ZmdSearchResultPositionList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ZmdSearchResultPosition>>() {
			}.getType();
			List<ZmdSearchResultPosition> positions = null;
			if (dataArray != null) {
				positions = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(positions);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}

	/**
	 * Same flow, mapping elements to SimpleParam.
	 */
	public static ViewCommonResponse json2wangjobList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<SimpleParam>>() {
			}.getType();
			List<SimpleParam> simpleParams = null;
			if (dataArray != null) {
				simpleParams = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(simpleParams);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}
	/**
	 * Same flow, mapping elements to IndexImage.
	 */
	public static ViewCommonResponse json2ImageList(String json) {
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray dataArray = null;
			if (jsonObject.get("data") != null) {
				dataArray = jsonObject.getJSONArray("data");
			}
			Gson gson = new Gson();
			Type listType = new TypeToken<List<IndexImage>>() {
			}.getType();
			List<IndexImage> images = null;
			if (dataArray != null) {
				images = gson.fromJson(dataArray.toString(), listType);
			}
			response.setData(images);
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage("网络连接出错");
		}
		return response;
	}

	// 将职位json字符串转换成职位列表
	public static ViewCommonResponse json2PositionList(ViewCommonResponse response, String json) {
		// Fills a caller-supplied response through the two-argument commonParser. Unlike the
		// one-argument version, a failure keeps the server message and only leaves data unset.
		response = commonParser(response, json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Position>>() {
			}.getType();
			List<Position> positions = gson.fromJson(dataArray.toString(), listType);
			response.setData(positions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将简历json字符串转换成简历列表
	public static ViewCommonResponse json2ResumeMasterList(String json) {
		// Same data-array pattern, mapping elements to ResumeMaster.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ResumeMaster>>() {
			}.getType();
			List<ResumeMaster> resumes = gson.fromJson(dataArray.toString(), listType);
			response.setData(resumes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 将json字符串转换成Object对象
	public static ViewCommonResponse json2ShareContent(String json) {
		// Reads data twice: first as text, kept for the fallback, then as an object mapped to
		// ShareContent. If data is present but not an object, getJSONObject throws and the catch
		// stores the raw text as data, so callers may receive either a ShareContent or a String.
		// If data is missing, getString throws first and data becomes the empty string.
		ViewCommonResponse response = commonParser(json);
		JSONObject jsonObject;
		String dataObj = "";
		try {
			jsonObject = new JSONObject(json);
			dataObj = jsonObject.getString("data");
			// When StringUtil.isNotEmpty rejects the text, no mapping happens and data stays unset
			// without any error.
			if (StringUtil.isNotEmpty(dataObj)) {
				jsonObject = jsonObject.getJSONObject("data");
				Gson gson = new Gson();
				Object obj = gson.fromJson(jsonObject.toString(), ShareContent.class);
				response.setData(obj);
			}

		} catch (Exception e) {
			response.setData(dataObj);
			e.printStackTrace();
		}
		return response;
	}

	// 将json字符串转换成Object对象
	public static <T> ViewCommonResponse json2SimpleResponse(String json, Class<T> c) {
		// Generic form of json2ShareContent: the data object is mapped onto the caller's class c,
		// with the same raw-text fallback in the catch.
		ViewCommonResponse response = commonParser(json);
		JSONObject jsonObject;
		String dataObj = "";
		try {
			jsonObject = new JSONObject(json);
			dataObj = jsonObject.getString("data");
			if (StringUtil.isNotEmpty(dataObj)) {
				jsonObject = jsonObject.getJSONObject("data");
				Gson gson = new Gson();
				Object obj = gson.fromJson(jsonObject.toString(), c);
				response.setData(obj);
			}

		} catch (Exception e) {
			response.setData(dataObj);
			e.printStackTrace();
		}
		return response;
	}

	// 将json字符串转换成Class对象
	public static <T> T jsonToObject(String json, Class<T> c) {
		// Maps the whole text onto c. Any Gson failure is printed and null is returned, so callers
		// must check for null.
		T obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(json, c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	// 将json字符串中指定名称的数组转换成对象列表
	public static <T> List<T> json2ObList(String json, String name, Class<T> c) {
		// Reads the array under the given key and maps each element separately, reading each
		// element's text through getString. For example, {"items":[{...},{...}]} with name "items"
		// gives a two-element list, and an empty array gives an empty list. Any failure, including
		// a missing key or one bad element, returns null rather than the partly filled list.
		List<T> obList = new ArrayList<T>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray(name);
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				obList.add(gson.fromJson(jsonArray.getString(i), c));
			}
			return obList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 将json字符串转换成Object对象
	public static <T> ViewCommonResponse json2Object(String json, Class<T> className) {
		// Works like json2SimpleResponse, except that Gson is built with a year-month-day date
		// pattern, which it uses for Date fields in className. A mapping failure stores the raw
		// data text instead.
		ViewCommonResponse response = commonParser(json);
		JSONObject jsonObject;
		String dataObj = "";
		try {
			jsonObject = new JSONObject(json);
			dataObj = jsonObject.getString("data");
			if (StringUtil.isNotEmpty(dataObj)) {
				jsonObject = jsonObject.getJSONObject("data");
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
				Object obj = gson.fromJson(jsonObject.toString(), className);
				response.setData(obj);
			}

		} catch (Exception e) {
			// 数据类型不匹配
			response.setData(dataObj);
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 将data字段的内容作为字符串返回
	 */
	public static ViewCommonResponse json2ObjectBySingleData(String json) {
		// Stores the data field as text without any mapping. A missing data key throws and leaves
		// data unset, while header fields remain.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String dataObj = jsonObject.getString("data");
			if (StringUtil.isNotEmpty(dataObj)) {
				response.setData(jsonObject.getString("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static ViewCommonResponse jsonInformationList(String json) {
		// Same data-array pattern, mapping elements to InfoListItemInfo.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONArray dataArray = new JSONObject(json).getJSONArray("data");
			Gson gson = new Gson();
			Type listType = new TypeToken<List<InfoListItemInfo>>() {
			}.getType();
			List<InfoListItemInfo> informations = gson.fromJson(dataArray.toString(), listType);
			response.setData(informations);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static ViewCommonResponse jsonInformationDetail(String json) {
		// Hands the whole reply text, not just its data field, to Util.decodeJSON as
		// infordetail_list. A decode failure leaves data unset while the header fields remain.
		ViewCommonResponse response = commonParser(json);
		try {
			infordetail_list infoListItemResponse = Util.decodeJSON(json, infordetail_list.class);
			response.setData(infoListItemResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 解析StringArray 数据
	 */
	public static ViewCommonResponse json2StringArray(String json) {
		// Copies each data element into a String array sized to the array length, e.g. ["a","b"]
		// gives a two-element array. Empty text or the literal "null" leaves data unset, and a
		// missing or non-array value throws and is only printed.
		ViewCommonResponse response = commonParser(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String dataObj = jsonObject.getString("data");
			if (dataObj != null && !"".equals(dataObj) && !"null".equals(dataObj)) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				String[] arr = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					arr[i] = jsonArray.getString(i);
				}
				response.setData(arr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Unlike the parsers above, nothing is caught here: malformed text propagates as
	 * JsonSyntaxException, so callers must handle it.
	 */
	public static <T> T decodeJSON(String jsonString, Class<T> cls) throws JsonSyntaxException {
		Gson gson = new Gson();
		T model = gson.fromJson(jsonString, cls);
		return model;
	}

	/**
	 * Overload for generic targets such as a TypeToken list type. The result is assigned to T
	 * unchecked, so a mismatched T only fails with a ClassCastException where the caller uses the
	 * value.
	 */
	public static <T> T decodeJSON(String jsonString, Type typeOfT) throws JsonSyntaxException {
		Gson gson = new Gson();
		T t = gson.fromJson(jsonString, typeOfT);
		return t;
	}

}
