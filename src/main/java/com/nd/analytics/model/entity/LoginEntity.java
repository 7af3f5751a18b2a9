/*
 * Login record: addData writes the event time from getTimestamp and the user id, which is put as
 * null if never set.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 登录事件数据
 */
public class LoginEntity extends BaseSingleEntity {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
        map.put("userId", userId);
    }
}
