package com.nd.paysdk.webpay.mvp.view;

import android.content.DialogInterface;

/**
 * 确认退出支付：结束支付并返回当前结果
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final WebDialog dialog;

    ExitConfirmListener(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.finishPay();
    }
}
