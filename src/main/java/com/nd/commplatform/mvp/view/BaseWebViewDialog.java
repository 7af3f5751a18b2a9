/*
 * Hosts a WebView built in code inside a dialog, loads its page through a presenter that each
 * subclass supplies, and implements the IWebView callbacks that presenter drives. onCreate sets
 * mLayoutId as the content view. initView then builds and configures the WebView, and initData
 * asks the presenter to load mPageUrl. setParams must therefore run before the dialog is created
 * for its URL and cookies to take effect. onStop destroys the WebView and nulls the field, and
 * onStart rebuilds it and loads again, so each method that touches mWebView checks for null first.
 */
package com.nd.commplatform.mvp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.nd.commplatform.mvp.iview.IWebView;
import com.nd.commplatform.mvp.presenter.BaseWebviewPresenter;
import com.nd.commplatform.pay.web.NdJavaScript;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.CookiesUtil;
import com.nd.commplatform.util.WebViewUtil;

import java.util.Map;

/**
 * WebViewDialog
 * 
 */
public abstract class BaseWebViewDialog extends BaseDialog implements IWebView {

    RelativeLayout dialogContent;
    /**
     * Created in initView and set to null in onStop, so it is null while the dialog is stopped.
     */
    protected WebView mWebView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Page to load, set by setParams or setPageUrl and read by initData each time the view is
     * built.
     */
    private String mPageUrl;
    
    /**
     * Cookies synced for every URL passed to the WebView's loadUrl; null skips the sync.
     */
    private Map<String, String> mCookies;
    
    /**
     * Subclasses may assign another layout before onCreate runs, but it must still contain the
     * nd_dialog_container and nd_dialog_main views that initView looks up.
     */
    protected int mLayoutId = ThemeRes.layout.nd_dialog_webview;


    public BaseWebViewDialog(Context context) {
        super(context);
    }
    
    /**
     * set the params
     * @param url url
     * @param cookie cookie
     */
    protected void setParams(String url, Map<String, String> cookie) {
        // Only stored here; nothing loads until initData runs, or until setPageUrl is called once
        // the WebView exists.
        this.mPageUrl = url;
        this.mCookies = cookie;
    }

    /**
     * call when dialog create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which finds its views by id.
        setContentView(mLayoutId);
        initView();
        initData();
    }

    /**
     * init data
     */
    protected void initData() {
        // getPresenter must return a non-null presenter by the time onCreate or onStart calls
        // this.
        this.getPresenter().loadPage(mPageUrl);
    }

    /**
     * init view
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        dialogContent = (RelativeLayout) findViewById(Res.id.nd_dialog_container);
         
        // This one height sizes both the container and the WebView's own layout params below.
        int height = WebViewUtil.getWebViewHeight(this);
        dialogContent.getLayoutParams().height = height;
        
        // Built with the activity context and subclassed so that every load syncs cookies first.
        mWebView = new WebView(getActivityContext()){
            @Override
            public void setOverScrollMode(int mode) {
                try {
                    super.setOverScrollMode(mode);
                } catch (Throwable e) {
                    // tolerate devices without a usable WebView package
                    String s = Log.getStackTraceString(e);
                    // Matching is done on the stack-trace text: throwables matching the listed
                    // WebView-loading failures are printed and swallowed, and others are rethrown.
                    if (s != null && (s.contains("android.content.pm.PackageManager$NameNotFoundException"))
                            || s.contains("java.lang.RuntimeException: Cannot load WebView")
                            || s.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                        e.printStackTrace();
                    } else {
                        throw e;
                    }
                }
            }
            
            @Override
            public void loadUrl(String url) {
                // Runs before super.loadUrl so the cookies are already stored when the request
                // goes out.
                if (mCookies != null) {
                    CookiesUtil.synCookies(getActivityContext(), url, mCookies);
                }
                super.loadUrl(url);
            }
        };
        WebViewUtil.setLayerType(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        // Depends on mWebView being assigned above, because the helper calls it directly.
        setOverScrollMode();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        // Page scripts reach an NdJavaScript bound to this WebView under the name ndsdk.
        mWebView.addJavascriptInterface(new NdJavaScript(mWebView), "ndsdk");
        // The WebView goes into nd_dialog_main, a different view from nd_dialog_container, whose
        // height was set above.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ((ViewGroup) findViewById(Res.id.nd_dialog_main)).addView(mWebView, params);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The WebView is released when the dialog stops, so build it again when it is shown anew.
        if (mWebView == null) {
            initView();
            initData();
        }
    }

    @Override
    protected void onStop() {
        if (mWebView != null) {
            // Detached before destroy so no layout keeps holding a destroyed view; the null field
            // then tells onStart to rebuild.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onStop();
    }

    /**
     * Called only from initView, after mWebView has been assigned.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setOverScrollMode() {
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    
    @Override
    public void setPageUrl(String url) {
        mPageUrl = url;
        // Before the WebView exists the URL is only stored, and initData loads it later.
        if (mWebView != null) {
            mWebView.loadUrl(mPageUrl);
        }
    }
    
    /**
     * Called on every initData, including each rebuild in onStart.
     */
    protected abstract BaseWebviewPresenter getPresenter();

    @Override
    public void finish() {
        // IWebView's finish maps to closing this dialog.
        closeDialog();
    }

    @Override
    public void setWebClient(WebViewClient client) {
        // Ignored while the WebView is released; no copy of the client is kept, so a WebView
        // rebuilt in onStart does not receive it.
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (mWebView != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    
}
