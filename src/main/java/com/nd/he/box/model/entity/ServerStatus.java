/*
 * Root of the entity hierarchy, holding the server status code and message. Because it is
 * Serializable, every subclass is too.
 */
package com.nd.he.box.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务端返回的状态：status 为 0 表示成功，msg 为提示信息
 */
public class ServerStatus implements Serializable {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 列表类的结果重写此方法，返回其中的列表
     */
    public ArrayList getList() {
        // Returns null by default; BannerEntity, AppConfigEntity and NewsList override it.
        return null;
    }
}
