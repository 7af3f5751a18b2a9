package com.nd.paysdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.paysdk.core.PayManager;

/**
 * 接收微信支付结果，处理后由结果回调结束本页面；无法处理的请求直接结束
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResponse();
    }

    private void handleResponse() {
        if (!PayManager.getInstance().handleWxResponse(this)) {
            finish();
        }
    }
}
