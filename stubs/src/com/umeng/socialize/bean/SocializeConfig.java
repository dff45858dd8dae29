/*
 * Stand-in for the Umeng social SDK's SocializeConfig: no platform single sign-on is set up here,
 * so there is no SSO handler for any request code.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
