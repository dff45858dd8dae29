/*
 * Runs search requests off the main thread and hands each response to the owning CommonActivity.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class SearchAsyncTask extends BaseAsyncTask {

	private CommonActivity activity;

	public SearchAsyncTask(CommonActivity avt) {
		super(avt);
		activity = avt;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... reqs) {
		// The base task gets the first try; only when it returns null and a first request exists
		// does the search service handle the action.
		ViewCommonResponse resp = super.doInBackground(reqs);
		if ((null == resp) && (null != reqs[0])) {
			int action = reqs[0].getAction();
			SearchNetService svc = new SearchNetServiceImpl();
			switch (action) {
			case BaseNetService.SEARCH_SEARCH_BY_KEYWORD:// 关键字搜索
			case 1403:// 关键字搜索（下一页）
				resp = svc.SearchByKeyWords(reqs[0].getParams());
				break;
			case BaseNetService.SEARCH_GET_HOT_SEARCH:// 热门搜索
				resp = svc.getHotSearch(reqs[0].getParams());
				break;
			default:
				// Unknown actions still get an empty, non-null response, so the action can be set
				// and refresh receives an object.
				resp = new ViewCommonResponse();
				break;
			}
			// The action is stamped on the response so refresh can tell which request it answers.
			resp.setAction(action);
		}
		return resp;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// The activity sees the result before the base class's own post-execute handling.
		activity.refresh(result);
		super.onPostExecute(result);
	}
}
