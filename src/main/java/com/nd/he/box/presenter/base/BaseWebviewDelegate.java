package com.nd.he.box.presenter.base;

import android.app.Activity;
import android.widget.ProgressBar;

import com.nd.he.box.R;
import com.nd.he.box.callback.CosBoxJSObject;
import com.nd.he.box.utils.WebUtils;
import com.nd.he.box.view.delegate.CommentDelegate;
import com.tencent.smtt.sdk.WebView;

public class BaseWebviewDelegate extends CommentDelegate {

    public WebUtils webUtils;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Must be set before initViews to take effect.
     */
    public boolean showHeader = true;
    private int webFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (showHeader) {
            // Clears and hides the title and shows the share icon. It runs after super.initViews,
            // so the header views are already bound.
            resetTitle();
        }
        webView = (WebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.pb_progress);
        // WebUtils needs the bound views, so it is built only after both findView calls.
        webUtils = new WebUtils(getActivity(), progressBar, webView);
    }

    /**
     * 加载url
     *
     * @param activity
     * @param url
     */
    public void  loadUrl(Activity activity, String url) {
        // Each load creates a new CosBoxJSObject for the given activity.
        webUtils.initWebView(url, new CosBoxJSObject(activity, null));
    }

    /**
     * @param activity
     * @param update   是否加载视频
     */
    public void loadUrlAndReload(Activity activity, String url, boolean update) {
        webUtils.initWebView(url, new CosBoxJSObject(activity, null));
        if (update) {
            webUtils.setVideoParams();
        }
    }

    /**
     * 返回上一页，无法返回时关闭界面
     */
    public void goBackOrFinish() {
        // Back goes through web history first and closes the screen only when no page is left.
        if (webUtils.canGoBack()) {
            webUtils.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void finishActivity() {
        // Timers are paused before the activity finishes.
        webUtils.pauseTimers();
        super.finishActivity();
    }

    /**
     * 暂停
     */
    public void pauseWebView() {
        webUtils.pauseTimers();
    }

    /**
     * 恢复
     */
    public void resumeWebView() {
        webUtils.onResume();
    }

    /**
     * 设置分享按钮是否显示
     *
     * @param show
     */
    public void setShareVisible(boolean show) {
        // Only shows or hides the share icon; hidden means GONE.
        setViewVisible(shareView, show);
    }

    /**
     * 获取页面标题
     *
     * @return
     */
    public String getPageTitle() {
        // Returns the page title from WebUtils. It returns an empty string if initViews has not
        // run.
        if (webUtils == null)
            return "";
        return webUtils.getPageTitle();
    }


}
