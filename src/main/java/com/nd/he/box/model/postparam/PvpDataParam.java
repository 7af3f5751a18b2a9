/*
 * Write-only request parameters: a player id and an int season number, each set separately.
 */
package com.nd.he.box.model.postparam;

/**
 * 赛季统计请求参数
 */
public class PvpDataParam extends ParamModel {

    private String userid;
    private int season;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSeason(int season) {
        this.season = season;
    }
}
