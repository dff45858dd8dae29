package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class MineAsyncTask extends BaseAsyncTask {
    private CommonActivity activity;

    public MineAsyncTask(CommonActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected ViewCommonResponse doInBackground(BaseRequest... params) {
        ViewCommonResponse viewCommonResponse = super.doInBackground(params);
        if (viewCommonResponse == null && params[0] != null) {
            int action = params[0].getAction();
            MineNetService mineNetService = new MineNetServiceImpl();
            switch (action) {
                case 1601:
                case 1608:
                    viewCommonResponse = mineNetService.getJobApplyRecords(params[0].getParams());
                    break;
                case 1602:
                case 1609:
                    viewCommonResponse = mineNetService.getInterviewInvits(params[0].getParams());
                    break;
                case 1603:
                case 1610:
                    viewCommonResponse = mineNetService.getViewPositionRecord(params[0].getParams());
                    break;
                case 1604:
                case 1611:
                    viewCommonResponse = mineNetService.getFavorites(params[0].getParams());
                    break;
                case 1605:
                case 1612:
                    viewCommonResponse = mineNetService.getMessages(params[0].getParams());
                    break;
                case 1606:
                case 1607:
                    viewCommonResponse = mineNetService.getCompanysWhoSeenMe(params[0].getParams());
                    break;
                case 1613:
                    viewCommonResponse = mineNetService.readMessage(params[0].getParams());
                    break;
                case 1614:
                    viewCommonResponse = mineNetService.deleteMessage(params[0].getParams());
                    break;
                case 1618:
                    viewCommonResponse = mineNetService.deleteMessageBySingle(params[0].getParams());
                    break;
                case 1615:
                    viewCommonResponse = mineNetService.getBaseInfo(params[0].getParams());
                    break;
                case 1616:
                    viewCommonResponse = mineNetService.deleteFavoriteJob(params[0].getParams());
                    break;
                case 1617:
                    viewCommonResponse = mineNetService.uploadHeadImage(params[0].getParams());
                    break;
                default:
                    break;
            }
            // an unknown code, or a read or delete without its id, sends nothing and answers empty
            if (viewCommonResponse == null) {
                viewCommonResponse = new ViewCommonResponse();
            }
            viewCommonResponse.setAction(action);
        }
        return viewCommonResponse;
    }

    @Override
    protected void onPostExecute(ViewCommonResponse result) {
        activity.refresh(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
