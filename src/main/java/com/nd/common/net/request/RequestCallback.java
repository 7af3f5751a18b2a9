/*
 * Request result callback: the state and message on success, an error code and exception on
 * failure.
 */
package com.nd.common.net.request;

public interface RequestCallback {

    void onSuccess(String state, String stateMsg);

    void onFailed(int errorCode, Exception e);
}
