/*
 * Runs BaseApi requests against a base URL. getInstance keeps one manager per base URL string in a
 * synchronized static map, and each manager builds its own OkHttp client and Retrofit once.
 * execute has the request build its Observable from that Retrofit, subscribes on the io scheduler
 * and observes on the Android main thread. It passes each emitted value as a string, or the
 * failure wrapped in ApiException, to the listener the request held when execute started.
 */
package com.jgg.rxretrofitlibrary.a.d;

import com.jgg.rxretrofitlibrary.a.a.BaseApi;
import com.jgg.rxretrofitlibrary.a.c.ApiException;
import com.jgg.rxretrofitlibrary.a.e.ResultListener;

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
public class HttpManager {

    /**
     * Applies separately to connecting, reading and writing, so a slow response can take longer
     * than 10 seconds in total.
     */
    private static final int TIMEOUT_SECONDS = 10;
    /**
     * Keyed by the exact string, so URLs that differ only by a trailing slash get separate
     * managers; this class never removes entries.
     */
    private static final Map<String, HttpManager> MANAGERS = new HashMap<>();

    private final Retrofit retrofit;

    private HttpManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Only the scalars converter is registered, so service methods must declare String,
        // primitive or boxed primitive bodies.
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
    public static synchronized HttpManager getInstance(String baseUrl) {
        HttpManager manager = MANAGERS.get(baseUrl);
        if (manager == null) {
            manager = new HttpManager(baseUrl);
            MANAGERS.put(baseUrl, manager);
        }
        return manager;
    }

    /**
     * 运行请求
     */
    @SuppressWarnings("unchecked")
    public void execute(final BaseApi api) {
        final ResultListener listener = api.getListener();
        // Read before subscribing; a request written as an anonymous class gives an empty name
        // here.
        final String method = api.getClass().getSimpleName();
        Observable<Object> observable = api.getObservable(retrofit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(new ApiException(e));
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (listener != null) {
                            listener.onResult(String.valueOf(result), method);
                        }
                    }
                });
    }
}
