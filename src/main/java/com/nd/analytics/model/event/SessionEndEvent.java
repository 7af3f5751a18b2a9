/*
 * Session-end event that is parked rather than saved normally. save() stamps extra data and writes
 * the entity into the unfinished table without calling the inherited save. extraAction removes
 * unfinished rows by the session_end type.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.model.entity.SessionEndEntity;

/**
 * 会话结束事件
 */
public class SessionEndEvent extends BaseEvent<SessionEndEntity> {

    public SessionEndEvent(Context context, String extra) {
        super(context, extra);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "session_end";
    }

    /**
     * 保存本次事件到未完成表中
     */
    @Override
    public void save() {
        addExtraData();
        AnalyticsDataHelper.getInstance(getContext()).addUnFinishEvent(entity, null);
    }

    @Override
    protected void extraAction() {
        AnalyticsDataHelper.getInstance(getContext()).deleteUnFinishEventByEventType(eventId(), null);
    }


}
