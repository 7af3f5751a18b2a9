/*
 * Describes one request: the subclass turns the given Retrofit into a call Observable.
 * HttpManager.execute reads the listener once, before subscribing, so setListener must come first.
 */
package com.jgg.rxretrofitlibrary.a.a;

import com.jgg.rxretrofitlibrary.a.e.ResultListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 一个请求：子类用 Retrofit 创建服务并返回请求的 Observable，结果交给设置的回调。
 */
public abstract class BaseApi {

    private ResultListener listener;

    /**
     * 设置结果回调
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public ResultListener getListener() {
        return listener;
    }

    /**
     * 用 retrofit 创建服务，返回请求
     */
    public abstract Observable getObservable(Retrofit retrofit);
}
