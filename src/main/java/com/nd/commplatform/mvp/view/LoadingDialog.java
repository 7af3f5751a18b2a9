/*
 * Dialog that calls showLoading each time it is shown, right after the base show.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show(){
        super.show();
        showLoading();
    }
}
