/*
 * Runs the personal-area requests off the main thread. The base task gets the first chance to
 * answer. Only when it returns null is the request's action code dispatched to one
 * MineNetServiceImpl call, with the request's parameter map passed through unchanged. Each list
 * action and its _ADD twin reach the same service call, and the original code is stamped on the
 * response so the two stay apart. The result is handed to the activity's refresh on the main
 * thread.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class MineAsyncTask extends BaseAsyncTask {
    /**
     * Kept so onPostExecute can return the result to the screen that started the task; the same
     * activity is also given to the base task.
     */
    private CommonActivity activity;

    public MineAsyncTask(CommonActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected ViewCommonResponse doInBackground(BaseRequest... params) {
        // A non-null answer from the base task is returned as is, without the dispatch below and
        // without a fresh action code.
        ViewCommonResponse viewCommonResponse = super.doInBackground(params);
        // If the base task answered null and the first request is null as well, null is returned
        // and refresh receives null.
        if (viewCommonResponse == null && params[0] != null) {
            int action = params[0].getAction();
            MineNetService mineNetService = new MineNetServiceImpl();
            switch (action) {
                case BaseNetService.MINE_GET_JOB_APPLY_HISTORY:
                case BaseNetService.MINE_GET_JOB_APPLY_HISTORY_ADD:
                    viewCommonResponse = mineNetService.getJobApplyRecords(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_INVITE_HISTORY:
                case BaseNetService.MINE_GET_INVITE_HISTORY_ADD:
                    viewCommonResponse = mineNetService.getInterviewInvits(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_VIEWED_HISTORY:
                case BaseNetService.MINE_GET_VIEWED_HISTORY_ADD:
                    viewCommonResponse = mineNetService.getViewPositionRecord(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_FAVORITE:
                case BaseNetService.MINE_GET_FAVORITE_ADD:
                    viewCommonResponse = mineNetService.getFavorites(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_MESSAGE_HISTORY:
                case BaseNetService.MINE_GET_MESSAGE_HISTORY_ADD:
                    viewCommonResponse = mineNetService.getMessages(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY:
                case BaseNetService.MINE_GET_WHO_SEE_ME_HISTORY_ADD:
                    viewCommonResponse = mineNetService.getCompanysWhoSeenMe(params[0].getParams());
                    break;
                case BaseNetService.MINE_READ_MESSAGE:
                    viewCommonResponse = mineNetService.readMessage(params[0].getParams());
                    break;
                case BaseNetService.MINE_DELETE_MESSAGE:
                    viewCommonResponse = mineNetService.deleteMessage(params[0].getParams());
                    break;
                case BaseNetService.MINE_DELETE_MESSAGE_BY_SINGLE:
                    viewCommonResponse = mineNetService.deleteMessageBySingle(params[0].getParams());
                    break;
                case BaseNetService.MINE_GET_MY_INFO:
                    viewCommonResponse = mineNetService.getBaseInfo(params[0].getParams());
                    break;
                case BaseNetService.MINE_DEL_FAVORITE_JOB:
                    viewCommonResponse = mineNetService.deleteFavoriteJob(params[0].getParams());
                    break;
                case BaseNetService.MINE_UPLOAD_HEAD_IMAGE:
                    viewCommonResponse = mineNetService.uploadHeadImage(params[0].getParams());
                    break;
                default:
                    break;
            }
            // an unknown code, or a read or delete without its id, sends nothing and answers empty
            if (viewCommonResponse == null) {
                viewCommonResponse = new ViewCommonResponse();
            }
            // Stamping the requested code, for example MINE_GET_FAVORITE_ADD rather than
            // MINE_GET_FAVORITE, lets refresh tell which variant of a shared service call produced
            // the data.
            viewCommonResponse.setAction(action);
        }
        return viewCommonResponse;
    }

    @Override
    protected void onPostExecute(ViewCommonResponse result) {
        // AsyncTask calls this on the main thread, so refresh may touch views; it runs before the
        // base class's own post-execute step.
        activity.refresh(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
