/*
 * Custom event record whose addData fills the map it receives with the event time from
 * getTimestamp and the event code and name.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 自定义事件数据
 */
public class CustomEntity extends BaseSingleEntity {
    private String eventCode;
    private String eventName;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
        // A code or name that was never set is put as a null value, not left out.
        map.put("eventCode", eventCode);
        map.put("eventName", eventName);
    }
}
