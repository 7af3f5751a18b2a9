/*
 * Wraps a Tencent X5 WebView and an optional progress bar to host web pages in the app.
 * setupWebView configures the settings and both clients, then loads the path. The other public
 * methods pass navigation and lifecycle calls on to the bound WebView, and most of them do nothing
 * when no view is bound. The views come from the three-argument constructor or from bindViews.
 * With the one-argument constructor, bindViews must run before initWebView, because setupWebView
 * reads settings from the view it is given. The page title reported by the Chrome client is cached
 * in pageTitle.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.he.box.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebUtils {


    private Context context;

    private ProgressBar progressBar;
    private WebView webView;

    public WebUtils(Context context, ProgressBar progressBar, WebView webView) {
        this.context = context;
        this.progressBar = progressBar;
        this.webView = webView;
    }
    public WebUtils(Context context) {
        this.context = context;
    }

    public void initWebView(String path,Object object) {

        setupWebView(webView,path,object);
    }

    /**
     * Configures whatever WebView is passed in, not only the bound one. The progress and title
     * callbacks still write to this instance's progressBar field and pageTitle.
     */
    public void setupWebView(WebView webView, String path, final Object object) {
        WebSettings settings = webView.getSettings();
        // The background colour is read from a resource, so context must be non-null before this
        // runs.
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);

        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Mixed-content compatibility mode is only set on API 21 and later; older devices keep
        // their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // On KitKat and later the single-column layout set above stays in effect; on older
        // versions it is replaced with NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The existing agent string is kept and " hehbox" is appended, so servers receive the
        // normal agent followed by this marker.
        settings.setUserAgent(settings.getUserAgentString() + " hehbox");
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean isOverride = !url.startsWith("http") && !url.startsWith("https");

                if (isOverride || url.startsWith("mqqapi:")) {
                    try {
                        // Non-web URLs are parsed as intent URIs and started as activities. Adding
                        // BROWSABLE and clearing the component and selector lets the system choose
                        // a matching browsable handler instead of a class named inside the URI.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // A failure, such as no app handling the scheme, is only printed. True is
                        // still returned, so the WebView never tries to load such a URL itself.
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                } else {
                    // Web URLs are loaded into the same view by hand, which is why true is
                    // returned on this path too.
                    view.loadUrl(url);
                }


                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is optional. At 100 it is hidden; any other value shows it at
                // that value, e.g. 40 shows the bar at 40.
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Cached for getPageTitle; it stays null until the first title arrives.
                pageTitle = title;
            }


        });

        // When an object is given, page JavaScript can reach it as the global "CosBox"; JavaScript
        // was enabled above.
        if (object != null) {
            webView.addJavascriptInterface(object, "CosBox");
        }

        // Loading happens last, so every setting and client is in place before the first request.
        webView.loadUrl(path);

    }


    /**
     * Passes X5 video options through the extension's misc method. This only takes effect when
     * getX5WebViewExtension returns non-null; otherwise nothing is sent.
     */
    public void setVideoParams() {

        if (webView != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen",
                    false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            if (webView != null && webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().invokeMiscMethod(
                        "setVideoParams", data);
            }
        }
    }


    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }

    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

        }
    }

    public void goBackSafely() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }

    }

    /**
     * Unlike the other forwarding methods, this one requires a bound WebView.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void onPause() {
        if (webView != null) {
            pauseTimers();
        }
    }

    /**
     * Pauses the WebView's timers and then calls its onPause by reflection; onResume below
     * reverses both steps.
     */
    public void pauseTimers() {
        if (webView != null) {
            webView.pauseTimers();
            this.invokeWebViewMethod("onPause");
        }
    }


    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }


    public void onResume() {
        if (webView != null) {
            webView.resumeTimers();
            this.invokeWebViewMethod("onResume");
        }
    }

    /**
     * Looks up a public no-argument method with this name on the runtime class and invokes it. If
     * the lookup or the call fails, the exception is swallowed and the step is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = webView.getClass().getMethod(methodName);
                m.invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    private String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }


    /**
     * Only replaces the references. The settings and clients are applied to the new view only when
     * initWebView or setupWebView runs for it.
     */
    public void bindViews(ProgressBar progressBar, WebView webView) {
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
