/*
 * Callback invoked when the user confirms a dialog.
 */
package com.nd.he.box.callback;

public interface DialogCallBack {

    void onConfirm();
}
