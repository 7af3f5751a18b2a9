package com.nd.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.he.box.stub.StubServers;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Recharge pays through Pay.initSdk + Pay.doPay. Billing is an outside service and no WeChat app
 * is installed here, so every charge ends unpaid and the PayCallBack says why.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The data of a WeChat order (channel 2) from the stand-in content server's createChargeOrder,
     * as RechargeActivity hands it on, reaches the WeChat channel, which fails with -7 because the
     * WeChat client is missing.
     */
    @Test
    public void serverWxOrderEndsFailed() throws Exception {
        StubServers.start();
        String order = createChargeOrder(2);

        Result result = pay(order);

        assertEquals(PayState.Fail, result.state);
        assertEquals(-7, result.code);
        assertEquals("未安装微信客户端", result.msg);
        assertEquals(new JSONObject(order).getJSONObject("chargeInfo").getString("orderNo"), result.chargeInfo.getOrderNo());
        assertEquals("wx_stand_in", new JSONObject(result.chargeInfo.getPayParams()).getString("appid"));
    }

    /**
     * A valid WeChat charge reaches the WeChat channel, which fails with -7 when the WeChat client
     * is missing, and the charge info comes back with the result.
     */
    @Test
    public void wxChargeWithoutWeChatAppEndsFailed() throws Exception {
        String order = "{\"code\":0,\"msg\":\"\",\"chargeInfo\":{\"orderNo\":\"order2\",\"channel\":\"wx\","
                + "\"component\":\"wxpay\",\"payParams\":\"{\\\"appid\\\":\\\"wx0\\\"}\"}}";

        Result result = pay(order);

        assertEquals(PayState.Fail, result.state);
        assertEquals(-7, result.code);
        assertEquals("未安装微信客户端", result.msg);
        assertEquals("order2", result.chargeInfo.getOrderNo());
    }

    /** createChargeOrder as PayManager sends it, for u1 and the first charge item; returns its data. */
    private static String createChargeOrder(int channel) throws Exception {
        String query = "{createChargeOrder(uid: \"u1\", channel: " + channel
                + ", clientIp: \"127.0.0.1\", paySource: 2, chargeWith: \"c1\") {msg status data}}";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.PORT
                + "/gql/graphql?query=" + URLEncoder.encode(query, "UTF-8")).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONObject("createChargeOrder");
            assertEquals(0, reply.getInt("status"));
            return reply.getString("data");
        } finally {
            connection.disconnect();
        }
    }

    private Result pay(String order) throws InterruptedException {
        final CountDownLatch initDone = new CountDownLatch(1);
        Pay.initSdk(context, new CallBack() {
            @Override
            public void callback(boolean success) {
                assertTrue(success);
                initDone.countDown();
            }
        });
        assertTrue(initDone.await(10, TimeUnit.SECONDS));

        final Result result = new Result();
        final CountDownLatch payDone = new CountDownLatch(1);
        Pay.doPay(context, order, new PayCallBack() {
            @Override
            public void onComplete(ChargeInfo chargeInfo, PayState state, int code, String msg) {
                result.chargeInfo = chargeInfo;
                result.state = state;
                result.code = code;
                result.msg = msg;
                payDone.countDown();
            }
        });
        assertTrue(payDone.await(10, TimeUnit.SECONDS));
        return result;
    }

    private static final class Result {
        ChargeInfo chargeInfo;
        PayState state;
        int code;
        String msg;
    }
}
