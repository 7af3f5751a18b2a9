/*
 * Contract for a reported record: serialisation to T, a signature parameter built from a map with
 * keys to ignore, and recycle.
 */
package com.nd.analytics.model.entity;

import android.content.Context;

import java.util.Map;

/**
 * 上报数据模型
 *
 * @param <T> 序列化结果的类型
 */
public interface BaseEntity<T> {

    T toJson();

    String getSignParameter(Map<String, Object> map, String... ignoredKeys);

    void recycle();

    /**
     * 需要 Context 才能生成数据的模型
     */
    interface ContextNecessary {
        void setContext(Context context);
    }
}
