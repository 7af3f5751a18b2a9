/*
 * Callback for JavaScript function calls; implementers receive the call's tag string.
 */
package com.nd.he.box.utils;

/**
 * js 函数调用回调
 */

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
