/*
 * Serves as a base for screens showing a com.tencent.smtt WebView with the header disabled.
 * initViews finds the web view and progress bar and hands both to a WebUtils helper, which then
 * handles setup, loading, pausing and resuming. Finishing the activity pauses web timers first.
 */
package com.nd.he.box.view.delegate;

import android.widget.ProgressBar;

import com.nd.he.box.R;
import com.nd.he.box.callback.CosBoxJSObject;
import com.nd.he.box.presenter.base.MainHeaderDelegate;
import com.nd.he.box.utils.WebUtils;
import com.tencent.smtt.sdk.WebView;

public abstract class WebDelegate extends MainHeaderDelegate {

	private WebUtils webUtils;

	public WebView webView;

	public ProgressBar progressBar;

    private int webState;
	@Override
	public void initViews() {
		setHeaderEnabled(false);
		super.initViews();
		webView = (WebView) findView(R.id.webView);
		progressBar = (ProgressBar)findView(R.id.pb_progress);
		// webUtils exists only after initViews, so initWebView and loadUrl must be called
		// afterwards.
		webUtils = new WebUtils(getActivity(), progressBar, webView);
	}

	public void initWebView(String url, CosBoxJSObject jsObject){
		webUtils.initWebView(url, jsObject);
	}

	/**
	 * Loading a page also hides the back control.
	 */
	public void loadUrl(String url){
		webUtils.loadUrl(url);
		hideBack();
	}

	/**
	 * Pauses web timers before the activity finishes.
	 */
	@Override
	public void finishActivity() {
		webUtils.pauseTimers();
		super.finishActivity();
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}
	
	public void pauseWeb(){
		webUtils.pauseTimers();
	}
	
	public void resumeWeb(){
		webUtils.onResume();
	}
	
	/**
	 * Destroys the view directly rather than through WebUtils.
	 */
	public void destroyWeb(){
        webView.destroy();
    }
}
