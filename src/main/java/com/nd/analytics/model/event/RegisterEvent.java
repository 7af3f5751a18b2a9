/*
 * Registration event: the constructor stores the user id and category, and puts the registration
 * type in the entity's source field. Its event id is "reg_user".
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.RegisterEntity;

/**
 * 注册事件
 */
public class RegisterEvent extends BaseEvent<RegisterEntity> {

    public RegisterEvent(Context context, String userId, String regType, String category, String extra) {
        super(context, extra);
        entity.setUserId(userId);
        entity.setSource(regType);
        entity.setCategory(category);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "reg_user";
    }


}
