/*
 * Session-start event record whose only data is the inherited timestamp, put into the map as
 * eventTime.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 会话开始事件数据
 */
public class SessionStartEntity extends BaseSingleEntity {
    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
    }
}
