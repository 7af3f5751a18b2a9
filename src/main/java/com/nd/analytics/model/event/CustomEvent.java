/*
 * Custom event sent under eventId advanced_event. After the base constructor fills the shared
 * fields, the constructor copies the caller's code, name and category into the entity. The payload
 * goes under the key event.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.CustomEntity;

public class CustomEvent extends BaseEvent<CustomEntity> {

    public CustomEvent(Context context, String eventCode, String eventName,
                       String extra, String category) {
        super(context, extra);
        entity.setEventCode(eventCode);
        entity.setEventName(eventName);
        entity.setCategory(category);
    }

    @Override
    protected String eventId() {
        return "advanced_event";
    }

    @Override
    protected String key() {
        return "event";
    }
}
