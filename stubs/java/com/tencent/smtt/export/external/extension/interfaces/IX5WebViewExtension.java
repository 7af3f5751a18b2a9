package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the X5 core's IX5WebViewExtension (com.tencent.smtt, Tencent's browser engine, not served by any
 * registry): extra calls into the X5 core. The stand-in WebView has no X5 core, so it hands out none.
 */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle bundle);
}
