/*
 * Turns the unread-notice count in a reply into a NotifyUserHead event that is posted at once; a
 * reply without unreadNoticeNumber posts nothing.
 */
package com.nd.he.box.http.callback;

import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;

import de.greenrobot.event.EventBus;

public class GetUnReadMsgCallback implements CommonCallback {

    @Override
    public void onSuccess(Object entity) {
        // The cast expects a CommonEntity whose data is a BaseCodeEntity, as the request classes
        // produce.
        handleUnreadNotice((CommonEntity<BaseCodeEntity>) entity);
    }

    @Override
    public void onError(String message) {

    }

    public void handleUnreadNotice(CommonEntity<BaseCodeEntity> entity) {
        BaseCodeEntity data = entity.getData();
        BaseCodeEntity unread = data.getUnreadNoticeNumber();
        if (unread != null){
            EventBusManager.NotifyUserHead notifyUser = new EventBusManager.NotifyUserHead();
            notifyUser.messageCount = unread.getNumber();
            // changed marks any positive count: 3 gives true, 0 gives false.
            if (notifyUser.messageCount > 0) {
                notifyUser.changed = true;
            } else {
                notifyUser.changed = false;
            }
            EventBus.getDefault().post(notifyUser);
        }
    }
}
