/*
 * Describes one runtime permission: its display group, its reason text and whether it is required.
 * A static registry keyed by permission name starts with one non-required phone-state entry.
 * addRequestPermission adds or replaces entries, except for the protected one. The class is
 * Serializable so that lists of these can travel in Intent extras.
 */
package com.nd.commplatform.permission;

import android.Manifest;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NdPermission implements Serializable {

    public static final Map<String, NdPermission> defaultPermissions = new HashMap<>();
    /**
     * Permissions listed here are protected, and addRequestPermission will not overwrite their
     * registry entries.
     */
    private static final List<String> defaultPermissionList = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE);

    static {
        defaultPermissions.put(Manifest.permission.READ_PHONE_STATE, new NdPermission(Manifest.permission.READ_PHONE_STATE, "电话",
                "需要读取手机状态和身份，用以标识用户身份", false));
    }

    /**
     * 注册需要申请的权限
     */
    public static void addRequestPermission(NdPermission... permission) {
        // Null or empty varargs do nothing. A later entry for the same permission replaces an
        // earlier one.
        if (permission != null && permission.length > 0) {
            for (NdPermission ndPermission : permission) {
                if (!defaultPermissionList.contains(ndPermission.permission)) {
                    defaultPermissions.put(ndPermission.permission, ndPermission);
                }
            }
        }
    }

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
