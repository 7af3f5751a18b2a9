/*
 * Wraps a request failure and sorts it once, in the constructor, into a code and a message for the
 * user.
 */
package com.jgg.rxretrofitlibrary.a.c;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求失败的异常，getDisplayMessage() 给出可以显示给用户的提示。
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause) {
        super(cause);
        if (cause instanceof HttpException) {
            HttpException http = (HttpException) cause;
            code = http.code();
            // Uses the HTTP status and reason phrase; for example, a 404 with the reason Not Found
            // gives code 404 and the message HTTP 404 Not Found.
            displayMessage = "HTTP " + http.code() + " " + http.message();
        } else if (cause instanceof IOException) {
            code = -1;
            displayMessage = "网络连接失败";
        } else {
            code = -2;
            // Falls back to toString, which includes the class name, when the cause has no
            // message.
            displayMessage = cause.getMessage() != null ? cause.getMessage() : cause.toString();
        }
    }

    /**
     * 错误码：HTTP 状态码，网络失败为 -1，其他为 -2
     */
    public int getCode() {
        return code;
    }

    /**
     * 显示给用户的错误提示
     */
    public String getDisplayMessage() {
        return displayMessage;
    }
}
