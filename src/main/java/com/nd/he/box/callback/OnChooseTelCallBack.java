/*
 * Callback pair for a chosen telephone number or a cancelled choice.
 */
package com.nd.he.box.callback;

public interface OnChooseTelCallBack {
    void onTelChosen(String tel);
    void onTelCancel();
}
