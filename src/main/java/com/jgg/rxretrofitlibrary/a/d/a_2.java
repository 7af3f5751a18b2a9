package com.jgg.rxretrofitlibrary.a.d;

import com.jgg.rxretrofitlibrary.a.e.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求管理：对一个 baseUrl 运行请求（Retrofit 2 + RxJava 1，返回字符串），
 * 在 io 线程请求，在主线程把结果或错误交给请求的回调。
 */
public class a_2 {

    private static final int TIMEOUT_SECONDS = 10;
    private static final Map<String, a_2> MANAGERS = new HashMap<>();

    private final Retrofit retrofit;

    private a_2(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 取 baseUrl 对应的请求管理
     */
    public static synchronized a_2 a(String baseUrl) {
        a_2 manager = MANAGERS.get(baseUrl);
        if (manager == null) {
            manager = new a_2(baseUrl);
            MANAGERS.put(baseUrl, manager);
        }
        return manager;
    }

    public static a_2 b(String baseUrl) {
        return a(baseUrl);
    }

    public static a_2 c(String baseUrl) {
        return a(baseUrl);
    }

    /**
     * 运行请求
     */
    @SuppressWarnings("unchecked")
    public void a(final com.jgg.rxretrofitlibrary.a.a.a_2 api) {
        final b_2 listener = api.getListener();
        final String method = api.getClass().getSimpleName();
        Observable<Object> observable = api.a(retrofit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.a(new com.jgg.rxretrofitlibrary.a.c.a_2(e));
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (listener != null) {
                            listener.a(String.valueOf(result), method);
                        }
                    }
                });
    }
}
