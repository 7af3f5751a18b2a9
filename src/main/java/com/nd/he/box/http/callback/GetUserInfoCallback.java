/*
 * Applies a fetched user profile. On status 0 it merges the reply into the stored user or replaces
 * it, saves the result, and after 300 ms posts a NotifyUser event; on any other status it toasts
 * the user's message, and a reply without a user does nothing.
 */
package com.nd.he.box.http.callback;

import android.os.Handler;

import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class GetUserInfoCallback implements CommonCallback {
    private boolean notify = true;
    /**
     * Set by the caller: 1 means refresh only the currency fields of the stored user, and the
     * value is also passed on as the event's level.
     */
    private int source;

    @Override
    public void onSuccess(Object entity) {
        handleUserResult((CommonEntity<BaseCodeEntity>) entity);
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(message);
    }

    public void handleUserResult(CommonEntity<BaseCodeEntity> entity) {
        BaseCodeEntity data = entity.getData();
        final UserEntity user = data.getUser();
        if (user != null) {
            int status = user.getStatus();
            if (status == 0) {
                UserEntity userEntity = SharedPreUtil.getUser();
                // With source 1 and a stored user, only soul gold and soul tickets change, and the
                // rest of the local profile stays as saved.
                if (userEntity != null && source == 1) {
                    userEntity.setSoulGold(user.getSoulGold());
                    userEntity.setSoulTicket(user.getSoulTicket());
                } else {
                    // Otherwise the reply's user replaces the stored one and keeps the locally
                    // saved token.
                    userEntity = user;
                    userEntity.setToken(SharedPreUtil.getToken());
                }
                // The user is persisted before the event is scheduled: in the login history and
                // as the current user that SharedPreUtil.getUser() gives the screens.
                InsideDatabaseManager.getInstance().insert(userEntity);
                // The stored password is saved again together with the user.
                SharedPreUtil.saveUser(userEntity, SharedPreUtil.getPwd());
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        EventBusManager.NotifyUser notifyUser = new EventBusManager.NotifyUser();
                        // notify is read when the event runs, so a setNotify within the 300 ms
                        // still takes effect.
                        notifyUser.online = notify;
                        notifyUser.level = source;
                        EventBus.getDefault().post(notifyUser);
                    }
                }, 300);
            } else {
                ToastUtil.show(user.getMsg());
            }
        }
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
