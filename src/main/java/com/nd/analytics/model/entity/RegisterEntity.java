/*
 * Registration event record that holds a user id and source. Its addData override writes them,
 * with the inherited timestamp, into the given map under fixed keys.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 注册事件数据
 */
public class RegisterEntity extends BaseSingleEntity {
    private String userId;
    private String source;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        // The time comes from getTimestamp on the base entity, not from a field of this class.
        map.put("eventTime", getTimestamp()); //事件触发时间
        map.put("userId", userId);
        map.put("source", source);
    }
}
