package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng Share's WXCallbackActivity (com.umeng.weixin, an outside share service that no registry
 * serves): the screen WeChat returns to after a share or sign-in. There is no WeChat here; it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
