/*
 * Adds, modifies and deletes a resume's education entries, then hands the result to the activity.
 * doInBackground first lets BaseAsyncTask handle the request, and only when that yields null does
 * it switch on codes 31 to 33. Each helper formats the resume and entry ids into a URL, calls
 * HttpUtil, parses the body with ResumeAsyncTask.getResponse and wraps it in a ViewCommonResponse.
 * onPostExecute passes that response to refresh.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.HttpUtil;
import com.http.request.BaseRequest;
import com.http.response.HttpCommonResponse;
import com.http.response.ViewCommonResponse;
import com.model.ResponsePojo;

import java.util.Map;

public class EducationExpAsyncTask extends BaseAsyncTask {
    /**
     * No constant in BaseNetService has the value 31, 32 or 33.
     */
    public static final int ADD_EDUEXP = 31;
    public static final int MOD_EDUEXP = 32;
    public static final int DELETE_EDUEXP = 33;

    private CommonActivity mActivity;
    /**
     * %1$s is the resume id and %2$s the entry id: format(URL_MOD_EDUEXP, "7", "3") yields
     * HOST_PORT + "/resume/7/education/3".
     */
    private final String URL_ADD_EDUEXP = BaseNetService.HOST_PORT + "/resume/%1$s/education";
    private final String URL_MOD_EDUEXP = BaseNetService.HOST_PORT + "/resume/%1$s/education/%2$s"; // resumeID and educationID
    private final String URL_DELETE_EDUEXP = BaseNetService.HOST_PORT + "/resume/%1$s/education/delete/%2$s"; // resumeID and educationID
    private ResponsePojo resPojo;
    private ViewCommonResponse response;

    public EducationExpAsyncTask(CommonActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected ViewCommonResponse doInBackground(BaseRequest... params) {
        ViewCommonResponse viewCommonResponse = super.doInBackground(params);
        // params must hold at least one element, because an empty varargs array throws before the
        // null check.
        if (viewCommonResponse == null && params[0] != null) {
            int action = params[0].getAction();
            switch (action) {
            case ADD_EDUEXP:
                viewCommonResponse = addEducationExp(params[0].getParams());
                break;
            case MOD_EDUEXP:
                viewCommonResponse = modEducationExp(params[0].getParams());
                break;
            case DELETE_EDUEXP:
                viewCommonResponse = deleteEducationExp(params[0].getParams());
                break;
            // An unknown code leaves the result null.
            default:
                break;
            }
        }

        return viewCommonResponse;
    }

    @Override
    protected void onPostExecute(ViewCommonResponse response) {
        super.onPostExecute(response);
        if (mActivity != null) {
            mActivity.refresh(response);
        }
    }

    private ViewCommonResponse addEducationExp(Map<String, String> params) {
        String resumeId = params.get("resumeID");
        // resumeID only feeds the path and is removed so it is not sent with the fields; the
        // caller's map is changed.
        params.remove("resumeID");
        HttpCommonResponse response = HttpUtil.doPost(String.format(URL_ADD_EDUEXP, resumeId), params);
        resPojo = ResumeAsyncTask.getResponse(response.getResponse());
        this.response = new ViewCommonResponse();
        this.response.setAction(ADD_EDUEXP);
        this.response.setHttpCode(response.getStateCode());
        if (resPojo != null) {
            // A non-numeric status makes parseInt throw NumberFormatException.
            this.response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
            this.response.setMessage(resPojo.getMessage());
        }
        this.response.setData(resPojo);
        return this.response;
    }

    private ViewCommonResponse modEducationExp(Map<String, String> params) {
        String resumeId = params.get("resumeID");
        String id = params.get("id");
        params.remove("resumeID");
        params.remove("id");
        // Sends the remaining fields as a JSON body with PUT.
        HttpCommonResponse response = HttpUtil.doPutWithJsonBody(String.format(URL_MOD_EDUEXP, resumeId, id), params);
        resPojo = ResumeAsyncTask.getResponse(response.getResponse());
        this.response = new ViewCommonResponse();
        this.response.setAction(MOD_EDUEXP);
        this.response.setHttpCode(response.getStateCode());
        if (resPojo != null) {
            this.response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
            this.response.setMessage(resPojo.getMessage());
        }
        this.response.setData(resPojo);
        return this.response;
    }

    private ViewCommonResponse deleteEducationExp(Map<String, String> params) {
        String resumeId = params.get("resumeID");
        String id = params.get("id");
        HttpCommonResponse tempResponse = HttpUtil.doDelete(String.format(URL_DELETE_EDUEXP, resumeId, id), null);
        this.response = new ViewCommonResponse();
        this.response.setAction(DELETE_EDUEXP);
        // On a null HTTP result, the response carries only the action; this helper never sets
        // data.
        if (tempResponse != null) {
            resPojo = ResumeAsyncTask.getResponse(tempResponse.getResponse());
            this.response.setHttpCode(tempResponse.getStateCode());
            if (resPojo != null) {
                this.response.setMsgCode(Integer.parseInt(resPojo.getStatus()));
                this.response.setMessage(resPojo.getMessage());
            }
        }

        return this.response;
    }
}
