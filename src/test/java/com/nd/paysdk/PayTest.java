package com.nd.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
     * The order data the stand-in server's createChargeOrder hands to RechargeActivity carries no
     * charge info, so the SDK refuses it as invalid charge data (-1).
     */
    @Test
    public void serverOrderWithoutChargeInfoEndsFailed() throws Exception {
        String order = "{\"orderId\":\"order1\",\"uid\":\"u1\",\"chargeWith\":\"c1\",\"rmbAmount\":6,"
                + "\"soulTicketAmount\":60,\"channel\":2,\"paySource\":2,\"paid\":false}";

        Result result = pay(order);

        assertEquals(PayState.Fail, result.state);
        assertEquals(-1, result.code);
        assertEquals("订单数据无效", result.msg);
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
