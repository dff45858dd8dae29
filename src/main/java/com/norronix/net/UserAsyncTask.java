/*
 * Dispatches account actions to a fresh UserNetServiceImpl per call, while password change goes to
 * AccountNetServiceImpl instead. The actions include login, registration, verification codes,
 * password recovery, feedback and logout. As in the other tasks, the switch runs only when the
 * base doInBackground returns null. The request's action code is written onto whatever response
 * comes back, and onPostExecute hands it to the activity before running the base hook.
 */
package com.norronix.net;

import com.norronix.activity.CommonActivity;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;

public class UserAsyncTask extends BaseAsyncTask {
    private CommonActivity activity;
	public UserAsyncTask(CommonActivity avt) {
		super(avt);
		activity = avt;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... reqs) {
		ViewCommonResponse resp = super.doInBackground(reqs);
		if((null == resp) && (null != reqs[0])){
			
			int action = reqs[0].getAction();
			UserNetService svc = new UserNetServiceImpl();
			switch (action) {
			case BaseNetService.USER_LOGIN: 
				resp = svc.login(reqs[0].getParams());
				break;
			case BaseNetService.USER_REGISTER_GETCODE: 
				resp = svc.getRndCode(reqs[0].getParams());
				break;
			case BaseNetService.USER_REGISTER:
				resp = svc.register(reqs[0].getParams());
				break;
			case BaseNetService.USER_FIND_PASSWORD_BY_EMAIL:
				resp = svc.findPasswordByEmail(reqs[0].getParams());
				break;
			case BaseNetService.USER_FEEDBACK:
				resp = svc.feedback(reqs[0].getParams());
				break;
			case BaseNetService.USER_CHANGE_PASSWORD:
				resp = new AccountNetServiceImpl().modifyPassword(reqs[0].getParams());
				break;
			case BaseNetService.MINE_GET_SECRET_KEY:
				resp = svc.getSecretKey(reqs[0].getParams());
				break;
			case BaseNetService.THIRD_PADT_USER_LOGIN:
				resp = svc.thirdPartLogin(reqs[0].getParams());
				break;
			case BaseNetService.USER_FIND_PASSWORD_BY_PHONE:
				resp = svc.findPasswordByPhone(reqs[0].getParams());
			    break;
			case BaseNetService.USER_VERIFY_CODE:
				resp = svc.verifyCode(reqs[0].getParams());
				break;
			case BaseNetService.USER_LOGOUT:
				resp = svc.logout(reqs[0].getParams());
				break;
			// Both code-request actions reuse the registration getRndCode call, and the action
			// stamped afterwards still tells them apart.
			case BaseNetService.USER_FIND_PASSWORD_BY_PHONE_GETCODE:
			case BaseNetService.USER_MODIFY_PASSWORD_GETCODE:
				resp = svc.getRndCode(reqs[0].getParams());
				break;
			case BaseNetService.USER_REGISTER_EMAIL_GETCODE:
				resp = svc.getEmailCheckCode(reqs[0].getParams());
				break;
			case BaseNetService.USER_CHECK_CHECKCODE:
				resp = svc.checkCheckCode(reqs[0].getParams());
				break;
			default:
				// An unknown action gets an empty response rather than null, so the setAction
				// below has an object to act on.
				resp = new ViewCommonResponse();
				break;
			}
			// This overwrites any action the service set, so the activity sees the code it
			// requested.
			resp.setAction(action);
		}
		return resp ;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// refresh runs before the base hook here, the reverse of the order in the resume and
		// search tasks.
		activity.refresh(result);
		super.onPostExecute(result);
	}
	

	

}
