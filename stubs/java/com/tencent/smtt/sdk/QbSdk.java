package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for X5's QbSdk (com.tencent.smtt, Tencent's browser engine, not served by any registry). The X5 core is
 * a downloaded engine that is not rebuilt; the stand-in WebView runs on the system WebView, so initialisation
 * finishes at once and reports that the X5 core was not loaded.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
