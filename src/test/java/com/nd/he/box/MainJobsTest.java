package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.he.box.presenter.activity.GameScheduleActivity;
import com.nd.he.box.presenter.activity.GuessDetailActivity;
import com.nd.he.box.presenter.activity.HotGuessDetailActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.activity.SendCodeActitity;
import com.nd.he.box.presenter.activity.SetPasswordActitity;
import com.nd.he.box.presenter.activity.WebviewActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.VideoFragment;
import com.nd.he.box.stub.StubServers;
import com.nd.he.box.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs A3 (accounts), A4 (Main), A10 (TV), A11 (matches) and A12 (guessing), from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        StubServers.start();
    }

    /** Launches the app and lets its countdown and timers run until the login screen shows. */
    private void toLogin() {
        phone.launch(null);
        for (int i = 0; i < 12 && !(phone.current() instanceof LoginActitity); i++) {
            phone.advance(1000);
        }
        assertTrue(phone.describe(), phone.current() instanceof LoginActitity);
    }

    /** Logs in with the stand-in server's seed account and waits for Main's first replies. */
    private void toMain() {
        toLogin();
        phone.type("et_phone", "13800000001");
        phone.type("et_pwd", "123456");
        phone.click("icon_select");
        phone.click("tv_login");
        phone.settle(1500);
        assertTrue(phone.describe(), phone.current() instanceof MainActivity);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private boolean shown(String idOrText) {
        View v = phone.find(idOrText);
        return v != null && v.isShown();
    }

    /** The first view of this id that is on screen (the hidden tabs hold views of the same ids). */
    private View onScreen(String id) {
        return onScreen(phone.current().getWindow().getDecorView(),
                phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName()));
    }

    private static View onScreen(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of the list on screen. */
    private void clickRow(int index) {
        ((RecyclerView) onScreen("recycler_view")).getChildAt(index).performClick();
        phone.settle(300);
        phone.follow();
    }

    /** The hardware back key, which Main reads in onKeyDown. */
    private void backKey() {
        phone.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        phone.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        phone.settle(100);
    }

    @Test
    public void registerWithAnSmsCodeAndSetAPassword() {
        toLogin();
        phone.click("tv_regist");
        assertTrue(phone.current() instanceof SendCodeActitity);
        phone.type("et_phone", "13900000015");
        phone.click("tv_getcode");
        String code = StubServers.lastSmsCode("13900000015");
        assertNotNull("the server sent a code", code);
        phone.type("et_code", code);
        phone.click("tv_next");
        phone.settle(500);
        assertTrue(phone.describe(), phone.current() instanceof SetPasswordActitity);

        phone.click("tv_regist");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        phone.type("et_pwd", "abc1234");
        phone.click("tv_regist");
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        phone.type("et_pwd", "abc12345");
        phone.type("et_pwd_again", "abc12346");
        phone.click("tv_regist");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        phone.type("et_pwd_again", "abc12345");
        phone.click("tv_regist");
        phone.settle(1000);
        assertTrue(phone.describe(), phone.current() instanceof MainActivity);
        assertTrue(SharedPreUtil.getIslogin());
        assertEquals("13900000015", SharedPreUtil.getUser().getPhone());
    }

    @Test
    public void mainShowsItsTabsAndDrawerAndBackTwiceExits() {
        toMain();
        phone.click("电视");
        assertTrue("the TV tab lists streams", shown("排位冲分"));
        phone.click("竞猜");
        assertTrue("the match tab lists games", onScreen("tv_more") != null);
        phone.click("首页");
        assertTrue("the feed shows the hot match", shown("rl_hot_guess"));

        phone.click("iv_set");
        phone.advance(500);
        assertTrue(((DrawerLayout) phone.find("ly_drawer")).isDrawerOpen(Gravity.START));
        assertEquals("小编", text("tv_user_name"));
        ((DrawerLayout) phone.find("ly_drawer")).closeDrawers();
        phone.advance(500);

        Activity main = phone.current();
        backKey();
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        backKey();
        assertTrue("back twice exits", main.isFinishing());
    }

    @Test
    public void tvListsStreamsPerPlatformAndOpensOne() {
        toMain();
        phone.click("电视");
        assertTrue(shown("排位冲分") && shown("新英雄试玩"));
        phone.click("虎牙");
        phone.settle(500);
        assertTrue(shown("新英雄试玩"));
        phone.click("新英雄试玩");
        assertTrue(phone.describe(), phone.current() instanceof WebviewActivity);
        assertEquals("https://tv.example/huya/2", phone.current().getIntent().getStringExtra(WebviewActivity.URL));
    }

    @Test
    public void matchesListGamesSchedulesAndVideos() {
        toMain();
        phone.click("竞猜");
        onScreen("tv_more").performClick();
        phone.settle(300);
        phone.follow();
        assertTrue(phone.describe(), phone.current() instanceof BaseFragmentActivity);
        phone.settle(500);
        clickRow(0);
        assertTrue(phone.describe(), phone.current() instanceof GameScheduleActivity);
        phone.settle(500);
        assertTrue(phone.describe(), shown("小组赛第一轮"));
        phone.back();
        phone.back();

        onScreen("tv_watch_game").performClick();
        phone.settle(300);
        phone.follow();
        assertTrue(phone.describe(), phone.current() instanceof BaseFragmentActivity);
        assertTrue(phone.describe(), shown("赛前"));
        phone.click("赛前");
        Fragment player = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().get(0);
        assertTrue(player instanceof VideoFragment);
        assertEquals("http://127.0.0.1:18480/files/seed/video1.mp4", player.getArguments().getString("videoUrl"));
    }

    @Test
    public void hotMatchDetailAndABetFromTheMatchList() {
        toMain();
        phone.click("rl_hot_guess");
        assertTrue(phone.describe(), phone.current() instanceof HotGuessDetailActivity);
        phone.settle(500);
        assertTrue(shown("红队") && shown("蓝队") && shown("1.85"));
        phone.back();

        phone.click("竞猜");
        // the open match's row (the one with a video) unfolds its bet options when tapped
        View row = onScreen("tv_watch_game");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        phone.advance(600);
        phone.click("1.85");
        assertTrue(phone.describe(), phone.current() instanceof GuessDetailActivity);
        phone.settle(500);
        System.out.println(phone.describe());
        phone.click("btn_guess_left");
        phone.type("et_yazhu_num", "100");
        phone.click("tv_confirm");
        phone.settle(500);
        assertEquals(phone.current().getString(R.string.bet_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(900, SharedPreUtil.getUser().getSoulGold());
        System.out.println(phone.describe());
    }
}
