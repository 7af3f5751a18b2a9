package com.jgg.rxretrofitlibrary.a.e;

import com.jgg.rxretrofitlibrary.a.c.ApiException;

/**
 * 请求结果回调，在主线程调用。
 */
public interface ResultListener {

    /**
     * 请求成功
     *
     * @param result 返回的字符串
     * @param method 请求的名字（请求类的类名）
     */
    void onResult(String result, String method);

    /**
     * 请求失败
     */
    void onError(ApiException e);
}
