package com.jgg.rxretrofitlibrary.a.a;

import com.jgg.rxretrofitlibrary.a.e.b_2;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 一个请求：子类用 Retrofit 创建服务并返回请求的 Observable，结果交给设置的回调。
 */
public abstract class a_2 {

    private b_2 listener;

    /**
     * 设置结果回调
     */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    public b_2 getListener() {
        return listener;
    }

    /**
     * 用 retrofit 创建服务，返回请求
     */
    public abstract Observable a(Retrofit retrofit);
}
