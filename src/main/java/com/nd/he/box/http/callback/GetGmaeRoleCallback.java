/*
 * Handles the reply to a game-role request. When data holds a user with status 0, it posts a
 * NotifyGameRole event carrying that user's game role after 300 ms; any other status shows the
 * user's message as a toast, and a missing user does nothing.
 */
package com.nd.he.box.http.callback;

import android.os.Handler;

import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class GetGmaeRoleCallback implements CommonCallback {
    /**
     * Read when the delayed event runs, not when it is scheduled, so a setNotify within the 300 ms
     * still changes bound.
     */
    private boolean notify = true;

    @Override
    public void onSuccess(Object entity) {
        handleRoleResult((CommonEntity<BaseCodeEntity>) entity);
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(message);
    }

    public void handleRoleResult(CommonEntity<BaseCodeEntity> entity) {
        BaseCodeEntity addGameRoleEntity = entity.getData();
        final UserEntity user = addGameRoleEntity.getUser();
        if (user != null) {
            int status = user.getStatus();
            if (status == 0) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        EventBusManager.NotifyGameRole notifyUser = new EventBusManager.NotifyGameRole();
                        notifyUser.bound = notify;
                        notifyUser.role = user.getGameRole();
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
}
