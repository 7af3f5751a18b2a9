/*
 * Opens a web page in a full activity. launch puts the URL into the intent, and onCreate builds a
 * WebView inside nd_layout_web_view. onCreate then reads the URL and hands it to a
 * WebViewPresenter through loadPage. The presenter works through the IWebView methods, which load
 * a URL and attach the WebView and Chrome clients to the one WebView. initView must run before
 * initData so that those methods find mWebView set.
 */
package com.nd.commplatform.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.ipresenter.IWebViewPresenter;
import com.nd.commplatform.mvp.iview.IWebView;
import com.nd.commplatform.mvp.presenter.WebViewPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.NotchUtil;
import com.nd.commplatform.util.WebViewUtil;

/**
 * @Description: (加载网页)
 */
public class WebViewActivity extends BaseActivity implements IWebView {

    private IWebViewPresenter mPresenter;
    private LinearLayout mLayoutWebView;

    private String mPageUrl;

    private WebView mWebView;

    private static final String EXTRA_PAGE_URL = "EXTRA_PAGE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.layout.nd_web_activity);
        // With showNotch set, the window is allowed to draw into the display cutout.
        if (ConstantParam.showNotch) {
            NotchUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        }
        initView();
        bindEvent();
        initData();
    }

    @SuppressLint("NewApi")
    private void initData() {
        if (getIntent().getExtras() != null) {
            // Without extras, mPageUrl stays null. With extras but no such key, it becomes the
            // empty string. Either value goes to loadPage unchanged.
            mPageUrl = getIntent().getExtras().getString(EXTRA_PAGE_URL, "");
        }
        mPresenter = new WebViewPresenter(this);
        mPresenter.loadPage(mPageUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mLayoutWebView = (LinearLayout) this.findViewById(Res.id.nd_layout_web_view);
        // The WebView is built in code and added to the layout with MATCH_PARENT on both axes, so
        // it fills the container.
        mWebView = new WebView(this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The layout's background shows through.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(true);
        // JavaScript is on, and the cache uses the default mode: cached content when it is valid,
        // the network otherwise.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebViewUtil.setLayerType(mWebView);
        mLayoutWebView.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The URL travels as the EXTRA_PAGE_URL extra, which initData reads back.
     */
    public static void launch(Context context, String pageUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        context.startActivity(intent);
    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
        // Before initView the URL is only stored; after it, each call also loads the page.
        if (null != mWebView) {
            mWebView.loadUrl(mPageUrl);
        }
    }

    @Override
    public void setWebClient(WebViewClient webViewClient) {
        if (null != mWebView) {
            mWebView.setWebViewClient(webViewClient);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        if (null != mWebView) {
            mWebView.setWebChromeClient(webChromeClient);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showLoading(String msg) {

        // The message is dropped, and the base class's no-argument loading indicator is shown
        // instead.
        showLoading();
    }

    private void bindEvent() {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
