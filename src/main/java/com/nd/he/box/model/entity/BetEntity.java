/*
 * Holds one betting item: a short name, an end time, its options and the match it belongs to, plus
 * fixed int codes for its lifecycle.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 竞猜
 */
public class BetEntity extends GraphQlModel {

    private String shortName;
    private long endTime;
    private ArrayList<BetOptionEntity> betOptions;
    private MatchEntry match;

    public String getShortName() {
        return shortName;
    }

    public long getEndTime() {
        return endTime;
    }

    public ArrayList<BetOptionEntity> getBetOptions() {
        return betOptions;
    }

    public MatchEntry getMatch() {
        return match;
    }

    /**
     * 竞猜状态：未开始、进行中、结算中、已结算、已取消
     */
    public static final int STATE_BEFORE = 0;
    /**
     * The codes run from 0 to 4 with no gaps, so a value outside that range matches none of them.
     */
    public static final int STATE_START = 1;
    public static final int STATE_COUNTING = 2;
    public static final int STATE_COUNTED = 3;
    public static final int STATE_CANCEL = 4;
}
