/*
 * Wraps a single BetEntity as betDetail, with plain get and set access.
 */
package com.nd.he.box.model.entity;

public class BetDetailEntity extends GraphQlModel {
    private BetEntity betDetail;

    public BetEntity getBetDetail() {
        return betDetail;
    }

    public void setBetDetail(BetEntity betDetail) {
        this.betDetail = betDetail;
    }
}
