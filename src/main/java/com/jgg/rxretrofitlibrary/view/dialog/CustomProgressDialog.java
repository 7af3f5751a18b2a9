/*
 * Dialog that shows one ProgressBar centred in a LinearLayout built in code; touches outside do
 * not dismiss it, and cancelable keeps its default.
 */
package com.jgg.rxretrofitlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 请求时显示的加载框：居中的一个转圈进度条，样式由调用方给出。
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
