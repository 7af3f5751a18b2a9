/*
 * Serializable plain holder of a push message's title, content and int message type. It has no id
 * or status because it does not extend GraphQlModel.
 */
package com.nd.he.box.model.entity;

import java.io.Serializable;

/**
 * 推送消息
 */
public class MessageEntry implements Serializable {

    private String title;
    private String content;
    private int msgType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getMsgType() {
        return msgType;
    }
}
