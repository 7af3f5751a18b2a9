/*
 * Holds a user's profile, wallet counts, location, joined activities and game roles, plus the
 * session token; the same object is stored as login history. The token, the two wallet counts and
 * the current game role have setters, so they can be updated on a held object, while the other
 * fields keep their received values. getSignature(Context) supplies display text when no signature
 * is set.
 */
package com.nd.he.box.model.entity;

import android.content.Context;

import com.nd.he.box.R;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;

/**
 * 用户信息：服务端返回的用户，也作为登录历史保存在本地库（按 loginTime 倒序）
 */
public class UserEntity extends GraphQlModel {

    private String token;
    private String name;
    private String phone;
    private int soulTicket;
    private int soulGold;
    private String signature;
    private long birthday;
    private String avatar;
    private String cityIn;
    private int editNameTimes;
    private int sex;
    private double longitude;
    private double latitude;
    private ArrayList<ActivityEntity> activityJoined;
    private GameRoleEntity gameRole;
    private ArrayList<GameRoleEntity> gameRoleList;
    /**
     * Every new instance is stamped with the current time in milliseconds when it is created; this
     * class has no setter for it.
     */
    private long loginTime = System.currentTimeMillis();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSoulTicket() {
        return soulTicket;
    }

    public void setSoulTicket(int soulTicket) {
        this.soulTicket = soulTicket;
    }

    public int getSoulGold() {
        return soulGold;
    }

    public void setSoulGold(int soulGold) {
        this.soulGold = soulGold;
    }

    public String getSignature() {
        return signature;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCityIn() {
        return cityIn;
    }

    public int getEditNameTimes() {
        return editNameTimes;
    }

    public int getSex() {
        return sex;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public ArrayList<ActivityEntity> getActivityJoined() {
        return activityJoined;
    }

    public GameRoleEntity getGameRole() {
        return gameRole;
    }

    public void setGameRole(GameRoleEntity gameRole) {
        this.gameRole = gameRole;
    }

    public ArrayList<GameRoleEntity> getGameRoleList() {
        return gameRoleList;
    }

    /**
     * 签名为空时显示默认签名
     */
    public String getSignature(Context context) {
        // Falls back to the default_signature string resource whenever StringUtil.isEmpty reports
        // the signature empty, and otherwise returns it unchanged.
        return StringUtil.isEmpty(signature) ? context.getString(R.string.default_signature) : signature;
    }
}
