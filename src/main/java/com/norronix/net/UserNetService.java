package com.norronix.net;

import com.http.response.ViewCommonResponse;

import java.util.Map;

public interface UserNetService {

	/**
	 * 登录
	 * @param params
	 * @return
	 */
	public ViewCommonResponse login(Map<String, String> params);
	
	/**
	 * 注销
	 * @param params
	 * @return
	 */
	public ViewCommonResponse logout(Map<String, String> params);

	/**
	 * 注册
	 * @param params
	 * @return
	 */
	public ViewCommonResponse register(Map<String, String> params);
	
	/**
	 * 获取验证码
	 * @param params
	 * @return
	 */
	public ViewCommonResponse getRndCode(Map<String, String> params);
	
	/**
	 * 邮箱找回密码
	 * @param params
	 * @return
	 */
	public ViewCommonResponse findPasswordByEmail(Map<String, String> params);
	
	/**
	 * 手机找回密码
	 * @param params
	 * @return
	 */
	public ViewCommonResponse findPasswordByPhone(Map<String, String> params);
	
	/**
	 * 意见反馈
	 * @param params
	 * @return
	 */
	public ViewCommonResponse feedback(Map<String, String> params);
	
	/**
	 * 获取秘钥
	 * @param params
	 * @return
	 */
	public ViewCommonResponse getSecretKey(Map<String, String> params);
	
	/**
	 * 第三方登陆
	 * @param params
	 * @return
	 */
	public ViewCommonResponse thirdPartLogin(Map<String, String> params);
	
	/**
	 * 验证验证码
	 * @param params
	 * @return
	 */
	public ViewCommonResponse verifyCode(Map<String, String> params);
	
	/**
	 * 邮箱注册时用户获取验证码
	 * @param params
	 * @return
	 */
	public ViewCommonResponse getEmailCheckCode(Map<String, String> params);
	
	public ViewCommonResponse checkCheckCode(Map<String, String> params);
}
