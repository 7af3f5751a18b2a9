package com.nd.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.preference.NDSharedPreferences;
import com.nd.analytics.sdk.NdAnalytics;
import com.nd.analytics.sdk.config.AnalyConfig;
import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.analytics.sdk.inner.EventManager;
import com.nd.he.box.stub.AnalyticsStub;
import com.nd.he.box.stub.StubServers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NdAnalytics as a game (or the commplatform, by reflection) calls it, against the analytics stand-in on the
 * sandbox setting. Events wait for the session of init; login and register go at once; purchase, custom, page view
 * and exception are kept in SQLite and go in one batch when the default policy's timer fires.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** What reached the stand-in before this test (the example game's tests send there too), left out. */
    private final int eventsBefore = AnalyticsStub.received("event").size();
    private final int batchesBefore = AnalyticsStub.received("batchEvent").size();

    /** The SDK keeps its init, session, preferences and database for the process: the example game's tests may have made them. */
    @Before
    public void forgetTheSdksProcessState() throws Exception {
        forget(AnalyticsManager.class, "inited", false);
        forget(EventManager.class, "instance", null);
        forget(ConstantParam.class, "sessionId", null);
        forget(NDSharedPreferences.class, "mInstance", null);
        forget(AnalyticsDataHelper.class, "mInstance", null);
    }

    private static void forget(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void eventsWaitForTheSessionAndStoredOnesGoInABatchOnTheTimer() throws Exception {
        // A phone names the main process after the package; Robolectric leaves the name unset.
        app.getApplicationInfo().processName = app.getPackageName();
        StubServers.start();
        // the sandbox's address, a setting, at the stand-in
        AnalyticsManager.sandboxUrl = "http://127.0.0.1:" + StubServers.PORT + "/staapi/v2/";
        AnalyConfig config = new AnalyConfig();
        config.setEnv(2);
        config.setExternalSdkVersion("3.1.7");
        NdAnalytics.init(app, config);
        NdAnalytics.loginEvent(app, "u1", "account", null);

        JSONObject login = sent("event", "login_user").getJSONObject("event");
        assertEquals("u1", login.getString("userId"));
        String session = login.getString("sessionId");
        assertFalse(session.isEmpty());

        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(session, sent("event", "first_open").getJSONObject("event").getString("sessionId"));
        NdAnalytics.registerEvent(app, "u2", 1, "", null);
        assertEquals("1", sent("event", "reg_user").getJSONObject("event").getString("source"));

        NdAnalytics.purchaseEvent(app, "order1", "u1", "600", "wx", "pay", null);
        NdAnalytics.customiseEvent(app, "ndsdk_login_show", "弹出登录框", "{}", "login");
        NdAnalytics.pageViewStart(app, "LoginDialog", "login", null);
        NdAnalytics.pageViewEnd(app, "LoginDialog", "login", null);
        // its text read back from the file it was kept in: 客 lies across the reader's first 64 bytes
        NdAnalytics.exceptionEvent(app, new IllegalStateException("支付失败：未安装微信客户端"), 2, "pay", null);
        for (int i = 0; i < 100 && storedRows() < 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, storedRows());
        assertEquals(batchesBefore, AnalyticsStub.received("batchEvent").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JSONArray events = sent("batchEvent", "in_app_purchase").getJSONArray("events");
        Map<String, JSONObject> byId = new HashMap<>();
        for (int i = 0; i < events.length(); i++) {
            byId.put(events.getJSONObject(i).getString("eventId"), events.getJSONObject(i));
        }
        assertEquals(4, byId.size());
        assertEquals("order1", byId.get("in_app_purchase").getString("orderId"));
        assertEquals("u1", byId.get("in_app_purchase").getString("userId"));
        assertEquals("ndsdk_login_show", byId.get("advanced_event").getString("eventCode"));
        assertEquals("LoginDialog", byId.get("page_view").getString("pageName"));
        assertTrue(byId.get("error").getString("detail").contains("支付失败：未安装微信客户端"));
        assertEquals(session, byId.get("error").getString("sessionId"));
    }

    /** Rows of the events kept for the next batch. */
    private int storedRows() {
        try (Cursor cursor = AnalyticsDataHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select event_id from table_analytics", null)) {
            return cursor.getCount();
        }
    }

    /** The first body of this kind that carries an event of this id, waiting for it while replies come back. */
    private JSONObject sent(String kind, String eventId) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> bodies = AnalyticsStub.received(kind);
            for (String body : bodies.subList(kind.equals("event") ? eventsBefore : batchesBefore, bodies.size())) {
                if (body.contains("\"eventId\":\"" + eventId + "\"")) {
                    return new JSONObject(body);
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(kind + " " + eventId + " never arrived", null);
        return null;
    }
}
