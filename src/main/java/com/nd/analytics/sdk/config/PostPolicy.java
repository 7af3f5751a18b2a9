/*
 * Report policies, each paired with the interval in seconds used for timed batch sending.
 */
package com.nd.analytics.sdk.config;

/**
 * 上报策略
 */
public enum PostPolicy {
    DEFAULT(30), //需要立即上报的事件马上发送，其余的定时批量上报
    INTERVAL(30), //全部存储，定时批量上报
    /**
     * An interval of 0 marks the policies that have no timed batching.
     */
    IMMEDIATELY(0), //实时上报
    RESUME(0); //全部存储，应用回到前台时批量上报

    //定时上报的间隔，单位秒
    private int timeInterval;

    PostPolicy(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}
