/*
 * Turns each personal-area call into one HTTP request through HttpUtil, hands the body to a
 * matching JsonUtil parser and copies the HTTP status onto the parsed response. Job, favorite and
 * history lists go to /mine paths on HOST_PORT_XY, while messages and the profile use HOST_PORT.
 * The calls keyed by one id read that id from the map and build it into the path. When the id is
 * absent they return null without a request, which MineAsyncTask turns into an empty response.
 */
package com.norronix.net;

import com.norronix.util.JsonUtil;
import com.norronix.util.StringUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.mine.PersonalInfo;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineNetServiceImpl extends BaseNetService implements MineNetService{
    @Override
    public ViewCommonResponse getJobApplyRecords(Map<String, String> params) {
        // The caller's map is passed whole to doGet; the parser is chosen per endpoint, so each
        // list call returns its own data shape.
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT_XY + "/mine/getDeliverPositions", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2PositionApplyList(response.getResponse());
        // The status is stored apart from the parsed body, so callers can check the transport
        // result alongside the server's fields.
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getInterviewInvits(Map<String, String> params) {
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT_XY + "/mine/getAuditionInfo", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2InterviewInvitationList(response.getResponse());
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getCompanysWhoSeenMe(Map<String, String> params) {
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT_XY + "/mine/viewedHistory", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2PositionViewLogList(response.getResponse());
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getViewPositionRecord(Map<String, String> params) {
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT_XY + "/mine/browseHistory", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2ViewHistory(response.getResponse());
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getFavorites(Map<String, String> params) {
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT_XY + "/mine/getFavoritePositions", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2PositionFavoriteList(response.getResponse());
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getMessages(Map<String, String> params) {
        // Unlike the /mine lists, message history is fetched from HOST_PORT.
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT + "/message/msgHistory", params);
        ViewCommonResponse viewCommonResponse = JsonUtil.json2MessageList(response.getResponse());
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse readMessage(Map<String, String> param) {
        ViewCommonResponse viewCommonResponse=null;
        String msgStatusID=param.get("msgStatusID");
        if(StringUtil.isNotEmpty(msgStatusID)) {
            // The id travels in the path: for msgStatusID 7 the PUT goes to HOST_PORT +
            // /message/msg/read/7 with null passed as the parameters. Removing the key also
            // changes the caller's map.
            param.remove("msgStatusID");
            HttpCommonResponse response = HttpUtil.doPut(HOST_PORT + "/message/msg/read/{msgStatusID}".replace("{msgStatusID}", msgStatusID), null);
            viewCommonResponse = JsonUtil.commonParser(response.getResponse());
            viewCommonResponse.setHttpCode(response.getStateCode());
        }
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse deleteMessage(Map<String, String> param) {
        ViewCommonResponse viewCommonResponse=null;
        String msgStatusIds=param.get("msgStatusIds");
        if(StringUtil.isNotEmpty(msgStatusIds)) {
            // The id value is appended unchanged after ;msgStatusIds=, so for 9 the DELETE targets
            // /message/msg/batch/delete;msgStatusIds=9; the key stays in the map.
            HttpCommonResponse response = HttpUtil.doDelete(HOST_PORT + "/message/msg/batch/delete;msgStatusIds=" + msgStatusIds, null);
            viewCommonResponse = JsonUtil.commonParser(response.getResponse());
            viewCommonResponse.setHttpCode(response.getStateCode());
        }
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse deleteMessageBySingle(Map<String, String> param) {
        ViewCommonResponse viewCommonResponse=null;
        String msgStatusID=param.get("msgStatusID");
        if(StringUtil.isNotEmpty(msgStatusID)) {
            // Same path pattern as readMessage but sent as a DELETE, and here the id is left in
            // the caller's map.
            HttpCommonResponse response = HttpUtil.doDelete(HOST_PORT + "/message/msg/delete/{msgStatusID}".replace("{msgStatusID}", msgStatusID), null);
            viewCommonResponse = JsonUtil.commonParser(response.getResponse());
            viewCommonResponse.setHttpCode(response.getStateCode());
        }
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse deleteFavoriteJob(Map<String, String> param) {
        ViewCommonResponse viewCommonResponse=null;
        String positionId=param.get("positionId");
        if(StringUtil.isNotEmpty(positionId)) {
            // positionId goes into the path and any other keys are posted as the body: positionId
            // 42 with one more key k posts k to /mine/deletePosition;positionId=42 on
            // HOST_PORT_XY.
            param.remove("positionId");
            HttpCommonResponse response = HttpUtil.post(HOST_PORT_XY + "/mine/deletePosition;positionId=" + positionId, param);
            viewCommonResponse = JsonUtil.commonParser(response.getResponse());
            viewCommonResponse.setHttpCode(response.getStateCode());
        }
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse uploadHeadImage(Map<String, String> param) {
        // The whole parameter map is handed to doUploadFilePost, which decides how the image is
        // sent.
        HttpCommonResponse response = HttpUtil.doUploadFilePost(HOST_PORT_XY + "/mine/uploadImg", param);
        ViewCommonResponse viewCommonResponse = JsonUtil.commonParser(response.getResponse());
        // commonParser fills the common fields first; only on HTTP 200 is the body parsed a second
        // time and its data member, of whatever JSON type, copied onto the response.
        if(response!=null&&response.getStateCode()==HttpURLConnection.HTTP_OK){
            try {
                JSONObject jsonObject=new JSONObject(response.getResponse());
                if(jsonObject.has("data"))
                    viewCommonResponse.setData(jsonObject.get("data"));
            } catch (JSONException e) {
                // A body that is not a JSON object leaves data unset but still returns the common
                // fields with the status.
                e.printStackTrace();
            }
        }
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

    @Override
    public ViewCommonResponse getBaseInfo(Map<String, String> param) {
        HttpCommonResponse response = HttpUtil.doGet(HOST_PORT + "/mine/myCenter", param);
        // The profile is parsed into a PersonalInfo by the generic json2Object, unlike the list
        // calls with their dedicated parsers.
        ViewCommonResponse viewCommonResponse = JsonUtil.json2Object(response.getResponse(), PersonalInfo.class);
        viewCommonResponse.setHttpCode(response.getStateCode());
        return viewCommonResponse;
    }

}
