package com.nd.he.box.example;

import android.webkit.WebView;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView with postUrl kept as a load of the address and the body posted to it (the default
 * shadow drops both), so the run can make the POST the WebView would, and with the text of the page that a
 * form's post brought back until the next load.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    private byte[] lastPostData;

    /** The text of the page that a form's post brought back, as its user reads it; null after any other load. */
    public String shownText;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        lastPostData = null;
        shownText = null;
    }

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
