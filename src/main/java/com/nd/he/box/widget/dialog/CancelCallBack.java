/*
 * Callback that CommonTipDialog calls, via cacel(), after its cancel button dismisses the dialog.
 */
package com.nd.he.box.widget.dialog;

public interface CancelCallBack {
    void cacel();
}
