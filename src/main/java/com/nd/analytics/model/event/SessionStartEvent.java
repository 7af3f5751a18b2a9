/*
 * Session-start event. After both the inherited save() and request(), it creates a session-end
 * event with the same extra data and stores it through SessionEndEvent.save, so an unfinished
 * session_end record exists from the moment a session begins.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.SessionStartEntity;

/**
 * 会话开始事件
 * 开启会话的同时生成会话结束事件
 */
public class SessionStartEvent extends BaseEvent<SessionStartEntity> {

    public SessionStartEvent(Context context, String extra) {
        super(context, extra);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "session_start";
    }


    @Override
    public void save() {
        super.save();
        saveSessionEnd();
    }

    @Override
    public void request() {
        super.request();
        saveSessionEnd();
    }

    private void saveSessionEnd() {
        SessionEndEvent event = new SessionEndEvent(getContext(), entity.getExtra());
        event.save();
    }

}
