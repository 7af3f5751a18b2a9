/*
 * Records one currency change: the amount changed, the balance after it, the currency type,
 * behavior and bet labels as strings, and a long creation time, all through plain accessors.
 */
package com.nd.he.box.model.entity;

public class ExpenseEntity extends GraphQlModel {

    private int cashDiff;//变化数量
    /**
     * cashLeft is stored as given, not computed from cashDiff; nothing checks that the two agree
     * with any earlier balance.
     */
    private int cashLeft;//变化后的剩余货币数量
    private int cashType;//货币类型
    private String behavior;//行为
    private String bet;//下注档次
    /**
     * Held as a long, unlike the String time fields of BattleEntity, and never converted here.
     */
    private long createTime;

    public int getCashDiff() {
        return cashDiff;
    }

    public void setCashDiff(int cashDiff) {
        this.cashDiff = cashDiff;
    }

    public int getCashLeft() {
        return cashLeft;
    }

    public void setCashLeft(int cashLeft) {
        this.cashLeft = cashLeft;
    }

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
