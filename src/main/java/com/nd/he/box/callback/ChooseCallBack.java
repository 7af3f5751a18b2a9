/*
 * Callback that reports the position of the chosen item.
 */
package com.nd.he.box.callback;

public interface ChooseCallBack {

    void onChoose(int pos);
}
