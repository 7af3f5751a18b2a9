/*
 * Write-only request body for one battle's details: the user id, its signature, the room id and a
 * timestamp. Each is set through its own setter, and the class exposes no getters.
 */
package com.nd.he.box.model.postparam;

/**
 * 对局详情请求参数：sign 为 uid 的签名，timestamp 为秒
 */
public class BattleDetailParam extends ParamModel {

    private String uid;
    private String sign;
    private String roomId;
    private long timestamp;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
