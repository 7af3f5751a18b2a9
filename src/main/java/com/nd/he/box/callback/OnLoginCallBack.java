/*
 * Login outcome callback: the user on success, a code and message on error, or a plain message.
 */
package com.nd.he.box.callback;

import com.nd.he.box.model.entity.UserEntity;

public interface OnLoginCallBack {

    void onLoginSuccess(UserEntity data);

    void onLoginError(int code, String msg);

    void onLoginMessage(String msg);
}
