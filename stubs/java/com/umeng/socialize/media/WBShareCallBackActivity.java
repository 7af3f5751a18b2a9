package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng Share's WBShareCallBackActivity (com.umeng.socialize, an outside share service that no
 * registry serves): the screen Weibo returns to after a share. There is no Weibo here; it closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
