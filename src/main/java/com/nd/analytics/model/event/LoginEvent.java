/*
 * Login event for one user: the constructor stores the user id and category in the entity, and
 * "login_user" is its event id.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.LoginEntity;

/**
 * 登录事件
 */
public class LoginEvent extends BaseEvent<LoginEntity> {
    public LoginEvent(Context context, String userId, String category, String extra) {
        super(context, extra);
        entity.setUserId(userId);
        entity.setCategory(category);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "login_user";
    }
}
