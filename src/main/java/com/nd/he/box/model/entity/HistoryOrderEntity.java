/*
 * Describes one bet order: the chosen bet option, cost type and amount, odds and the time the
 * order was placed. It does not extend GraphQlModel, unlike most classes here. Amount and odds are
 * strings while the timestamp is a long, so callers must parse the first two before doing numbers.
 */
package com.nd.he.box.model.entity;

public class HistoryOrderEntity {

    /**
     * The option this order was placed on; it is null until setBetOption is called.
     */
    private BetOptionEntity betOption;

    /**消费类型*/
    private int costType;

    /**消费数量*/
    private String costAmount;

    /**赔率*/
    private String odds;

    /**下单时间*/
    private long orderTimeStamp;

    public long getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public void setOrderTimeStamp(long orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public BetOptionEntity getBetOption() {
        return betOption;
    }

    public void setBetOption(BetOptionEntity betOption) {
        this.betOption = betOption;
    }
}
