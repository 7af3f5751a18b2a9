/*
 * Maps pve_arena_reward rows: a rank kept as text and three reward slots, each an int reward
 * paired with an int count. Only getters and setters are defined; no lookups.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;

@Table("pve_arena_reward")
public class PVERewardTable {
    /**
     * rank is a String, so any numeric range or order must be parsed by callers. As text, "10"
     * sorts before "2".
     */
    private String rank;
    /**
     * Slot n is read as rewardN together with reward_numN; the two fields are not tied together in
     * code, so callers must keep them paired.
     */
    private int reward1;
    private int reward_num1;
    private int reward2;
    private int reward_num2;
    private int reward3;
    private int reward_num3;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getReward1() {
        return reward1;
    }

    public void setReward1(int reward1) {
        this.reward1 = reward1;
    }

    public int getReward_num1() {
        return reward_num1;
    }

    public void setReward_num1(int reward_num1) {
        this.reward_num1 = reward_num1;
    }

    public int getReward2() {
        return reward2;
    }

    public void setReward2(int reward2) {
        this.reward2 = reward2;
    }

    public int getReward_num2() {
        return reward_num2;
    }

    public void setReward_num2(int reward_num2) {
        this.reward_num2 = reward_num2;
    }

    public int getReward3() {
        return reward3;
    }

    public void setReward3(int reward3) {
        this.reward3 = reward3;
    }

    public int getReward_num3() {
        return reward_num3;
    }

    public void setReward_num3(int reward_num3) {
        this.reward_num3 = reward_num3;
    }
}
