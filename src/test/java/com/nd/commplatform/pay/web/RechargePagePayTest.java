/*
 * Runs one charge from the recharge page's JavaScript bridge to the page's callback. The pay SDK
 * is initialised, and a WebView in a plain activity gets an AndroidJavaScript bridge. The charge
 * is then handed to doPay, and the main looper is polled until the page is told the charge failed.
 */
package com.nd.commplatform.pay.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.nd.he.box.stub.StubServers;
import com.nd.paysdk.CallBack;
import com.nd.paysdk.Pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The commplatform's recharge page hands its charge to the pay SDK through the "ndpaysdk" bridge
 * (AndroidJavaScript.doPay); with no WeChat app the charge ends unpaid and the page hears it through
 * ndwebpay.payCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePagePayTest {

    @Test
    public void wxChargeFromThePageEndsUnpaidAndThePageIsTold() throws Exception {
        StubServers.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean inited = new AtomicBoolean();
        Pay.initSdk(game, new CallBack() {
            @Override
            public void callback(boolean success) {
                inited.set(success);
            }
        });
        WebView page = new WebView(game);
        game.setContentView(page);
        AndroidJavaScript bridge = AndroidJavaScriptManager.createAndroidJavaScript(page);
        // Polls up to 100 times, 50 ms apart (about five seconds), draining the main looper so a
        // callback posted there can run; it stops once inited is true, and the test goes on to
        // doPay either way.
        for (int i = 0; i < 100 && !inited.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The charge as doPay takes it: a JSON envelope whose chargeInfo names the order, channel
        // and component, with payParams as a JSON string nested inside, hence the doubled
        // escaping.
        bridge.doPay("{\"code\":0,\"msg\":\"\",\"chargeInfo\":{\"orderNo\":\"order3\",\"channel\":\"wx\","
                + "\"component\":\"wxpay\",\"payParams\":\"{\\\"appid\\\":\\\"wx0\\\"}\"}}");

        // The result reaches the page as a javascript: URL loaded into the same WebView, so the
        // WebView's last loaded URL is what gets compared.
        String expected = "javascript:ndwebpay.payCallback(\"wx\",\"Fail\",-7,\"未安装微信客户端\")";
        for (int i = 0; i < 100 && !expected.equals(shadowOf(page).getLastLoadedUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }
}
