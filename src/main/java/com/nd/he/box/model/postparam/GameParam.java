/*
 * Write-only request parameter that holds a single player id.
 */
package com.nd.he.box.model.postparam;

/**
 * 游戏数据请求参数：玩家 id
 */
public class GameParam extends ParamModel {

    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
