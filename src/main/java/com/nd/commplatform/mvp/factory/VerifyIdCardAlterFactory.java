/*
 * Opens VerifyIdCardAlterDialog through DialogManager, passing the caller's listener as its only
 * argument.
 */
package com.nd.commplatform.mvp.factory;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.VerifyIdCardAlterDialog;

public class VerifyIdCardAlterFactory {
    public static void show(Context context, NdCallbackListener<NdIdCardInfo> listener) {
        // The declared type is the raw NdCallbackListener, since a Class literal carries no type
        // argument.
        DialogManager.showDialog(VerifyIdCardAlterDialog.class,
                context,
                new Class<?>[]{NdCallbackListener.class},
                new Object[]{listener});
    }

}
