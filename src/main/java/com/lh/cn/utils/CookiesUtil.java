/*
 * Replaces every cookie in the shared WebView cookie store with the given name-value pairs for one
 * URL, then syncs.
 */
package com.lh.cn.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.Iterator;
import java.util.Map;

public class CookiesUtil {

    /**
     * 清空 WebView 的 cookie 后写入给定的 cookie
     */
    @SuppressWarnings("deprecation")
    public static void synCookies(Context context, WebView webView, String url, Map<String, String> cookies) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears cookies for every site, not only for url.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance exists only from API 21 and is set per WebView.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        String value = "";
        String key = "";
        for (Iterator<String> itor = cookies.keySet().iterator(); itor.hasNext(); ) {
            key = itor.next();
            value = cookies.get(key);
            StringBuilder sbCookie = new StringBuilder();
            // Each pair becomes its own cookie string; for example, token and abc give token=abc;
            // with no expiry, so it lasts only for the session.
            sbCookie.append(key).append("=").append(value).append(";");
            cookieManager.setCookie(url, sbCookie.toString());
        }
        CookieSyncManager.getInstance().sync();
    }
}
