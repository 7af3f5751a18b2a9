/*
 * Drives the app with AppDriver on Robolectric to check the news features reachable from
 * MainActivity, with StubServers started before each test. Every test starts with toMain, which
 * launches the app, waits for the login screen and then logs in or browses as a guest. screen()
 * reduces the current screen to a fragment or activity simple name, so assertions can compare it
 * with names such as NewsDetailFragment. The link tests reach the page's JavaScript bridge through
 * Robolectric's WebView shadow and call it directly, as the page's own script would.
 */
package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.he.box.callback.CosBoxJSObject;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.activity.RechargeActivity;
import com.nd.he.box.presenter.activity.SearchNewsActivity;
import com.nd.he.box.presenter.activity.WebviewActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.stub.StubServers;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News from the launcher: feed and banners, search, news detail, share, in-app links, the web screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver and
     * no screen state carries over.
     */
    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        StubServers.start();
        // The field is static, so it is cleared here; otherwise a test that never shares could
        // still see a URL an earlier test left behind.
        ShareAction.lastSharedUrl = null;
    }

    /** From the launcher to Main, logged in with the seed account or as a guest. */
    static Activity toMain(AppDriver phone, boolean logIn) {
        phone.launch(null);
        // Allows at most 12 one-second clock steps for the app's timers to reach the login screen,
        // and stops as soon as LoginActitity is current.
        for (int i = 0; i < 12 && !(phone.current() instanceof LoginActitity); i++) {
            phone.advance(1000);
        }
        // The agreement box (icon_select) must be ticked before tv_login, or login is refused with
        // a toast, as StartAndLoginTest checks.
        if (logIn) {
            phone.type("et_phone", "13800000001");
            phone.type("et_pwd", "123456");
            phone.click("icon_select");
            phone.click("tv_login");
        } else {
            phone.click("tv_look");
        }
        // Gives the login answer and the move to MainActivity 1.5 s of clock before the assertion.
        phone.settle(1500);
        assertTrue(phone.current() instanceof MainActivity);
        return phone.current();
    }

    /** The page a screen shows: the fragment of a fragment host, else the activity. */
    static String screen(AppDriver phone) {
        Activity a = phone.current();
        // Only a BaseFragmentActivity carries a fragment class name, in its FRAGMENT_CLASS extra;
        // any other activity, or a missing extra, gives null.
        String fragment = a instanceof BaseFragmentActivity ? a.getIntent().getStringExtra(BaseFragmentActivity.FRAGMENT_CLASS) : null;
        // Keeps the part after the last dot, so "a.b.NewsDetailFragment" gives
        // "NewsDetailFragment"; a name with no dot has lastIndexOf -1 and is kept whole.
        return fragment != null ? fragment.substring(fragment.lastIndexOf('.') + 1) : a.getClass().getSimpleName();
    }

    /** WeChat on the phone, so that the share sheet's WeChat entry shares. */
    static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registers the package with Robolectric's package manager shadow, so the app sees it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps page i of a turning banner. */
    private void tapBanner(int i) {
        View banner = phone.find("iv_banner");
        // Relies on iv_banner being a ViewGroup whose first child is the ViewPager; i indexes the
        // pager's attached child views, not adapter positions.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.getChildAt(i).performClick();
        phone.settle(300);
        // follow() opens whatever activity the click started, so current() reflects the new
        // screen.
        phone.follow();
    }

    @Test
    public void feedShowsBannersAndNewsAndABannerOpensItsNewsOrItsLink() {
        toMain(phone, false);
        assertNotNull("the news list", phone.find("新版本更新公告"));
        tapBanner(0);
        assertEquals("NewsDetailFragment", screen(phone));
        // Returns to Main so the second banner is tapped from the feed.
        phone.back();
        tapBanner(1);
        assertTrue(phone.current() instanceof WebviewActivity);
        assertEquals("https://helper.example/m/activity/1", phone.current().getIntent().getStringExtra(WebviewActivity.URL));
    }

    @Test
    public void searchKeepsHistoryAndShowsTheNewsOfAWord() {
        toMain(phone, false);
        phone.click("iv_right");
        assertTrue(phone.current() instanceof SearchNewsActivity);
        assertNotNull("suggested queries", phone.find("热门搜索"));
        phone.type("et_search_word", "赛事");
        // enter() acts as the keyboard's action key, which submits the word; settle and follow
        // then open the results screen.
        phone.enter("et_search_word");
        phone.settle(1000);
        phone.follow();
        assertEquals("KeyWordNewsFragment", screen(phone));
        assertNotNull(phone.find("赛事前瞻：春季赛"));
        phone.back();
        assertNotNull("the word is kept in the history", phone.find("赛事"));
        assertNotNull(phone.find("历史记录"));
    }

    @Test
    public void newsDetailTakesALikeAndAComment() {
        toMain(phone, true);
        phone.click("新版本更新公告");
        assertEquals("NewsDetailFragment", screen(phone));
        // Reads the count before liking, so the check holds for whatever count the server
        // returned.
        int likes = Integer.parseInt(((TextView) phone.find("tv_like_num")).getText().toString());
        phone.click("fl_like");
        assertEquals(String.valueOf(likes + 1), ((TextView) phone.find("tv_like_num")).getText().toString());
        phone.click("tv_comment_input");
        phone.type("et_write_content", "好文章");
        phone.click("tv_reply_comment");
        phone.settle(1000);
        assertNotNull("the comment is listed", phone.find("好文章"));
    }

    @Test
    public void shareANewsItemHandsItsPageToWeChat() {
        // Installed before launch, so the share sheet finds the package when it opens.
        installWeChat();
        toMain(phone, true);
        phone.click("新版本更新公告");
        phone.click("iv_share");
        phone.click("微信");
        // A shared news item hands over its page URL with share=1 added.
        assertEquals("https://news.example/p/n1.html?share=1", ShareAction.lastSharedUrl);
    }

    @Test
    public void aPageLinkOpensANewsItemAPostAndTheChargeList() {
        toMain(phone, true);
        tapBanner(1);
        // find() returns the com.tencent.smtt.sdk.WebView wrapper; getView() gives the platform
        // WebView, on whose shadow Robolectric records interfaces added with
        // addJavascriptInterface.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) phone.find("webView")).getView();
        CosBoxJSObject page = (CosBoxJSObject) shadowOf(web).getJavascriptInterface("CosBox");
        // The inbox URL names the target fragment in className and the item in id.
        page.jump("inbox://com.nd.he.box/news?className=NewsDetailFragment&id=n4");
        phone.settle(1000);
        phone.follow();
        assertEquals("NewsDetailFragment", screen(phone));
        assertNotNull("the news item's tag", phone.find("赛事"));
        phone.back();
        page.jump("inbox://com.nd.he.box/post?className=PostDetailFragment&id=p1");
        phone.settle(1000);
        phone.follow();
        assertEquals("PostDetailFragment", screen(phone));
        assertNotNull(phone.find("请文明发言。"));
        phone.back();
        // A bare word, not an inbox URL, opens RechargeActivity, with no settle needed before
        // follow.
        page.jump("recharge");
        phone.follow();
        assertTrue(phone.current() instanceof RechargeActivity);
    }

    @Test
    public void webScreenLoadsItsPageAndSharesIt() {
        installWeChat();
        toMain(phone, true);
        tapBanner(1);
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) phone.find("webView")).getView();
        assertEquals("https://helper.example/m/activity/1", web.getUrl());
        assertNotNull("the page's bridge", shadowOf(web).getJavascriptInterface("CosBox"));
        phone.click("iv_share");
        phone.click("微信");
        // The web screen shares its own URL unchanged, unlike the news share, which adds share=1.
        assertEquals("https://helper.example/m/activity/1", ShareAction.lastSharedUrl);
    }
}
