/*
 * Describes one row of the pve_battle_rank table for the LiteOrm library. Each row holds a name,
 * icon and bloodbar text, a numeric code, feat and rank values, and three reward slots. Each slot
 * pairs an int reward with a String count. The class has no query logic, so callers load rows
 * through the database layer and read them with the getters.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;

@Table("pve_battle_rank")
public class PVEBattleTable {
    private String name;
    private String icon;
    private String bloodbar;
    private int code;
    private int feat_value;
    private int rank_value;
    private int reward1;
    /**
     * The reward counts here are Strings, while PVERewardTable stores its counts as ints, so code
     * that compares the two must convert one side.
     */
    private String reward_num1;
    private int reward2;
    private String reward_num2;
    private int reward3;
    private String reward_num3;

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

    public String getBloodbar() {
        return bloodbar;
    }

    public void setBloodbar(String bloodbar) {
        this.bloodbar = bloodbar;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFeat_value() {
        return feat_value;
    }

    public void setFeat_value(int feat_value) {
        this.feat_value = feat_value;
    }

    public int getRank_value() {
        return rank_value;
    }

    public void setRank_value(int rank_value) {
        this.rank_value = rank_value;
    }

    public int getReward1() {
        return reward1;
    }

    public void setReward1(int reward1) {
        this.reward1 = reward1;
    }

    public String getReward_num1() {
        return reward_num1;
    }

    public void setReward_num1(String reward_num1) {
        this.reward_num1 = reward_num1;
    }

    public int getReward2() {
        return reward2;
    }

    public void setReward2(int reward2) {
        this.reward2 = reward2;
    }

    public String getReward_num2() {
        return reward_num2;
    }

    public void setReward_num2(String reward_num2) {
        this.reward_num2 = reward_num2;
    }

    public int getReward3() {
        return reward3;
    }

    public void setReward3(int reward3) {
        this.reward3 = reward3;
    }

    public String getReward_num3() {
        return reward_num3;
    }

    public void setReward_num3(String reward_num3) {
        this.reward_num3 = reward_num3;
    }
}
