/*
 * Describes one recharge option: an RMB amount as a double plus two integer targets,
 * chargeDestType and soulTicketAmount. No method validates or converts these values; each setter
 * stores its argument as given.
 */
package com.nd.he.box.model.entity;

/**
 * 充值信息
 */
public class RechargeEntity extends GraphQlModel {

    /**
     * 充值人民币金额
     */
    private double rmbAmount;

    /**
     * 充值目标水晶 >=0
     */
    private int chargeDestType;

    /**
     * 充值目标英魂
     */
    private int soulTicketAmount;

    public double getRmbAmount() {
        return rmbAmount;
    }

    /**
     * A double holds the amount, so decimal amounts such as 6.5 may not be stored exactly.
     */
    public void setRmbAmount(double rmbAmount) {
        this.rmbAmount = rmbAmount;
    }

    public int getChargeDestType() {
        return chargeDestType;
    }

    public void setChargeDestType(int chargeDestType) {
        this.chargeDestType = chargeDestType;
    }

    public int getSoulTicketAmount() {
        return soulTicketAmount;
    }

    public void setSoulTicketAmount(int soulTicketAmount) {
        this.soulTicketAmount = soulTicketAmount;
    }
}
