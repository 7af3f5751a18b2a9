/*
 * Shows a given URL in a web view dialog. It adds the NDUserCenterLogin auto-login cookie only
 * when the URL's host belongs to the platform domain. Each call to getPresenter builds a new
 * WebViewNewPresenter.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.mvp.iview.IWebViewNew;
import com.nd.commplatform.mvp.presenter.WebViewNewPresenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: (加载网页)
 */
public class WebViewDialog extends BaseWebViewDialog implements IWebViewNew {

    @Override
    public void show() {
        super.show();
    }

    public WebViewDialog(Context context, int layoutId, String pageUrl) {
        this(context, pageUrl);
        // Applied after the other constructor has already set the URL and cookies.
        mLayoutId = layoutId;
    }

    public WebViewDialog(Context context, String pageUrl) {
        super(context);


        Log.d("BaseDialog", "pageUrl=" + pageUrl);
        Map<String, String> cookies = new HashMap<String, String>();
        Uri uri = Uri.parse(pageUrl);
        // A URL with no host, such as a relative path, yields null here and so gets no cookie.
        if (isPlatformHost(uri.getHost())) {

            //只为平台域名的网站设置cookies
            cookies.put("NDUserCenterLogin", NdCommplatformSdk.getInstance().getAutoCookie());
            Log.d("BaseDialog", "setCookie");
        }
        setParams(pageUrl, cookies);
        
    }

    private static boolean isPlatformHost(String host) {
        if (host == null) {
            return false;
        }
        String domain = "usercenter.example";
        String h = host.toLowerCase(Locale.ROOT);
        // Case is ignored. The dot before the suffix means sub.usercenter.example matches, while
        // otherusercenter.example does not.
        return h.equals(domain) || h.endsWith("." + domain);
    }

    @Override
    protected WebViewNewPresenter getPresenter() {
        return new WebViewNewPresenter(this);
    }

}
