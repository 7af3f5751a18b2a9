package com.nd.he.box.example;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView with postUrl kept as a load of the address and the body posted to it (the default
 * shadow drops both), so the run can make the POST the WebView would.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        loadUrl(url);
        lastPostData = postData;
    }

    /** The body of the last postUrl, or null. */
    public byte[] getLastPostData() {
        return lastPostData;
    }
}
