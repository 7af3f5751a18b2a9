/*
 * Holds one game role bound to a user: nickname, role id, channel, head image, region, score,
 * level and account flags.
 */
package com.nd.he.box.model.entity;

/**
 * 游戏角色
 */
public class GameRoleEntity extends GraphQlModel {

    private String nickName;
    private String roleId;
    private boolean isAuth;
    private String channelId;
    private String headImage;
    private String area;
    private int isDefaultAccount;
    private int score;
    private int level;
    private int accountState;
    private boolean selectRole;

    public String getNickName() {
        return nickName;
    }

    public String getRoleId() {
        return roleId;
    }

    public boolean getIsAuth() {
        return isAuth;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getArea() {
        return area;
    }

    /**
     * isDefaultAccount is an int, not a boolean, so callers compare it against a number.
     */
    public int getIsDefaultAccount() {
        return isDefaultAccount;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getAccountState() {
        return accountState;
    }

    /**
     * accountState and selectRole are the only fields with setters, so they are the only ones that
     * can change after construction; the rest stay as received.
     */
    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public boolean isSelectRole() {
        return selectRole;
    }

    public void setSelectRole(boolean selectRole) {
        this.selectRole = selectRole;
    }
}
