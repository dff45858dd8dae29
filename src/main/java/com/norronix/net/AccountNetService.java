/*
 * Declares three account update calls, each taking a parameter map and returning a
 * ViewCommonResponse, plus the action codes AccountAsyncTask switches on to choose among them.
 */
package com.norronix.net;

import com.http.response.ViewCommonResponse;

import java.util.Map;

public interface AccountNetService {
	public static final int MODIFY_PASSWORD = 1903; // 修改密码
	public static final int MODIFY_MOBILE = 1902; // 修改手机
	public static final int MODIFTY_EMAIL = 1901; // 修改邮箱
	
	public ViewCommonResponse modifyPassword(Map<String,String> params);//修改密码
	public ViewCommonResponse modifyMobile(Map<String,String> params);//修改手机
	public ViewCommonResponse modifyEmail(Map<String,String> params);//修改邮箱
}
