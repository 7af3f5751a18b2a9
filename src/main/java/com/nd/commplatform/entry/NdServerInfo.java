/*
 * Describes one game server as a Serializable bean (area id and name, server id and name, role
 * count) and gathers roles on it. Roles are appended with addRoleInfo, which creates the list on
 * first use. setMaxBattleLevel keeps the highest battle level offered so far.
 */
package com.nd.commplatform.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class NdServerInfo implements Serializable {

    private int AreaId; // 分区ID
    private String AreaName; // 区名称
    private int ServerId; // 分服 ID
    private String ServerName; // 服务器名称
    /**
     * This count is set from outside and is not updated by addRoleInfo, so it can differ from the
     * size of the role list.
     */
    private int RoleCount; // 角色数目

    private NdAreaInfo mAreaInfo;
    private ArrayList<NdRoleInfo> mNdRoleInfos;
    private int maxBattleLevel;

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public int getServerId() {
        return ServerId;
    }

    public void setServerId(int serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public int getRoleCount() {
        return RoleCount;
    }

    public void setRoleCount(int roleCount) {
        RoleCount = roleCount;
    }

    public int getMaxBattleLevel() {
        return maxBattleLevel;
    }

    /**
     * Acts as a running maximum, not a plain setter. Starting from 0, calls with 30, 12 and 45
     * leave 45, and a negative value never replaces the initial 0.
     */
    public void setMaxBattleLevel(int battleLevel) {
        if (maxBattleLevel < battleLevel)
            maxBattleLevel = battleLevel;
    }

    public ArrayList<NdRoleInfo> getNdRoleInfos() {
        return mNdRoleInfos;
    }

    public void setNdRoleInfos(ArrayList<NdRoleInfo> mNdRoleInfos) {
        this.mNdRoleInfos = mNdRoleInfos;
    }

    public void addRoleInfo(NdRoleInfo roleInfo) {
        // Because the list is created lazily, getNdRoleInfos returns null until a role is added or
        // a list is set.
        if (mNdRoleInfos == null)
            mNdRoleInfos = new ArrayList<NdRoleInfo>();
        mNdRoleInfos.add(roleInfo);
    }

    public NdAreaInfo getAreaInfo() {
        return mAreaInfo;
    }

    public void setAreaInfo(NdAreaInfo mAreaInfo) {
        this.mAreaInfo = mAreaInfo;
    }
}
