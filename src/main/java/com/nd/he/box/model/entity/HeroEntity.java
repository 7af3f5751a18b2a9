/*
 * Describes a player's hero: its ids, name, icon, rating, match totals and wins, and the skins it
 * owns with their count.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.database.table.HeroSkinTable;

import java.util.List;

/**
 * 玩家的英雄：常用英雄战绩、拥有的皮肤
 */
public class HeroEntity extends GraphQlModel {

    private int hid;
    private int code;
    private String name;
    private String icon;
    private int evaluate;
    private int evaluateLevel;
    private int total;
    private int victory;
    private List<HeroSkinTable> skins;
    private int haveSkinNum;

    public int getHid() {
        return hid;
    }

    public int getCode() {
        return code;
    }

    /**
     * code, name, icon, skins and haveSkinNum have setters, so they can be filled or replaced
     * after construction. hid, evaluate, evaluateLevel, total and victory stay as received.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public int getTotal() {
        return total;
    }

    public int getVictory() {
        return victory;
    }

    public List<HeroSkinTable> getSkins() {
        return skins;
    }

    /**
     * skins holds HeroSkinTable rows, while haveSkinNum is stored apart from them, so the count is
     * not derived from the list size.
     */
    public void setSkins(List<HeroSkinTable> skins) {
        this.skins = skins;
    }

    public int getHaveSkinNum() {
        return haveSkinNum;
    }

    public void setHaveSkinNum(int haveSkinNum) {
        this.haveSkinNum = haveSkinNum;
    }
}
