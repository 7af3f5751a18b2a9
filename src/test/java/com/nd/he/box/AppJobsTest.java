/*
 * End-to-end tests that drive the app through AppDriver, starting from its launcher intent, with
 * StubServers started before each test. Shared helpers reach the login screen and then Main with a
 * given account, open the drawer before tapping one of its entries, and read texts or views on
 * screen. Hidden tabs and neighbouring pager pages hold views with the same ids, so several
 * helpers insist on views that are shown or in sight. Each test then walks one area of the app and
 * checks the activity on top, the latest toast, the user stored in SharedPreUtil, or what the
 * server returns.
 */
package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.presenter.activity.AboutActivity;
import com.nd.he.box.presenter.activity.CityPickActivity;
import com.nd.he.box.presenter.activity.GameScheduleActivity;
import com.nd.he.box.presenter.activity.GuessDetailActivity;
import com.nd.he.box.presenter.activity.HotGuessDetailActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.activity.PersonQRActivity;
import com.nd.he.box.presenter.activity.RechargeActivity;
import com.nd.he.box.presenter.activity.RoleManageActivity;
import com.nd.he.box.presenter.activity.ScanActivity;
import com.nd.he.box.presenter.activity.SendCodeActitity;
import com.nd.he.box.presenter.activity.SetPasswordActitity;
import com.nd.he.box.presenter.activity.SettingActivity;
import com.nd.he.box.presenter.activity.SettingPermissionActivity;
import com.nd.he.box.presenter.activity.UpdateInfoActitity;
import com.nd.he.box.presenter.activity.WebviewActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.PersonalFragmentOld;
import com.nd.he.box.presenter.fragment.VideoFragment;
import com.nd.he.box.stub.StubServers;
import com.nd.he.box.utils.SharedPreUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Registration, Main, TV, matches and guessing, and the drawer's screens, each from the launcher intent as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh driver whose
     * activity stack starts empty.
     */
    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        // Started before each test, ahead of any launch, so the app's first requests find the
        // servers running.
        StubServers.start();
    }

    /** Launches the app and lets its countdown and timers run until the login screen shows. */
    private void toLogin() {
        phone.launch(null);
        // Up to 12 steps of one second of app and real time; advance follows each activity as it
        // starts, so the loop stops as soon as the login screen is on top, and after the last step
        // the assert prints the screen.
        for (int i = 0; i < 12 && !(phone.current() instanceof LoginActitity); i++) {
            phone.advance(1000);
        }
        assertTrue(phone.describe(), phone.current() instanceof LoginActitity);
    }

    /** Logs in with the stand-in server's seed account and waits for Main's first replies. */
    private void toMain() {
        // The account used by every test that does not pass its own; the drawer test reads this
        // user's name, gold and tickets.
        toMain("13800000001");
    }

    private void toMain(String account) {
        toLogin();
        phone.type("et_phone", account);
        phone.type("et_pwd", "123456");
        phone.click("icon_select");
        phone.click("tv_login");
        // Login replies and Main's first loads come back while the looper runs for 1.5 s; if Main
        // is not on top by then, the assert message shows the screen.
        phone.settle(1500);
        assertTrue(phone.describe(), phone.current() instanceof MainActivity);
    }

    /** Opens the drawer from the home tab's head and taps one of its entries: the app acts once the drawer has closed. */
    private void fromDrawer(String idOrText) {
        phone.click("iv_set");
        // The drawer slides by frames that advance draws every 16 ms; 600 ms lets the slide finish
        // before the entry is looked up.
        phone.advance(600);
        phone.click(idOrText);
        // A second 600 ms lets the drawer close, after which the tapped entry's screen is
        // followed.
        phone.advance(600);
    }

    private String text(String id) {
        // Throws a NullPointerException when no view has that id or text, and a ClassCastException
        // when the view found is not a TextView.
        return ((TextView) phone.find(id)).getText().toString();
    }

    private boolean shown(String idOrText) {
        // find can return a view inside a hidden parent, so isShown is checked as well; a missing
        // view counts as not shown.
        View v = phone.find(idOrText);
        return v != null && v.isShown();
    }

    private String url() {
        // Web screens carry their address in the launch intent's URL extra; getStringExtra gives
        // null when the current activity has none.
        return phone.current().getIntent().getStringExtra(WebviewActivity.URL);
    }

    /** The view of this id that is on screen (the hidden tabs hold views of the same ids). */
    private View onScreen(String id) {
        // The id name is resolved in the app's package; a name the resources don't know gives 0.
        return onScreen(phone.current().getWindow().getDecorView(),
                phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName()));
    }

    private static View onScreen(View v, int id) {
        // Depth first, the first view in child order that isShown wins; unlike AppDriver.findId
        // there is no preference for views in sight, so a view on a pager page beside the current
        // one can match.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view on screen, or the row of the list that holds it. */
    private void tap(View v, boolean row) {
        // With row set, climbs until the parent is a RecyclerView, so the row itself is clicked;
        // precondition: the view sits inside a RecyclerView.
        while (row && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // performClick bypasses AppDriver's reach checks, so views found by onScreen are clicked
        // even when out of sight; advance then draws frames and follows what started.
        v.performClick();
        phone.advance(600);
    }

    /** Whether a view with this text is on screen, not only on a page beside it. */
    private boolean inSight(String text) {
        return inSight(phone.current().getWindow().getDecorView(), text);
    }

    private static boolean inSight(View v, String text) {
        // Needs a visible rectangle on the screen as well as isShown, so a text on a neighbouring
        // pager page, shown but off screen, does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (inSight(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registerWithAnSmsCodeAndSetAPassword() {
        toLogin();
        phone.click("tv_regist");
        assertTrue(phone.current() instanceof SendCodeActitity);
        phone.type("et_phone", "13900000015");
        phone.click("tv_getcode");
        // Read straight from the servers without smsCode's polling, so the code must have been
        // sent by the time click's 300 ms settle ends.
        String code = StubServers.lastSmsCode("13900000015");
        assertNotNull("the server sent a code", code);
        phone.type("et_code", code);
        phone.click("tv_next");
        phone.settle(500);
        assertTrue(phone.describe(), phone.current() instanceof SetPasswordActitity);

        // Three refusals, each checked by the latest toast: an empty password, seven characters
        // where the rule asks for at least eight, and a confirmation differing in its last digit.
        phone.click("tv_regist");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        phone.type("et_pwd", "abc1234");
        phone.click("tv_regist");
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        phone.type("et_pwd", "abc12345");
        phone.type("et_pwd_again", "abc12346");
        phone.click("tv_regist");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // With matching passwords registration completes, Main opens, and the user is stored as
        // logged in with the phone number used.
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
        // onScreen rather than shown, because the match tab's tv_more also exists on pages that
        // are not in view.
        assertTrue("the match tab lists games", onScreen("tv_more") != null);
        phone.click("社区");
        phone.click("首页");
        assertTrue("the feed shows the hot match", shown("rl_hot_guess"));
        phone.click("iv_set");
        phone.advance(600);
        // iv_set opens the drawer on the start side; closing it by hand clears Main for the back
        // presses.
        assertTrue(((DrawerLayout) phone.find("ly_drawer")).isDrawerOpen(Gravity.START));
        ((DrawerLayout) phone.find("ly_drawer")).closeDrawers();
        phone.advance(600);

        Activity main = phone.current();
        // The first back only shows the exit hint and leaves Main running; a second back straight
        // after finishes it.
        phone.back();
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        phone.back();
        assertTrue("back twice exits", main.isFinishing());
    }

    @Test
    public void tvListsStreamsPerPlatformAndOpensOne() {
        toMain();
        phone.click("电视");
        // Before a platform is picked both streams are listed; picking one leaves only its own in
        // sight, while the other may still be shown on a page beside.
        assertTrue(shown("排位冲分") && shown("新英雄试玩"));
        phone.click("虎牙");
        phone.advance(600);
        assertFalse("only the platform's streams", inSight("排位冲分"));
        assertTrue(inSight("新英雄试玩"));
        phone.click("新英雄试玩");
        assertTrue(phone.describe(), phone.current() instanceof WebviewActivity);
        // Opening a stream starts the web screen with that stream's address as its URL extra.
        assertEquals("https://tv.example/huya/2", url());
    }

    @Test
    public void matchesListGamesSchedulesAndVideos() throws ReflectiveOperationException {
        toMain();
        phone.click("竞猜");
        // tap on a view from the visible tab, since click's find could pick a same-id view
        // elsewhere; the more link opens the game list host.
        tap(onScreen("tv_more"), false);
        assertTrue(phone.describe(), phone.current() instanceof BaseFragmentActivity);
        // The game list's first row opens that game's schedule, which lists its first group round.
        tap(((RecyclerView) onScreen("recycler_view")).getChildAt(0), false);
        assertTrue(phone.describe(), phone.current() instanceof GameScheduleActivity);
        assertTrue(phone.describe(), shown("小组赛第一轮"));
        // Two backs return from the schedule and from the game list to Main's match tab.
        phone.back();
        phone.back();

        // The watch screen is opened, left and opened again, so the checks below run on a second
        // opening.
        tap(onScreen("tv_watch_game"), false);
        phone.back();
        tap(onScreen("tv_watch_game"), false);
        assertTrue(phone.describe(), shown("赛前"));
        Fragment list = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().get(0);
        // A list that grew each time the screen opened would fail this count of 2 on the second
        // opening.
        assertEquals("the live stream once, then the match's video", 2, ((List<?>) list.getArguments().getSerializable("videos")).size());
        // Tapping the pre-match entry puts a VideoFragment first, with that video's address in its
        // arguments.
        phone.click("赛前");
        Fragment player = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().get(0);
        assertTrue(player instanceof VideoFragment);
        assertEquals("http://127.0.0.1:18480/files/seed/video1.mp4", player.getArguments().getString("videoUrl"));
        GSYVideoPlayer video = (GSYVideoPlayer) onScreen("video");
        // mStartButton is private to GSYVideoPlayer, so reflection reaches it and clicks it to
        // start playback.
        Field start = GSYVideoPlayer.class.getDeclaredField("mStartButton");
        start.setAccessible(true);
        ((View) start.get(video)).performClick();
        // cover pauses the top activity, runs the check while it is paused, then resumes it; the
        // player's state is checked on each side of that.
        phone.cover(() -> assertEquals("left, the video pauses", GSYVideoPlayer.CURRENT_STATE_PAUSE, video.getCurrentState()));
        assertEquals("back, it plays on", GSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
    }

    @Test
    public void hotMatchDetailAndABetFromTheMatchList() {
        toMain();
        // a tap on the hot match card's content in the feed
        phone.click("蓝队");
        assertTrue(phone.describe(), phone.current() instanceof HotGuessDetailActivity);
        assertTrue(shown("红队") && shown("蓝队") && shown("1.85"));
        phone.back();

        phone.click("竞猜");
        // Gold is read before betting so the stake's effect can be checked as a difference.
        int gold = SharedPreUtil.getUser().getSoulGold();
        // the open match (the one with a video) unfolds its bet options when its row is tapped
        tap(onScreen("tv_watch_game"), true);
        // 1.85 is the odds text of an option in the unfolded row; tapping it opens the bet detail.
        phone.click("1.85");
        assertTrue(phone.describe(), phone.current() instanceof GuessDetailActivity);
        phone.click("btn_guess_left");
        // A stake of 100: after confirming, a balance of, say, 500 must read 400.
        phone.type("et_yazhu_num", "100");
        phone.click("tv_confirm");
        phone.settle(500);
        assertEquals(phone.current().getString(R.string.bet_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("the stake is paid from the user's gold", gold - 100, SharedPreUtil.getUser().getSoulGold());
        // Switching sides resets the form: the balance line shows the reduced gold and the stake
        // field is empty again.
        phone.click("btn_guess_right");
        assertEquals("the bet starts again from the balance left", phone.current().getString(R.string.use_soul, gold - 100), text("tv_use_soul"));
        assertEquals("", text("et_yazhu_num"));
        phone.back();
        // The bet history lists the stake just placed.
        phone.click("竞猜历史");
        assertTrue(phone.describe(), shown("100"));
    }

    @Test
    public void drawerShowsTheUserCardMoneyAndActivityTip() {
        toMain();
        phone.click("iv_set");
        phone.advance(600);
        assertEquals("小编", text("tv_user_name"));
        assertEquals("官方小编", text("tv_user_sign"));
        // Gold is compared with what the app stored for the user, not a fixed number; tickets read
        // a fixed 50.
        assertEquals(String.valueOf(SharedPreUtil.getUser().getSoulGold()), text("tv_gold"));
        assertEquals("50", text("tv_ticket"));
        assertTrue("the seed user joined a running activity", shown("iv_activity_tip"));
        assertTrue("no role bound: the bind entry shows", shown("tv_banding_other"));
        assertFalse("no role bound: no role card", shown("tv_manager") || shown("tv_certif"));
    }

    @Test
    public void profileWithoutARoleOffersRoleBindingOnItsFirstScreen() {
        // A second account with no role bound, so the profile offers binding.
        toMain("13800000002");
        phone.click("我的");
        phone.settle(1000);
        // getGlobalVisibleRect is true only when part of the entry lies on screen, so it must be
        // in sight without any scrolling; click's reach would otherwise scroll to it.
        assertTrue(phone.describe(), phone.find("tv_banding_other").getGlobalVisibleRect(new Rect()));
        phone.click("tv_banding_other");
        assertTrue(phone.describe(), phone.current() instanceof RoleManageActivity);
    }

    @Test
    public void settingsClearTheCacheShowPermissionsAndLogOut() {
        toMain();
        fromDrawer("iv_setting");
        assertTrue(phone.describe(), phone.current() instanceof SettingActivity);
        // Clearing the cache answers with the common clear toast.
        phone.click("rl_clear");
        assertEquals(phone.current().getString(R.string.common_clear), ShadowToast.getTextOfLatestToast());
        phone.click("rl_permission");
        assertTrue(phone.describe(), phone.current() instanceof SettingPermissionActivity);
        // Each permission row is found by its label on the permission screen.
        for (String row : new String[]{"相机", "麦克风", "存储", "电话", "位置"}) {
            assertTrue(row, shown(row));
        }
        // launch granted every permission the manifest asks for, so the audio row reads as
        // allowed.
        assertEquals("the phone's user allowed the microphone", "已开启", text("tv_audio"));
        phone.back();

        fromDrawer("iv_setting");
        // Logging out returns to the login screen and clears the stored logged-in flag.
        phone.click("tv_exit");
        assertTrue(phone.describe(), phone.current() instanceof LoginActitity);
        assertFalse(SharedPreUtil.getIslogin());
    }

    @Test
    public void editProfileNicknameAndCity() {
        toMain("13800000002");
        fromDrawer("iv_user_head");
        assertTrue(phone.describe(), phone.current() instanceof UpdateInfoActitity);
        // Kept so the edit screen can be checked to be the same instance after each step, not a
        // new one.
        Activity info = phone.current();
        phone.click("tv_user_name");
        // The hint tells how many name changes remain, here one.
        assertEquals("请输入新昵称（还可修改1次）", ((EditText) phone.find("et_content")).getHint().toString());
        phone.click("tv_right");
        // Saving with the name unchanged is refused with a toast.
        assertEquals("新昵称不能与原昵称相同", ShadowToast.getTextOfLatestToast());
        phone.type("et_content", "玩家A");
        phone.click("tv_right");
        phone.settle(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the save nothing new has started, so follow returns the same profile screen.
        assertSame(info, phone.follow());
        assertEquals("玩家A", text("tv_user_name"));

        phone.click("tv_city");
        assertTrue(phone.describe(), phone.current() instanceof CityPickActivity);
        // A height above 0 shows the city list was laid out with room.
        assertTrue("the city list has room", phone.find("listview_all_city").getHeight() > 0);
        // Typing a city's romanised name narrows the list; the pick finishes the picker, and
        // click's follow hands the result back to the profile screen.
        phone.type("et_search", "xiamen");
        phone.click("厦门");
        assertSame(info, phone.current());
        assertEquals("厦门", text("tv_city"));

        phone.click("tv_right");
        // Saving the profile finishes its screen, and the new name and city end up in the stored
        // user.
        phone.settle(1000);
        phone.follow();
        assertTrue(info.isFinishing());
        assertEquals("玩家A", SharedPreUtil.getUser().getName());
        assertEquals("厦门", SharedPreUtil.getUser().getCityIn());
    }

    /** The phone's gallery with one picture: a QR code the test draws. */
    public static class QrGallery extends AppDriver.Gallery {
        /**
         * Static because Robolectric builds the provider itself; the test sets the file before
         * registering it.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the drawn QR code, so the picker lists a single image whose file name the test
            // taps.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{1, picture.getAbsolutePath()});
            return c;
        }
    }

    @Test
    public void qrCardShowsTheUserLinkAndAScannedLinkOpensItsScreen() throws Exception {
        toMain();
        fromDrawer("tv_mp");
        assertTrue(phone.describe(), phone.current() instanceof PersonQRActivity);
        Bitmap qr = ((BitmapDrawable) ((ImageView) phone.find("civ_qr")).getDrawable()).getBitmap();
        // The card's pixels go through ZXing's QR reader; the text must be the in-app link to this
        // user's profile page.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("inbox://com.nd.he.box/user?className=PersonalFragmentOld&id=u1", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        phone.back();

        // the card saved to the gallery, then scanned from there
        QrGallery.picture = File.createTempFile("qrcard", ".png");
        // The card is written as a PNG to a temp file that the gallery then lists.
        try (FileOutputStream out = new FileOutputStream(QrGallery.picture)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under MediaStore's authority again replaces the gallery that launch set up,
        // so pickers see only this picture.
        Robolectric.setupContentProvider(QrGallery.class, MediaStore.AUTHORITY);
        fromDrawer("tv_scan");
        assertTrue(phone.describe(), phone.current() instanceof ScanActivity);
        // tv_right opens the image picker, where the picture is tapped by its file name.
        phone.click("tv_right");
        phone.click(QrGallery.picture.getName());
        phone.settle(500);
        phone.follow();
        assertTrue(phone.describe(), phone.current() instanceof BaseFragmentActivity);
        // The scanned link opens a fragment host whose first fragment is the personal page.
        assertTrue(((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().get(0) instanceof PersonalFragmentOld);
    }

    @Test
    public void rechargeListsItemsAndEndsUnpaid() {
        toMain();
        assertTrue("the server's config shows the recharge entry", AppConfig.chargeVisible);
        fromDrawer("tv_pay");
        assertTrue(phone.describe(), phone.current() instanceof RechargeActivity);
        // An amount of 60 is picked, then the wx channel.
        phone.click("60");
        phone.click("tv_wx");
        phone.settle(1000);
        // the order is made and handed to the pay SDK, which can't pay here: nothing is credited
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof RechargeActivity);
        // 50 is the ticket count the drawer test also reads, so the failed payment credited
        // nothing.
        assertEquals(50, SharedPreUtil.getUser().getSoulTicket());
    }

    @Test
    public void collectionsActivitiesMessagesAndExpenses() {
        toMain();
        // A news item is collected from its own page, then found in the collection list from the
        // drawer.
        phone.click("新闻");
        phone.click("新版本更新公告");
        phone.click("iv_collect");
        phone.back();
        fromDrawer("tv_collect");
        assertTrue(phone.describe(), shown("新版本更新公告"));
        assertFalse("a news row has no voice", shown("rl_voice"));
        // A leftward swipe across the row reveals its delete button; deleting removes it from the
        // list.
        phone.swipe("新版本更新公告");
        phone.click("btn_delete");
        assertFalse(phone.describe(), shown("新版本更新公告"));
        phone.back();

        fromDrawer("tv_activity");
        // The first activity row opens the web screen at that activity's address.
        tap(((RecyclerView) onScreen("recycler_view")).getChildAt(0), false);
        assertEquals("https://helper.example/m/activity/1", url());
        // Two backs leave the web screen and then the activity list.
        phone.back();
        phone.back();
        fromDrawer("tv_message");
        assertTrue(phone.describe(), shown("消息中心"));
        phone.back();
        fromDrawer("tv_expense");
        // The expense screen shows its empty-state text for this user.
        assertTrue(phone.describe(), shown("暂无消费记录"));
    }

    @Test
    public void feedbackIsSentAndAboutAndBaoshiOpen() throws Exception {
        toMain();
        fromDrawer("tv_fk");
        assertTrue(phone.describe(), phone.current() instanceof FeedbackActivity);
        phone.type("feedback_content", "希望增加夜间模式");
        phone.click("提交");
        phone.settle(500);
        // Sending closes the feedback screen; follow lands back on Main.
        assertTrue(phone.describe(), phone.follow() instanceof MainActivity);
        // The text is read back from the server's feedback listing as UTF-8 to show it arrived.
        try (InputStream in = new URL("http://127.0.0.1:18480/feedback/").openStream()) {
            assertTrue("the server keeps it", new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("希望增加夜间模式"));
        }

        fromDrawer("iv_about");
        assertTrue(phone.describe(), phone.current() instanceof AboutActivity);
        // The about screen's version text must contain 1.0.
        assertTrue(text("tv_version"), text("tv_version").contains("1.0"));
        phone.back();
        fromDrawer("tv_baoshi");
        // The baoshi entry opens the web screen at AppConfig's address.
        assertEquals(AppConfig.BAOSHI_URL, url());
    }
}
