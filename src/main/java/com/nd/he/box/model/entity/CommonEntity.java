/*
 * Generic response wrapper that stores data and dataset as Object and casts them to T when they
 * are read.
 */
package com.nd.he.box.model.entity;

/**
 * 请求结果的外层：data 为解析后的对象或对象列表，dataset 为视频接口的数据集
 */
public class CommonEntity<T> {

    /**
     * 一个实体，或实体的列表（游戏数据接口返回数组时）
     */
    private Object data;
    private Object dataset;
    private int status;

    /**
     * The cast is unchecked, so a mismatched type surfaces as a ClassCastException where the
     * caller uses the value, not here.
     */
    public T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public T getDataset() {
        return (T) dataset;
    }

    public void setDataset(Object dataset) {
        this.dataset = dataset;
    }

    public int getStatus() {
        return status;
    }
}
