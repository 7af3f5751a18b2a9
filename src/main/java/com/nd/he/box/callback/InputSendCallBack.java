/*
 * Callback invoked when the typed input should be sent.
 */
package com.nd.he.box.callback;

public interface InputSendCallBack {

    void onSend();
}
