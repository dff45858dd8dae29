/*
 * Declares the twelve personal-area server calls, each taking the request's string parameters and
 * returning the parsed response; MineNetServiceImpl implements them and MineAsyncTask picks one
 * per action code.
 */
package com.norronix.net;

import com.http.response.ViewCommonResponse;

import java.util.Map;

public interface MineNetService {
    public ViewCommonResponse getJobApplyRecords(Map<String, String> params);

    public ViewCommonResponse getInterviewInvits(Map<String, String> params);

    public ViewCommonResponse getViewPositionRecord(Map<String, String> params);

    public ViewCommonResponse getCompanysWhoSeenMe(Map<String, String> params);

    public ViewCommonResponse getFavorites(Map<String, String> params);

    public ViewCommonResponse getMessages(Map<String, String> param);

    /**
     * In MineNetServiceImpl, this and the three delete calls return null without any request when
     * StringUtil.isNotEmpty rejects their id value.
     */
    public ViewCommonResponse readMessage(Map<String, String> param);

    public ViewCommonResponse deleteMessage(Map<String, String> param);

    public ViewCommonResponse deleteMessageBySingle(Map<String, String> param);

    public ViewCommonResponse deleteFavoriteJob(Map<String, String> param);

    public ViewCommonResponse getBaseInfo(Map<String, String> param);

    public ViewCommonResponse uploadHeadImage(Map<String, String> param);
}
