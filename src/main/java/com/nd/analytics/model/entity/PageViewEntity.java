/*
 * Page view record: addData writes the event time, page name, end timestamp and duration.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 页面浏览事件数据
 */
public class PageViewEntity extends BaseSingleEntity {
    private String pageName;
    /**
     * Stays 0 when not set, and the 0 is still reported, as with duration.
     */
    private long timeStampEnd;
    /**
     * Set on its own; nothing here works it out from the difference of the timestamps.
     */
    private long duration;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public long getTimeStampEnd() {
        return timeStampEnd;
    }

    public void setTimeStampEnd(long timeStampEnd) {
        this.timeStampEnd = timeStampEnd;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
        map.put("pageName", pageName);
        map.put("timeStampEnd", timeStampEnd);
        map.put("duration", duration);
    }
}
