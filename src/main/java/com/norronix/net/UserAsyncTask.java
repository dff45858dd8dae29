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
			case 1501: 
				resp = svc.login(reqs[0].getParams());
				break;
			case 1502: 
				resp = svc.getRndCode(reqs[0].getParams());
				break;
			case 1503:
				resp = svc.register(reqs[0].getParams());
				break;
			case 1504:
				resp = svc.findPasswordByEmail(reqs[0].getParams());
				break;
			case 1507:
				resp = svc.feedback(reqs[0].getParams());
				break;
			case 1508:
				resp = new AccountNetServiceImpl().modifyPassword(reqs[0].getParams());
				break;
			case 1619:
				resp = svc.getSecretKey(reqs[0].getParams());
				break;
			case 1701:
				resp = svc.thirdPartLogin(reqs[0].getParams());
				break;
			case 1506:
				resp = svc.findPasswordByPhone(reqs[0].getParams());
			    break;
			case 1510:
				resp = svc.verifyCode(reqs[0].getParams());
				break;
			case 1511:
				resp = svc.logout(reqs[0].getParams());
				break;
			case 1505:
			case 1904:
				resp = svc.getRndCode(reqs[0].getParams());
				break;
			case 1512:
				resp = svc.getEmailCheckCode(reqs[0].getParams());
				break;
			case 1513:
				resp = svc.checkCheckCode(reqs[0].getParams());
				break;
			default:
				resp = new ViewCommonResponse();
				break;
			}
			resp.setAction(action);
		}
		return resp ;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		activity.refresh(result);
		super.onPostExecute(result);
	}
	

	

}
