package com.nd.paysdk.webpay.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 支付对话框基类，无系统标题栏，标题由布局自带
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
