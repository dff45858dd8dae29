/*
 * Sends two standalone requests, a hot-word save and a push bind. Both return the one response
 * object held in a field, so repeated calls on one instance share and overwrite it.
 */
package com.norronix.net;

import android.util.Log;

import com.norronix.util.JsonUtil;
import com.http.HttpUtil;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;

import java.util.Map;

import org.json.JSONObject;

public class OtherService extends BaseNetService {
    private ViewCommonResponse response = new ViewCommonResponse();

    public ViewCommonResponse saveHotWord(Map<String, String> params){
        String url = HOST_PORT + "/hot/hotWords";
        // The parameters are encoded into the URL and the POST carries no body; a body that is not
        // a JSON object throws, is caught, and the field's previous response is returned.
        HttpCommonResponse responseT = HttpUtil.post(HttpUtil.getUrlWithParamsAnd(url, params), null);
        try {
            JSONObject json = new JSONObject(responseT.getResponse());
            response = JsonUtil.commonParser(json.toString());
            response.setHttpCode(responseT.getStateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }



    /**
     * 发送绑定信息
     */
    public ViewCommonResponse sendPushBindInfo(Map<String, String> params) {
        String url = HOST_PORT + "/push/client/bindInfo";
        HttpCommonResponse responseT = HttpUtil.post( url, params);
        Log.i("test", "sendBindInfo result:"+responseT.getResponse());
        response.setHttpCode(200);
        return response;
    }
}
