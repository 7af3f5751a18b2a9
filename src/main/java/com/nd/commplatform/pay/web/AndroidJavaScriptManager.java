/*
 * Keeps the most recently created AndroidJavaScript in a static field so that lifecycle calls can
 * reach it. Creating a new one replaces the reference without destroying the previous instance.
 */
package com.nd.commplatform.pay.web;

import android.webkit.WebView;

public class AndroidJavaScriptManager {

	private static AndroidJavaScript curAndroidJs;

	public static AndroidJavaScript createAndroidJavaScript(WebView webView) {
		curAndroidJs = new AndroidJavaScript(webView);
		return curAndroidJs;
	}

	public static void onResume() {
		if (curAndroidJs != null) {
			curAndroidJs.onResume();
		}
	}
	
	public static void clearAndroidJavaScript() {
		if (curAndroidJs != null) {
			curAndroidJs.destroy();
		}
		curAndroidJs = null;
	}

}
