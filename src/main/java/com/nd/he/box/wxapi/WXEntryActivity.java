/*
 * Receives WeChat callback intents; all behavior comes from the inherited WXCallbackActivity.
 */
package com.nd.he.box.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
