/*
 * Drives the app under Robolectric through an AppDriver to check the community tab: the post list
 * and its sort toggle, writing a post whose draft survives leaving the editor, a post's detail
 * with a like, a comment and a share, and a pushed message turned into a notification. Each test
 * starts the stub servers, clears the static ShareAction.lastSharedUrl, then reaches the main
 * screen through toMain from NewsJobsTest. Views are looked up by their id name through shown,
 * which returns only a visible match because hidden tabs reuse the same ids.
 */
package com.nd.he.box;

import static com.nd.he.box.NewsJobsTest.installWeChat;
import static com.nd.he.box.NewsJobsTest.screen;
import static com.nd.he.box.NewsJobsTest.toMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.nd.he.box.presenter.activity.PostActitity;
import com.nd.he.box.service.AdvanceLoadX5Service;
import com.nd.he.box.service.GtIntentService;
import com.nd.he.box.stub.StubServers;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The community from the launcher: posts, writing one, a post's detail, and a push. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        StubServers.start();
        // The field is static, so it is cleared here; otherwise the share check could see a URL
        // left by an earlier test.
        ShareAction.lastSharedUrl = null;
    }

    /** The shown view of this id (the main tabs share layouts, so hidden ones carry the same ids). */
    private View shown(String id) {
        // Resolves the id name through the current activity's resources; getIdentifier returns 0
        // for a name it does not know.
        return shown(phone.current().getWindow().getDecorView(), phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName()));
    }

    /**
     * Depth-first, pre-order search. A view that is not VISIBLE prunes its whole subtree, so a
     * match inside a hidden tab is skipped even if the match itself is VISIBLE. The first visible
     * match in child order wins.
     */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException when no visible view has the id. After the click it calls
     * settle(300) and follow() on the driver, so the next step acts on phone.current().
     */
    private void clickShown(String id) {
        shown(id).performClick();
        phone.settle(300);
        phone.follow();
    }

    @Test
    public void communityListsPostsOverTheWholePageInEitherOrder() {
        toMain(phone, false);
        phone.click("社区");
        assertNotNull(phone.find("欢迎来到社区"));
        View pages = shown("view_pager");
        // The pager must be taller than half the decor view; with an 800-pixel decor view it needs
        // more than 400.
        assertTrue("the posts fill the page", pages.getHeight() > phone.current().getWindow().getDecorView().getHeight() / 2);
        phone.click("按发帖时间");
        assertNotNull(phone.find("按回复时间"));
        assertNotNull(phone.find("欢迎来到社区"));
    }

    @Test
    public void writeAPostKeepsTheDraftAndPublishes() {
        toMain(phone, true);
        phone.click("社区");
        clickShown("iv_right");
        phone.click("图文");
        assertTrue(phone.current() instanceof PostActitity);
        phone.type("et_title", "新人报到");
        phone.type("et_content", "大家好");
        // Leaves the editor and opens it again, so the assertion below checks that the typed title
        // is restored rather than still on screen.
        phone.back();
        clickShown("iv_right");
        phone.click("图文");
        assertEquals("the draft is kept", "新人报到", ((TextView) phone.find("et_title")).getText().toString());
        phone.click("tv_right");
        phone.settle(1000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.current() instanceof PostActitity);
        // Toggling the sort order reloads the list, which is how the newly published post gets
        // into it.
        phone.click("按发帖时间");
        assertNotNull("the list, loaded again, holds the post", phone.find("新人报到"));
    }

    @Test
    public void postDetailTakesALikeACommentAndSharesItsPage() {
        installWeChat();
        toMain(phone, true);
        phone.click("社区");
        phone.click("欢迎来到社区");
        assertEquals("PostDetailFragment", screen(phone));
        // Reads the count before liking so the check is relative: a count of 5 must read 6 after
        // fl_like is clicked.
        int likes = Integer.parseInt(((TextView) phone.find("tv_like_num")).getText().toString());
        phone.click("fl_like");
        assertEquals(String.valueOf(likes + 1), ((TextView) phone.find("tv_like_num")).getText().toString());
        phone.click("tv_comment_input");
        phone.type("et_write_content", "说得好");
        phone.click("tv_reply_comment");
        phone.settle(1000);
        assertNotNull("the comment is listed", phone.find("说得好"));
        phone.click("iv_share");
        phone.click("微信");
        assertEquals("https://helper.example/m/share/post/p1", ShareAction.lastSharedUrl);
    }

    @Test
    public void aPushedMessageIsShownAndATapOnItIsHandled() throws Exception {
        final List<String> screens = new ArrayList<>();
        // Records the simple class name of every screen the driver reports. A screen that is shown
        // only briefly still stays in the list for the final check.
        phone.onScreen = () -> screens.add(phone.current().getClass().getSimpleName());
        toMain(phone, false);
        Application app = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<>();
        Intent push = null;
        // Hands PushManager a UTF-8 JSON payload with title, content and msgType; Robolectric
        // records the services this starts instead of running them.
        PushManager.getInstance().push(app, "{\"title\":\"新赛季\",\"content\":\"今晚开赛\",\"msgType\":1}".getBytes(StandardCharsets.UTF_8));
        // Drains the queue of recorded service starts, noting each class name and keeping the
        // intent aimed at GtIntentService (the last such one if there are several).
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
            if (i.getComponent().getClassName().equals(GtIntentService.class.getName())) {
                push = i;
            }
        }
        assertTrue("the X5 preload is started", services.contains(AdvanceLoadX5Service.class.getName()));
        assertNotNull("the registered intent service receives the push", push);
        // Runs the service by hand with the captured intent, since recorded starts never execute
        // on their own.
        Robolectric.buildService(GtIntentService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; get(0) throws when nothing was posted. Its ticker
        // carries the payload's content and its custom view carries the title.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今晚开赛", shown.tickerText);
        // Inflates the notification's RemoteViews into a throwaway FrameLayout so the heroname
        // text can be read.
        View card = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("新赛季", ((TextView) card.findViewById(R.id.heroname)).getText().toString());
        // Fires the content PendingIntent, then follow() lets the screen it starts show up through
        // onScreen.
        shown.contentIntent.send();
        phone.follow();
        assertTrue(screens.toString(), screens.contains("PushReceive"));
    }
}
