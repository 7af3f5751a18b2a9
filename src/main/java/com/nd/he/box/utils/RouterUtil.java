/*
 * Sends an in-app link to one of three targets, chosen by its URI scheme and host. Links with the
 * app's own scheme and host open a Fragment page through BaseFragmentActivity. Web links go to
 * IntentUtils.openUrl. Anything else is offered to the Routers table and logged if no route
 * matches.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.github.mzule.activityrouter.Routers;
import com.nd.he.box.presenter.base.BaseFragmentActivity;

/**
 * 应用内链接跳转：
 * inbox://com.nd.he.box/{news|post|user}?className=页面&id=... 打开 presenter.fragment 下的该页面，查询参数作为页面参数；
 * http(s) 链接用应用内网页打开；其他交给 activity 路由（如 "recharge"）
 */
public class RouterUtil {

    private static final String TAG = "RouterUtil";
    private static final String SCHEME = "inbox";
    private static final String HOST = "com.nd.he.box";
    private static final String FRAGMENT_PACKAGE = "com.nd.he.box.presenter.fragment.";

    public static void openRoute(Context context, String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (SCHEME.equals(scheme) && HOST.equals(uri.getHost())) {
            String className = uri.getQueryParameter("className");
            Class<? extends Fragment> page;
            try {
                // className is resolved only inside the fragment package. A missing class, or one
                // that is not a Fragment, is logged and the link is dropped. A null className is
                // looked up as the name "null" and takes the same path.
                page = Class.forName(FRAGMENT_PACKAGE + className).asSubclass(Fragment.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.w(TAG, "no page for " + url);
                return;
            }
            Bundle bundle = new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                if (!"className".equals(name)) {
                    // Every value is stored as a String. For example, "?className=X&id=5" yields
                    // the argument id = "5", not an int.
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
            BaseFragmentActivity.startActivity(context, page, bundle);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            IntentUtils.openUrl(context, url);
        } else if (!Routers.open(context, url)) {
            Log.w(TAG, "no route for " + url);
        }
    }
}
