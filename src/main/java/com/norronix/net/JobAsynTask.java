/*
 * Runs job-related network requests off the UI thread and hands each response back to the calling
 * activity. doInBackground first lets the base task try the request. Only when that gives null and
 * a first request exists does it read the request's action code and call the matching JobService
 * method with the request's params. Several action codes, such as a list and its "_ADD" variant,
 * share one service method. onPostExecute then passes the response to the activity's refresh
 * before the base class's own handling.
 */
package com.norronix.net;

import android.util.Log;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class JobAsynTask extends BaseAsyncTask {
	/**
	 * Kept as CommonActivity, the same object given to super, so onPostExecute can call refresh on
	 * it.
	 */
	private CommonActivity activity;

	public JobAsynTask(CommonActivity context) {
		super(context);
		this.activity = context;

	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		// A non-null response from the base task is returned as it is, so its action is not
		// overwritten below.
		ViewCommonResponse dataResponse = super.doInBackground(params);
		// Reads params[0] at the start of every call, so callers must pass at least one request,
		// even a null one.
		Log.e("asd", "params[0] == "+params[0]);
		// Only query the job service when the base task produced no response
		if (dataResponse == null && params[0] != null) {
			int action = params[0].getAction();
			// A fresh JobService is made for each call, so nothing is shared between tasks.
			JobService jobService = new JobService();
			switch (action) {
			case BaseNetService.OTHER_JOB_GET_GUESS_JOB_LIST:
				dataResponse = jobService.getOtherGuessJobs(params[0]
						.getParams());
				break;
			// This goes to the same method as the case above; only the action stamped on the
			// response afterwards tells the two apart for the receiver.
			case BaseNetService.OTHER_JOB_GET_GUESS_JOB_LIST_ADD:
				dataResponse = jobService.getOtherGuessJobs(params[0]
						.getParams());
				break;
			case BaseNetService.OTHER_JOB_GET_JOB_DETAIL:
				dataResponse = jobService.getotherJobDetail(params[0]
						.getParams());
				break;
			case BaseNetService.TABS_JOB_POST_ADD_TO_FAVORITE:// 收藏方法
				dataResponse = jobService.collectJob(params[0].getParams());
				break;
			case BaseNetService.APPLAY_USER_JOB:// 用户申请职位
				dataResponse = jobService.applyUserJob(params[0].getParams());
				break;
			case BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST:
				dataResponse = jobService.getListLocalJob(params[0].getParams());
				break;
			case BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST_ADD:
				dataResponse = jobService.getListLocalJob(params[0].getParams());
				break;
			case BaseNetService.ZMD_SEARCH_JOB_LIST_WORD:// 关键字搜索
				dataResponse = jobService.getSearchResultJob(params[0]
						.getParams());
				break;
			case BaseNetService.ZMD_SEARCH_JOB_LIST_ADD:// 关键字搜索
				dataResponse = jobService.getSearchResultJob(params[0]
						.getParams());
				break;
			case BaseNetService.ST_JOB_GET_GUESS_JOB_LIST:
				dataResponse = jobService.getSTJobs(params[0].getParams());
				break;
			case BaseNetService.XY_JOBWANT_DELE: // 删除意向
				dataResponse = jobService.DeleWantJob(params[0].getParams());
				break;
			case BaseNetService.XY_JOBWANT_ADD: // 添加意向
				dataResponse = jobService.AddWantJob(params[0].getParams());
				break;
			case BaseNetService.ST_JOB_GET_POSITION_LIST: // 学校社团招聘会搜索投递简历选择意向
				dataResponse = jobService.getSTpositions(params[0].getParams());
				break;
			// Codes 111 to 119 are matched as literals; a BaseNetService constant with an equal
			// value would be a duplicate case label and stop the switch from compiling.
			case 111:// 职位要求相关的工作性质、行业、地区相关数据
				dataResponse = jobService
						.applyJobNature(params[0].getParams());
				break;
			case 112:
				dataResponse = jobService.applyRecruitList(params[0]
						.getParams());
				break;
			case 113:
				// 企业应聘心仪者--应聘列表
				dataResponse = jobService.applyNotificationList(params[0]
						.getParams());
				break;
			case 114:
				dataResponse = jobService.applyRecruitOnLineList(params[0]
						.getParams());
				break;
			case 118:
				// 展会，校园招聘会岗位搜索投递简历选择意向
				dataResponse = jobService.applyRecruitPositionList(params[0]
						.getParams());
				break;
			case 119:
				// 在线招聘会，人才大集市岗位搜索投递简历选择意向
				dataResponse = jobService
						.applyOnlineRecruitPositionList(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_GUESS_JOB_LIST_INIT:// 猜你喜欢
				dataResponse = jobService.getGuessJobs(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_GUESS_JOB_LIST:// 猜你喜欢
				dataResponse = jobService.getGuessJobs(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_LOCAL_JOB_LIST:// 热门职位
				dataResponse = jobService.getLocalJob(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_JOB_DETAIL:// 职位详情
				dataResponse = jobService.getJobDetail(params[0].getParams());
				break;
			case BaseNetService.JOB_POST_APPLY_POSITION:// 其他页面申请职位
				dataResponse = jobService.applyJob(params[0].getParams());
				break;
			case BaseNetService.JOB_POST_ADD_TO_FAVORITE:// 收藏方法
				dataResponse = jobService.collectJob(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_COMPANY_JOB_LIST:// 招聘企业
				dataResponse = jobService.getCompanyJobs(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_LOCAL_JOB_LIST_ADD:
				dataResponse = jobService.getLocalJob(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_COMPANY_DETAIL:// 企业详情
				dataResponse = jobService.getCompanyDetail(params[0]
						.getParams());
				break;
			case BaseNetService.PUSH_JOBS:
				dataResponse = jobService.getPushJobs(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_COMPANY_JOB_LIST_ADD:// 招聘企业
				dataResponse = jobService.getCompanyJobs(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_MAP_SEARCH:
				dataResponse = jobService.getListLocalJob(params[0].getParams());
				break;
			case BaseNetService.JOB_GET_MAP_LIST:// 地图入口地名找职位
				dataResponse = jobService.getLocalJobListInMap(params[0]
						.getParams());
				break;
			case BaseNetService.JOB_GET_GUESS_JOB_LIST_ADD:// 猜你喜欢
				dataResponse = jobService.getGuessJobs(params[0].getParams());
				break;
			default:
				// An unmatched action still produces an empty response, so setAction has an object
				// to act on and the activity gets the unknown action back.
				dataResponse = new ViewCommonResponse();
				break;
			}
			// Each response built in this branch carries its request's action code, which is what
			// receivers can switch on.
			dataResponse.setAction(action);
		}
		return dataResponse;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// refresh runs before the base handling and can receive null, for example when the base
		// task returned null and params[0] was null.
		activity.refresh(result);
		super.onPostExecute(result);
	}

}
