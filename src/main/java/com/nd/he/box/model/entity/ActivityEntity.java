/*
 * Read-only holder for one joined activity: its banner image and jump link, both exposed only
 * through getters.
 */
package com.nd.he.box.model.entity;

/**
 * 用户参加的活动
 */
public class ActivityEntity extends GraphQlModel {

    private String jumpUrl;
    private String banner;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getBanner() {
        return banner;
    }
}
