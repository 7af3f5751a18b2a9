/*
 * One-method listener through which binding reports the bound account's name and id.
 */
package com.lh.cn;

/**
 * 绑定账号结果回调
 */
public interface BindAccountCallback {
    void response(String accountName, String accountId);
}
