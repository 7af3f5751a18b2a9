/*
 * Callback that reports the sex the user chose, as an int.
 */
package com.nd.he.box.callback;

public interface ChooseSexCallBack {

    void onSexChosen(int sex);
}
