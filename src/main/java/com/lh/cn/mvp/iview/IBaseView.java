/*
 * Base view contract extended by the view interfaces here: a context, a Dialog, and controls to
 * close the dialog and to show or hide loading.
 */
package com.lh.cn.mvp.iview;

import android.app.Dialog;
import android.content.Context;

public interface IBaseView {

    Context getActivityContext();

    void closeDialog();

    void showLoading();

    void hideLoading();

    Dialog getDialog();
}
