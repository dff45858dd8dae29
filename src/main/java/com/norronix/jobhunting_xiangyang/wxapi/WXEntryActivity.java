/*
 * Activity subclass that declares no members; all its behavior is inherited from
 * WXCallbackActivity.
 */
package com.norronix.jobhunting_xiangyang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
