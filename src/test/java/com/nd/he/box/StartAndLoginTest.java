/*
 * Checks the first launch and both ways from the login screen into MainActivity, with StubServers
 * started before each test. setUp hooks AppDriver.onScreen so that each screen the driver reports
 * adds its activity simple name to screens, recording the start-up sequence in order. toLogin
 * reuses an app that is already running, otherwise launches it, then advances the clock for at
 * most 12 seconds until LoginActitity is current. Assertions also read SharedPreUtil, AppConfig
 * and VersionTable to confirm what start-up and login stored.
 */
package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.he.box.base.AppConfig;
import com.nd.he.box.database.table.VersionTable;
import com.nd.he.box.presenter.activity.AdvertActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.stub.StubServers;
import com.nd.he.box.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The first start, and logging in or browsing as a guest, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private final AppDriver phone = new AppDriver();
    private final List<String> screens = new ArrayList<>();

    @Before
    public void setUp() {
        StubServers.start();
        // The hook fires for each screen shown, including the launcher's SplashActivity, which is
        // why the expected list begins with it.
        phone.onScreen = () -> screens.add(phone.current().getClass().getSimpleName());
    }

    /** Launches the app and lets its countdown and timers run until the login screen shows. */
    private Activity toLogin() {
        // A test that has already launched the app is not launched a second time.
        if (phone.current() == null) {
            phone.launch(null);
        }
        for (int i = 0; i < 12 && !(phone.current() instanceof LoginActitity); i++) {
            phone.advance(1000);
        }
        return phone.current();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndShowsAdvertThenGuideThenLogin() {
        phone.launch(null);
        assertTrue(phone.current() instanceof AdvertActivity);
        // The database file is already non-empty right after launch, before any clock time has
        // passed.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(AppConfig.DB_NAME).length() > 0);
        phone.settle(500);
        assertTrue("the server's banners are shown", pages(phone.find("iv_banner")) > 0);
        // The flag is still false on the advert screen and is true once the guide has been shown.
        assertFalse(SharedPreUtil.getFirstInto(phone.current()));

        assertTrue(toLogin() instanceof LoginActitity);
        assertEquals(Arrays.asList("SplashActivity", "AdvertActivity", "GuideActivity", "LoginActitity"), screens);
        assertTrue("the guide is shown once", SharedPreUtil.getFirstInto(phone.current()));
        assertTrue(SharedPreUtil.isAppStarted());
    }

    /**
     * Searches the view tree depth-first and returns the adapter count of the first ViewPager
     * whose count is above zero. A pager with no adapter, or an empty one, counts 0 and the search
     * goes on; it returns 0 when none is found.
     */
    private int pages(View banner) {
        if (banner instanceof ViewPager) {
            return ((ViewPager) banner).getAdapter() == null ? 0 : ((ViewPager) banner).getAdapter().getCount();
        }
        if (banner instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
                int n = pages(((ViewGroup) banner).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    @Test
    public void logInWithPhoneAndPasswordReachesMain() {
        toLogin();
        // With both fields empty, the phone-number hint toast comes first.
        phone.click("tv_login");
        assertEquals(phone.current().getString(R.string.login_phone_hint_toast), ShadowToast.getTextOfLatestToast());

        phone.type("et_phone", "13800000001");
        phone.type("et_pwd", "654321");
        phone.click("tv_login");
        assertEquals("the agreement must be ticked", phone.current().getString(R.string.no_check_error), ShadowToast.getTextOfLatestToast());
        phone.click("icon_select");
        phone.click("tv_login");
        // Both fields are filled and the box is ticked, so the server's wrong-password text is
        // shown and the app stays on login.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof LoginActitity);

        // Only the password is retyped; the phone number and the tick remain from before.
        phone.type("et_pwd", "123456");
        phone.click("tv_login");
        phone.settle(1500);
        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(SharedPreUtil.getIslogin());
        assertEquals("小编", SharedPreUtil.getUser().getName());
        for (String tab : new String[]{"首页", "电视", "竞猜", "社区", "我的"}) {
            assertTrue(tab, phone.find(tab) != null);
        }
        assertTrue(phone.find("ly_drawer") != null);
        // Main's own start-up work: the server config and the game-database patch
        assertTrue(AppConfig.chargeVisible);
        assertEquals(2, VersionTable.getDataVersion());
    }

    @Test
    public void browseAsGuestReachesMain() {
        toLogin();
        phone.click("tv_look");
        // As a guest, Main is reached without any settle, and the login flag stays false.
        assertTrue(phone.current() instanceof MainActivity);
        assertFalse(SharedPreUtil.getIslogin());
    }
}
