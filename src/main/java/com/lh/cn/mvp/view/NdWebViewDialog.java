/*
 * Adds no behaviour to BaseWebViewDialog; it only provides a concrete type built from a Context.
 */
package com.lh.cn.mvp.view;

import android.content.Context;

/**
 * 打开服务条款链接等网页的Dialog
 */
public class NdWebViewDialog extends BaseWebViewDialog {

    public NdWebViewDialog(Context context) {
        super(context);
    }
}
