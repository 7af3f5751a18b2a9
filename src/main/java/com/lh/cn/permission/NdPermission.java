package com.lh.cn.permission;

import java.io.Serializable;

public class NdPermission implements Serializable {

    /**
     * 权限组名称
     */
    public String group;

    /**
     * 权限
     */
    public String permission;
    /**
     * 描述
     */
    public String description;
    /**
     * 是否必要权限
     */
    public boolean necessary;

    public NdPermission(String permission, String group, String description, boolean necessary) {
        this.group = group;
        this.permission = permission;
        this.description = description;
        this.necessary = necessary;
    }
}
