/*
 * Fetches recharge options and creates charge orders by building GraphQL text. The text goes to a
 * new HttpRequest.loadGraphql with the callback and a result class. createOrder escapes and quotes
 * uid, client IP and chargeWith, writes channel as a bare number, and fixes paySource at 2. The
 * eager singleton is the only state.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.OrderEntity;
import com.nd.he.box.model.entity.RechargeList;

public class PayManager {

    private static final PayManager instance = new PayManager();

    private PayManager() {

    }


    public static PayManager getInstance() {
        return instance;
    }


    /**
     * 充值列表
     */
    public void getChargeList(CommonCallback<CommonEntity<RechargeList>> callback) {
        new HttpRequest().loadGraphql(getChargeList(), callback, RechargeList.class);
    }


    /**
     * Delegates to the four-argument private createOrder; the response's msg, status and data are
     * requested for OrderEntity.
     */
    public void createOrder(String chargeWith, String uid, int channel, String ip, CommonCallback<CommonEntity<OrderEntity>> callback) {
        new HttpRequest().loadGraphql(createOrder(chargeWith, uid, channel, ip), callback, OrderEntity.class);
    }

    private String createOrder(String chargeWith, String uid, int channel, String ip) {

        // Example: channel 1 becomes channel: 1 unquoted, while the ip is escaped and placed in
        // quotes as clientIp.
        String str = "{\n" +
                "  createChargeOrder(uid: \"" + escape(uid) + "\", channel: " + channel + ", clientIp: \"" + escape(ip) + "\", paySource: 2, chargeWith: \"" + escape(chargeWith) + "\") {\n" +
                "    msg\n" +
                "    status\n" +
                "    data\n" +
                "  }\n" +
                "}\n";
        return str;
    }

    /**
     * Escapes quotes, backslashes and control characters so uid, ip and chargeWith each stay one
     * quoted literal; null becomes the text null.
     */
    private static String escape(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


    private String getChargeList() {
        // Fixed at offset 0 with no limit; selects id, chargeDestType, soulTicketAmount and
        // rmbAmount for each option.
        String str = "{\n" +
                "  chargeList(offset: 0) {\n" +
                "    id\n" +
                "    chargeDestType\n" +
                "    soulTicketAmount\n" +
                "    rmbAmount\n" +
                "  }\n" +
                "}";

        return str;
    }


}
