package com.jgg.rxretrofitlibrary.a;

/**
 * 网络库的全局开关。
 */
public class HttpConfig {

    /**
     * 是否把请求错误的提示信息交给调用方显示
     */
    public static boolean showErrorMessage = true;
}
