/*
 * Shows a web page in a WebView held by BaseWebviewDelegate, reachable through intent extras or
 * the routes declared in its annotations. The url and fullType extras are read once in initValue
 * and passed to the delegate. Pause and resume are forwarded to the page, the back key goes to the
 * delegate, and the share button reuses the loaded url.
 */
package com.nd.he.box.presenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.github.mzule.activityrouter.annotation.Router;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.base.BaseWebviewDelegate;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.StringUtil;

/**
 * Registered as the default MLink target and as the router path webview with a string parameter
 * whose name matches the URL key.
 */
@MLinkDefaultRouter
@Router(value = "webview", stringParams = "url")
public class WebviewActivity extends BaseActivity<BaseWebviewDelegate> {


    public static final String URL = "url";
    public static final String FULL_TYPE = "fullType";
    private String url;
    private boolean fullType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected Class<BaseWebviewDelegate> getDelegateClass() {
        return BaseWebviewDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL);
            // fullType defaults to false when the extra is absent.
            fullType = getIntent().getBooleanExtra(FULL_TYPE, false);
            viewDelegate.loadUrlAndReload(this,url,fullType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is always consumed and handed to goBackOrFinish. Other keys return false
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewDelegate.goBackOrFinish();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        viewDelegate.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewDelegate.resumeWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // isFastClick blocks rapid repeated taps, and an empty url leaves nothing to
                // share; either one keeps the inherited shareDialog closed.
                if (!CommonUI.isFastClick(this) && !StringUtil.isEmpty(url)) {
                    shareDialog.setShareContent(viewDelegate.getPageTitle(),getString(R.string.news_share),url);
                    shareDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
