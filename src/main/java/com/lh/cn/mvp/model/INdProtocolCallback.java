/*
 * Two-method listener with no arguments; the choice is shown by which method runs.
 */
package com.lh.cn.mvp.model;

/**
 * 服务条款弹框的选择：同意或不同意
 */
public interface INdProtocolCallback {
    void yes();

    void no();
}
