/*
 * Holds one game role's identity and standing as a plain Serializable bean with getters and
 * setters: area and server ids and names, role id and name, profession code, level and battle
 * level. It can also reference an NdServerInfo, which can itself collect roles through
 * addRoleInfo, so the two objects may point at each other. Java serialization writes such a shared
 * object only once and restores the link.
 */
package com.nd.commplatform.entry;

import java.io.Serializable;

public class NdRoleInfo implements Serializable {
    private int AreaId;
    private String AreaName;
    private int ServerId;
    private String ServerName;
    private int RoleId;
    private String RoleName;
    private int Prof; //职业
    private int Level;
    private int BattleLevel;
    /**
     * Server this role is linked to. It is null until setNdServerInfo is called, and nothing here
     * keeps it in step with this role's own area and server fields.
     */
    private NdServerInfo mNdServerInfo;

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

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getProf() {
        return Prof;
    }

    public void setProf(int prof) {
        Prof = prof;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getBattleLevel() {
        return BattleLevel;
    }

    public void setBattleLevel(int battleLevel) {
        BattleLevel = battleLevel;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String Servername) {
        ServerName = Servername;
    }

    public NdServerInfo getNdServerInfo() {
        return mNdServerInfo;
    }

    public void setNdServerInfo(NdServerInfo mNdServerInfo) {
        this.mNdServerInfo = mNdServerInfo;
    }

}
