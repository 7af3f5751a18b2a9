/*
 * Hosts a WebView inside a themed dialog layout with a title and a back button. The caller stores
 * the URL and cookies with setParams before showing. onCreate inflates mLayoutId, and through
 * BaseDialog.setContentView that calls initView, which builds the WebView; onCreate then loads the
 * URL and shows the spinner. The default chrome client hides the spinner once progress reaches
 * 100. onStop destroys the WebView, and onStart builds a new one and reloads the stored URL when
 * the dialog is shown again.
 */
package com.lh.cn.mvp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lh.cn.mvp.iview.IWebView;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;
import com.lh.cn.utils.CookiesUtil;

import java.util.Map;

/**
 * 用于承载WebView的Dialog,提供基本的WebView加载，Title展示，返回操作
 *
 */

public abstract class BaseWebViewDialog extends BaseDialog implements IWebView {
    protected WebView mWebView;
    private String mPageUrl;
    private String mTitle;
    private Map<String,String> mCookies;
    /**
     * Read at construction; subclasses may assign another layout before onCreate, but it must
     * contain the nd_webview_container view that initView fills.
     */
    protected int mLayoutId = ThemeR.layout.nduni_dialog_webview;

    public BaseWebViewDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is shown for the first load to use this URL; the cookies
     * are synced again on every later loadUrl.
     */
    public void setParams(String url, Map<String,String> cookies){
        mPageUrl = url;
        mCookies = cookies;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation runs initView, so mWebView exists when setPageUrl loads the URL next.
        setContentView(mLayoutId);
        setPageUrl(mPageUrl);
        showLoading();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // The anonymous subclass hardens setOverScrollMode against a missing WebView provider and
        // syncs cookies before each page load.
        mWebView = new WebView(getActivityContext()) {

            @Override
            public void setOverScrollMode(int mode) {
                try {
                    super.setOverScrollMode(mode);
                } catch (Throwable e) {
                    // 系统未安装或无法加载WebView时忽略
                    String eString = Log.getStackTraceString(e);
                    // Only the three WebView-loading failures, matched by text in the stack trace,
                    // are printed and ignored; any other throwable is rethrown unchanged.
                    if (eString != null && eString.contains("android.content.pm.PackageManager$NameNotFoundException")) {
                        e.printStackTrace();
                    } else if (eString != null && eString.contains("java.lang.RuntimeException: Cannot load WebView")) {
                        e.printStackTrace();
                    } else if (eString != null && eString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                        e.printStackTrace();
                    } else {
                        throw e;
                    }
                }
            }


            @Override
            public void loadUrl(String url) {
                if(mCookies!=null){
                    // Cookies are written for the exact URL about to load, so redirects and later
                    // navigations inside the page do not trigger a sync here.
                    CookiesUtil.synCookies(getActivityContext(),mWebView,url,mCookies);
                }
                super.loadUrl(url);
            }
        };

        mWebView.setVerticalScrollBarEnabled(false);
        setOverScrollMode();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        // Installs the progress-watching client; a client passed to setWebChromeClient replaces
        // it, and then nothing hides the spinner.
        mWebView.setWebChromeClient(getWebChromeClient());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)findViewById(SdkR.id.nd_webview_container)).addView(mWebView, layoutParams);
        bindClickEvent();
    }

    private WebChromeClient getWebChromeClient(){

        return new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The spinner stays until the page reports full progress.
                if(newProgress>=100){
                    hideLoading();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, "onConsoleMessage->sourceId=" + consoleMessage.sourceId() +
                        ",line=" + consoleMessage.lineNumber() + ",msg=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The WebView is released when the dialog stops, so build it again when it is shown anew.
        if (mWebView == null) {
            // The new WebView goes into the same container, but clients set earlier through
            // setWebClient or setWebChromeClient belonged to the destroyed view and are not
            // carried over.
            initView();
            setPageUrl(mPageUrl);
        }
    }

    @Override
    protected void onStop() {
        // The view is detached before destroy, and the field is nulled so setPageUrl and the
        // client setters do nothing until onStart rebuilds it.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onStop();
    }

    private void bindClickEvent(){
        View btnBack = findViewById(SdkR.id.nd_btn_dialog_title_back);
        if(btnBack!=null){
            btnBack.setOnClickListener(this);
        }
    }



    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setOverScrollMode() {
        // Goes through the overridden setOverScrollMode, so provider-missing errors are swallowed
        // here too.
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }



    @Override
    public void setPageUrl(String url) {
        // The URL is kept even without a WebView, so onCreate or onStart can load it later.
        mPageUrl = url;
        if(mWebView!=null){
            mWebView.loadUrl(mPageUrl);
        }
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
        // The title view is optional; layouts without it just store the title.
        TextView tvTitle = (TextView)findViewById(SdkR.id.nd_tv_dialog_title);
        if(tvTitle!=null){
            tvTitle.setText(mTitle);
        }
    }

    @Override
    public void setWebClient(WebViewClient client){
        if(mWebView!=null){
            mWebView.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client){
        if(mWebView!=null){
            mWebView.setWebChromeClient(client);
        }
    }

    @Override
    public void finish() {
        closeDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the title back button is handled; other clicks are ignored.
        if(id==SdkR.id.nd_btn_dialog_title_back){
            finish();
        }
    }

    @Override
    public Dialog getDialog() {
        return this;
    }

}
