package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError (com.tencent.tauth, a sign-in service that no registry serves).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
