/*
 * Shows a confirm dialog offering to bind a phone. The message and both button labels come from
 * string resources, and an anonymous IConfirmPresenter handles the answer. Yes opens
 * BindPhoneDialog through DialogManager and logs one analytics event, while no only logs a
 * different event.
 */
package com.nd.commplatform.mvp.factory;

import android.content.Context;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.mvp.view.BindPhoneDialog;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.r.Res;

public class BindPhoneAlterFactory {

    public static void show(final Context ctx) {
        IConfirmPresenter presenter = new IConfirmPresenter() {
            @Override
            public void onYes() {
                DialogManager.showDialog(BindPhoneDialog.class, ctx);
                AnalyticsHelper.customEvent(ctx,
                        "ndsdk_phonebind_ok",
                        "点击立即绑定",
                        "",
                        "手机绑定");
            }

            @Override
            public void onNo() {
                AnalyticsHelper.customEvent(ctx,
                        "ndsdk_phonebind_cancel",
                        "点击以后绑定",
                        "",
                        "手机绑定");
            }
        };

        String msg = ctx.getResources().getString(Res.string.nd_bind_phone_text);
        String no = ctx.getResources().getString(Res.string.nd_btn_bind_phone_no);
        String yes = ctx.getResources().getString(Res.string.nd_btn_bind_phone_yes);
        // The Class array must match the Object array position by position, because DialogManager
        // receives the parameter types and the values separately. The order is message, the no
        // label, then the yes label.
        DialogManager.showDialog(ConfirmDialog.class, ctx,
                new Class<?>[]{String.class, String.class, String.class, IConfirmPresenter.class},
                new Object[]{msg, no, yes,presenter});
    }
}
