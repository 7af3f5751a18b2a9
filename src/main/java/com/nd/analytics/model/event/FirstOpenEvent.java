/*
 * Event with eventId first_open. Its entity gets only the shared fields and the caller's extra
 * from the base constructor, and its payload goes under the key event.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.FirstOpenEntity;

public class FirstOpenEvent extends BaseEvent<FirstOpenEntity> {

    public FirstOpenEvent(Context context, String extra) {
        super(context, extra);
    }

    @Override
    protected String eventId() {
        return "first_open";
    }

    @Override
    protected String key() {
        return "event";
    }
}
