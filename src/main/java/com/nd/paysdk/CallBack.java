package com.nd.paysdk;

/**
 * 初始化结果通知
 */
public interface CallBack {
    /**
     * @param success 初始化是否成功
     */
    void callback(boolean success);
}
