/*
 * Record with no fields of its own; addData adds only the event time from getTimestamp.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 首次启动事件数据
 */
public class FirstOpenEntity extends BaseSingleEntity {
    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
    }
}
