/*
 * Singleton that builds GraphQL text for betting: event details, a user's order history, cost and
 * earnings rankings, and placing an order. Each public method passes the text, the caller's
 * callback and a result class to a fresh HttpRequest.loadGraphql call. Placing an order also reads
 * the stored uid and the current time, then signs the order fields with an MD5 digest before
 * building the mutation.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BetDetailEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.HistoryOfBetList;
import com.nd.he.box.model.entity.betOrderEntity;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

public class BetManager {
    private static final BetManager instance = new BetManager();

    private BetManager() {
    }

    public static BetManager getInstance() {
        return instance;
    }

    public void getBetDetail(String betId, CommonCallback<CommonEntity<BetDetailEntity>> callback) {
        new HttpRequest().loadGraphql(getBetDetail(betId), callback, BetDetailEntity.class);
    }

    public void getHistoryOfBetList(String uid, String betId, CommonCallback<CommonEntity<HistoryOfBetList>> callback) {
        new HttpRequest().loadGraphql(getHistoryOfBetList(uid, betId), callback, HistoryOfBetList.class);
    }

    /**
     * Both ranking calls parse into HistoryOfBetList, the class used for the personal history, and
     * take an untyped callback.
     */
    public void getBetCostList(int offset, int limit, String betId, CommonCallback callback) {
        new HttpRequest().loadGraphql(getBetCostList(offset, limit, betId), callback, HistoryOfBetList.class);
    }

    public void getBetEarnList(int offset, int limit, String betId, CommonCallback callback) {
        new HttpRequest().loadGraphql(getBetEarnList(offset, limit, betId), callback, HistoryOfBetList.class);
    }

    public void betOrder(float odds, int costAmount, String betId, String betOptionId, CommonCallback<CommonEntity<betOrderEntity>> callback) {
        new HttpRequest().loadGraphql(getBetOrder(odds, costAmount, betId, betOptionId), callback, betOrderEntity.class);
    }

    /**
     * Every builder in this class splices ids between quotes without escaping, so they are
     * expected to contain no double quote or backslash.
     */
    private String getBetDetail(String betId) {
        return "{\n" +
                "  betDetail(betId:\"" + betId + "\")\n" +
                "  {\n" +
                " id,status,name,shortName,startTime,endTime\n" +
                "    betOptions{id,title,odds,type,team{id,name,logo}\n" +
                "    }\n" +
                "    match{\n" +
                "      winnerTeam{id},game{id,title},leftTeamScore,rightTeamScore\n" +
                "      leftTeam{id,logo,name}\n" +
                "      rightTeam{id,logo,name}\n" +
                "    }}}";
    }

    private String getHistoryOfBetList(String uid, String betId) {
        return "{\n" +
                "  historyOfBetList(\n" +
                "uid:\"" + uid + "\",bet : \"" + betId + "\" )\n" +
                "  {\n" +
                "    orderList{\n" +
                "      odds,orderTimeStamp,costType,costAmount,betOption{\n" +
                "        title,team{name}}}\n" +
                "    totalCost,totalEarn\n" +
                "  }\n" +
                "}";
    }


    /**
     * offset and limit go in as bare integers for paging; each row returns the user's avatar, id
     * and name with a total, which is cost here and earnings in getBetEarnList.
     */
    private String getBetCostList(int offset, int limit, String betId) {
        return "{\n" +
                "  historyOfBetList(\n" +
                "   \torderBy :\" -totalCost\",offset :" + offset + ",limit :" + limit + ",bet : \"" + betId + "\"\n" +
                "  ){user{avatar,id,name}\n    totalCost\n" +
                "  }\n" +
                "" +
                "}";
    }

    private String getBetEarnList(int offset, int limit, String betId) {
        return "{\n" +
                "  historyOfBetList(\n" +
                "   \torderBy :\"-totalEarn\",offset :" + offset + ",limit :" + limit + ",bet : \"" + betId + "\"\n" +
                "  ){user{avatar,id,name}\n    totalEarn\n" +
                "  }\n" +
                "}";
    }


    private String getBetOrder(float odds, int costAmount, String betId, String betOptionId) {
        // Read once, so the uid that is signed and the uid that is sent are the same value.
        String uid = SharedPreUtil.getUid();
        // Long division by 1000 truncates, so 12345 becomes 12; the same value is both signed and
        // sent.
        long timestamp = TimeUtil.getCurrentTime() / 1000;
        // signature over the order fields, checked by the server
        String mdStr = uid + "#" + costAmount + "#" + 1 + "#" + betId + "#" + betOptionId + "#" + odds + "#" + timestamp + "#" + "HEH_CLIENT";
        // The digest covers uid, amount, the cost type 1, betId, option id, odds and timestamp,
        // joined by # in that order and followed by a fixed suffix. Odds prints as Java float text
        // such as 1.5 or 2.0, so changing the order, the separator or the number formatting
        // changes the digest.
        String md5 = StringUtil.md5(mdStr);

        // costType is fixed at 1 here to match the 1 in the signed string, and the other fields
        // repeat the signed values.
        return "mutation{\n" +
                "  betOrder(\n" +
                "    uid :\"" + uid + "\"\n" +
                "    md5 :\"" + md5 + "\"\n" +
                "    timestamp :" + timestamp + "\n" +
                "    odds : " + odds + "\n" +
                "    costType :1\n" +
                "    costAmount :" + costAmount + "\n" +
                "    betId :\"" + betId + "\"\n" +
                "    betOptionId :\"" + betOptionId + "\"\n" +
                "  )\n" +
                "  {\n" +
                "    msg,status,odds\n" +
                "  }\n" +
                "}";
    }
}
