/*
 * Drives the app under Robolectric through an AppDriver, from launch and login with a seed
 * account, to check the hero library and adventure tabs, the profile's role record, battle detail
 * and the pages it links to, and role management. The tests share a set of view-tree walks: shown
 * and shownIn find the first visible view by id; texts and collect read visible TextView text
 * after laying the window out at 720 by 6000 so that lists build their rows; findText and rowsIn
 * locate rows by text; tap, clickIn and clickInRow click, then settle and follow. Roles are set up
 * through the UI itself: openRoleManage reaches role management from the drawer, where unbindAll
 * and bindSeedRoles work, so every test that needs roles binds them first.
 */
package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedHeaderListView;
import com.nd.he.box.presenter.activity.BattleDetailActivity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.activity.PVEHeroDetailActivity;
import com.nd.he.box.presenter.activity.RoleManageActivity;
import com.nd.he.box.presenter.activity.UserHeroActivity;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.stub.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The hero library, adventure, profile, battles (with the role's heroes and adventures) and roles, from the
 * launcher with the seed account and the game server's seed roles 剑客 and 法师.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * JUnit creates a new test instance per method, so no driver state carries between tests.
     */
    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        // Started before every test, because each test logs in against these servers.
        StubServers.start();
    }

    @Test
    public void heroLibraryFiltersHeroesShowsTheWeeksFreeHeroesAndGroupsFinalItems() throws ReflectiveOperationException {
        toMain();
        phone.click("游戏库");
        phone.advance(600); // the pager slides to the page
        assertTrue(texts("herolist").containsAll(Arrays.asList("铁甲卫士", "疾风剑客", "寒冰法师", "月光祭司")));
        tap("tkbtn1");
        List<String> tanks = texts("herolist");
        assertTrue(tanks.containsAll(Arrays.asList("铁甲卫士", "岩石巨人")));
        assertTrue(!tanks.contains("疾风剑客") && !tanks.contains("寒冰法师"));
        tap("tkbtn1");

        phone.click("rbTabWeekFree");
        phone.settle(1000);
        List<String> free = texts("rlv_free_hero");
        // Either of the two sets is accepted, so the check holds whichever of the two rosters the
        // week's free list shows.
        assertTrue(free.containsAll(Arrays.asList("铁甲卫士", "森林游侠", "寒冰法师"))
                || free.containsAll(Arrays.asList("雷霆战将", "疾风剑客", "月光祭司")));

        phone.click("rbTabItem");
        tap("tv_change_item");
        tap("tv_change_item_2");
        // Read through texts, which lays the list out in full, so every group is collected and not
        // just the part that fits on screen.
        List<String> items = texts("itemlist");
        // each final group under its title: 物理, 法系, 坦克 and 辅助 items from the game database
        assertInOrder(items, "物理", "裂空之刃", "破晓战斧", "法系", "星辰法典", "灵魂之书", "坦克", "山岳之盾", "霜冻护手",
                "辅助", "守护者之戒", "王者旗帜");

        phone.click("rbTabHero");
        phone.advance(100);
        // a search result, opened from the list as the phone lays it out
        ((EditText) shown("key_word")).setText("疾风");
        phone.settle(300);
        phone.advance(100);
        // pinnedTitle reads the list's private pinned header, so this checks the group header
        // drawn above the filtered result.
        assertEquals("the pinned header is the result's group", "敏捷", pinnedTitle("herolist"));
        phone.click("疾风剑客");
        assertTrue(phone.current() instanceof HeroDetailActivity);
        assertTrue(texts().containsAll(Arrays.asList("疾风剑客", "疾风剑客·Q技", "疾风剑客·R技")));
    }

    @Test
    public void adventureListsAndSearchesPveHeroesOpensOneAndTheGuidePages() throws ReflectiveOperationException {
        toMain();
        phone.click("冒险模式");
        assertTrue(texts("pve_herolist").containsAll(Arrays.asList("铁甲卫士", "寒冰法师", "月光祭司")));
        View page = shown("pve_herolist");
        // Climbs from the list to the pager's direct child so the key_word lookup below stays
        // inside this page and does not reach another page's search box with the same id.
        while (!(page.getParent() instanceof android.support.v4.view.ViewPager)) {
            page = (View) page.getParent();
        }
        ((EditText) page.findViewById(R.id.key_word)).setText("寒冰");
        phone.settle(300);
        List<String> found = texts("pve_herolist");
        assertTrue(found.contains("寒冰法师") && !found.contains("铁甲卫士"));

        clickIn("pve_herolist", "寒冰法师");
        assertTrue(phone.current() instanceof PVEHeroDetailActivity);
        assertTrue(texts().contains("寒冰法师"));
        phone.back();

        tap("rbtn_hdyj");
        // The hdyj tab loads AppConfig.PVE_HD_URL into wv_hd.
        assertEquals(AppConfig.PVE_HD_URL, shadowOf((WebView) shown("wv_hd")).getLastLoadedUrl());
        // what the page's script can call on its bridge, and gets as text it can read
        Object bridge = shadowOf((WebView) shown("wv_hd")).getJavascriptInterface("CosBox");
        // Each bridge method is called by reflection with no arguments; getMethod throws if one is
        // missing or not public, which fails the test.
        for (String call : new String[]{"getChapter", "getJjcRewards", "getBattleRank", "getBossInfo", "getBossDrops", "getHerosBook"}) {
            assertTrue(call, bridge.getClass().getMethod(call).invoke(bridge) instanceof String);
        }
        assertTrue(((String) bridge.getClass().getMethod("getChapter").invoke(bridge)).contains("初入王城"));
    }

    @Test
    public void profileShowsTheBoundRolesWholeRecordAndReloadsOnPveAndOnRoleSwitch() {
        toMain();
        phone.click("我的");
        // bindSeedRoles returns to the profile with 剑客 as the current role, which the record
        // checks below rely on.
        bindSeedRoles();
        // the role bound while the app runs is loaded: for 全部赛季 its whole record, with the radar graded from its counts
        assertEquals("剑客", text("tv_game_name"));
        assertEquals("全部赛季", text("tv_match_type"));
        assertEquals("40", text("tv_zcc"));
        assertEquals("55%", text("tv_sl"));
        // The seven grades are compared in this fixed order of view ids, ending with the overall
        // score.
        assertEquals(Arrays.asList("S", "B", "S", "A", "S", "A", "S"), Arrays.asList(text("tv_s_fy"), text("tv_s_sc"),
                text("tv_s_kda"), text("tv_s_zh"), text("tv_s_ct"), text("tv_s_tt"), text("tv_all_score")));

        // iv_right2 switches between the two records: the first tap shows the PvE rows (tv_tl) and
        // hides tv_zcc, and the second tap switches back.
        tap("iv_right2");
        assertEquals("60", text("tv_tl"));
        assertEquals("渡口", text("tv_name1"));
        assertEquals("the PvE reply's military rank", "黄金", text("tv_hj_name"));
        assertNull("PvE hides the PvP record", shown("tv_zcc"));
        tap("iv_right2");
        assertNull("PvP hides the PvE rows", shown("tv_tl"));
        // iv_up expands the record to per-game rows; the second tap collapses it again.
        tap("iv_up");
        assertEquals("the expanded record: per-game kills", "3", text("tv_cjjs"));
        tap("iv_up");
        assertNull(shown("tv_cjjs"));

        tap("iv_game_head");
        List<View> picks = new ArrayList<>();
        // The role picker opens in a window of its own, so the rows are collected from the last
        // window in the driver's list and not from the activity.
        rowsIn(phone.windows().get(phone.windows().size() - 1), picks);
        assertEquals(2, picks.size());
        for (View row : picks) {
            assertNull("a bound role offers no 绑定", shownIn(row, R.id.tv_banding));
            // In every row the chosen mark is shown exactly when the row holds 剑客, so only the
            // current role is marked.
            assertEquals("the chosen mark beside the current role alone", findText(row, "剑客") != null, shownIn(row, R.id.iv_select) != null);
        }
        phone.click("法师");
        phone.click("tv_sure");
        phone.settle(1500);
        assertEquals("法师", text("tv_game_name"));
        assertEquals("10", text("tv_zcc"));
        assertEquals("40%", text("tv_sl"));
        assertEquals("its own hero count", "1", text("tv_yx"));
        assertNull("no battles: the empty list hides with its section", shown("tv_empty_msg"));
        tap("iv_right2");
        assertEquals("25 / 80", text("tv_hj_level"));
        assertNull(shown("tv_empty_msg"));

        // Removes every bound role. After going back, the profile must drop the PvE rows of the
        // removed roles.
        openRoleManage();
        unbindAll();
        phone.back();
        phone.settle(1500);
        assertNull("no role left: none of a removed role's numbers", shown("tv_tl"));
    }

    @Test
    public void battleDetailShowsBothSidesAndOpensTheOtherPlayerThenTheRolesHeroesAndAdventures() {
        toMain();
        phone.click("我的");
        bindSeedRoles();
        // The first battle row showing 胜利 is opened; clickIn climbs from the text to the row's
        // clickable ancestor.
        clickIn("recycler_view", "胜利");
        assertTrue(phone.current() instanceof BattleDetailActivity);
        List<String> detail = texts();
        assertTrue(detail.contains("持续时间：30"));
        // collect walks the views in pre-order, so this order follows the layout: our side's
        // result, role, level and KDA, then the other side's.
        assertInOrder(detail, "我方胜利", "剑客", "我", "Lv.30", "8 / 2 / 6", "对方失败", "法师", "Lv.22", "2 / 8 / 1");
        phone.click("数据分析");
        assertTrue(texts().containsAll(Arrays.asList("15000", "100%", "7000", "63.6%")));
        phone.click("对局");
        clickIn("recycler_view", "法师");
        assertEquals("法师", text("tv_game_name"));
        assertEquals("10", text("tv_zcc"));
        phone.back();
        phone.back();

        phone.click("ly_hero"); // below the profile's rows: scrolled to, as a user would
        phone.settle(700);
        assertTrue(phone.current() instanceof UserHeroActivity);
        List<String> heroes = texts();
        assertTrue(heroes.containsAll(Arrays.asList("铁甲卫士", "疾风剑客")));
        assertTrue(!heroes.contains(phone.current().getString(R.string.role_no_hero)));
        phone.back();

        phone.click("ly_skin"); // below the profile's rows: scrolled to, as a user would
        phone.settle(700);
        clickIn("recycler_view", "疾风剑客·原画");
        tap("civ_skin_logo");
        phone.click("iv_down_load");
        phone.advance(11000);
        assertEquals("the skin is saved", phone.current().getString(R.string.role_skin_down_suc), ((TextView) phone.find("tv_msg")).getText().toString());
        phone.back();
        phone.back();
        phone.back();

        // Back on the profile: switches to the PvE view, then opens the full adventure list.
        tap("iv_right2");
        tap("tv_mx_all");
        assertInOrder(texts(), "第一章", "村口", "山道", "第二章");
    }

    @Test
    public void rolesAreFoundByNameBoundMadeDefaultAndUnbound() {
        toMain();
        openRoleManage();
        unbindAll();
        // unbindAll left the list empty, so 剑客 is bound first and becomes the default, as the
        // check after binding 法师 shows.
        phone.click("绑定角色");
        search("剑");
        for (View row : rows()) {
            assertNull("a search result shows as not chosen", shownIn(row, R.id.iv_select));
        }
        clickInRow("剑客", "tv_banding");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        search("法");
        clickInRow("法师", "tv_banding");
        assertEquals("剑客", defaultRole());

        // tv_game_state, once confirmed, makes 法师 the default.
        clickInRow("法师", "tv_game_state");
        confirm();
        assertEquals("法师", defaultRole());
        // Unbinding the default leaves 剑客 as the only bound role, and it becomes the default.
        clickInRow("法师", "tv_unband");
        confirm();
        assertEquals(Arrays.asList("剑客"), boundRoles());
        assertEquals("the role left becomes the default", "剑客", defaultRole());
    }

    /** Logs in with the seed account and lets Main come up. */
    private Activity toMain() {
        // Polls the clock in 1000-step advances, for at most 12 steps, until the login screen is
        // current. If it never comes, the typing goes on against whatever screen is shown, and the
        // MainActivity check fails.
        phone.launch(null);
        for (int i = 0; i < 12 && !(phone.current() instanceof LoginActitity); i++) {
            phone.advance(1000);
        }
        phone.type("et_phone", "13800000001");
        phone.type("et_pwd", "123456");
        phone.click("icon_select");
        phone.click("tv_login");
        phone.settle(1500);
        assertTrue(phone.current() instanceof MainActivity);
        return phone.current();
    }

    /** The first view with this id that is on screen (the main tabs share header ids). */
    private View shown(String id) {
        // Looks the id name up in the current activity's resources; getIdentifier returns 0 for a
        // name it does not know.
        Activity a = phone.current();
        return shownIn(a.getWindow().getDecorView(), a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /**
     * Pre-order search that returns the first VISIBLE view with the id. Any view that is not
     * VISIBLE prunes its subtree, so views inside hidden tabs never match.
     */
    private static View shownIn(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownIn(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Unlike a bare performClick, this asserts first, and the message carries the driver's
     * description of the screen. After the click it settles for 1000 and follows.
     */
    private void tap(String id) {
        View v = shown(id);
        assertNotNull("no view " + id + " on " + phone.describe(), v);
        v.performClick();
        phone.settle(1000);
        phone.follow();
    }

    /**
     * Throws when the view is missing or is not a TextView, so absence is checked with
     * assertNull(shown(...)) instead.
     */
    private String text(String id) {
        return ((TextView) shown(id)).getText().toString();
    }

    /** The texts on screen, with lists laid out in full. */
    private List<String> texts() {
        return texts(null);
    }

    /** The texts on screen inside the shown view with this id (all, for null), with lists laid out in full. */
    private List<String> texts(String id) {
        View root = phone.current().getWindow().getDecorView();
        // An exact 720 by 6000 layout makes the lists bind rows for a much taller area than the
        // screen, so rows below the fold exist as children to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        List<String> out = new ArrayList<>();
        // With an id, shown is looked up after the tall layout, and the id must name a visible
        // view there.
        collect(id == null ? root : shown(id), out);
        root.requestLayout(); // back to the screen's own size on its next frame
        return out;
    }

    /** Clicks the text inside the shown view with this id, laid out in full. */
    private void clickIn(String id, String text) {
        texts(id);
        // texts(id) above does the tall layout first, so a row below the fold can be found here.
        View v = findText(shown(id), text);
        assertNotNull(text + " in " + id, v);
        // Climbs the parents until one is clickable, so a click on a row's text reaches the
        // listener that is set on an ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        phone.settle(1000);
        phone.follow();
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match through contentEquals, tried in pre-order on visible views only; the first
        // match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Appends non-empty texts in pre-order, and assertInOrder relies on that order. EditText is
     * skipped so that typed input and hints are not counted, and hidden subtrees are pruned.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The title on the list's pinned group header, as last drawn. */
    private String pinnedTitle(String id) throws ReflectiveOperationException {
        // PinnedHeaderListView keeps its header in a private field, read here by reflection.
        Field header = PinnedHeaderListView.class.getDeclaredField("pinnedHeader");
        header.setAccessible(true);
        List<String> out = new ArrayList<>();
        collect((View) header.get(shown(id)), out);
        // The first non-empty text in the header is the title; get(0) throws when the header shows
        // none.
        return out.get(0);
    }

    /**
     * Each expected text must come after the previous match, with gaps allowed. For [a, b, a, c]
     * and expected a, c: at starts at -1, a is found at index 0 so at becomes 0, then c is found
     * at index 2 of [b, a, c], so at becomes 0 + 2 + 1 = 3.
     */
    private static void assertInOrder(List<String> texts, String... expected) {
        int at = -1;
        for (String e : expected) {
            int next = texts.subList(at + 1, texts.size()).indexOf(e);
            assertTrue(e + " after " + (at < 0 ? "start" : texts.get(at)) + " in " + texts, next >= 0);
            at += next + 1;
        }
    }

    /** Opens role management from the drawer (管理角色, or 绑定角色 while no role is bound). */
    private void openRoleManage() {
        tap("iv_set");
        phone.advance(600);
        // tv_manager is shown only while a role is bound; otherwise the drawer offers
        // tv_banding_other.
        tap(shown("tv_manager") != null ? "tv_manager" : "tv_banding_other");
        phone.advance(600);
        assertTrue(phone.describe(), phone.current() instanceof RoleManageActivity);
    }

    /** Binds the seed roles 剑客 (the default, as the first bound) and 法师 through role management, then returns. */
    private void bindSeedRoles() {
        openRoleManage();
        // Clearing first makes 剑客 the first role bound, and so the default, whatever an earlier
        // run left on the server.
        unbindAll();
        phone.click("绑定角色");
        search("剑");
        clickInRow("剑客", "tv_banding");
        search("法");
        clickInRow("法师", "tv_banding");
        phone.back();
        phone.settle(1500);
    }

    private void unbindAll() {
        // The names are read once before the loop, and each unbind is confirmed in its dialog; the
        // closing assert proves the list ends up empty.
        for (String role : boundRoles()) {
            clickInRow(role, "tv_unband");
            confirm();
        }
        assertEquals(new ArrayList<String>(), boundRoles());
    }

    /**
     * Clicks the dialog's confirm button and waits 1200 for the request and the list refresh.
     */
    private void confirm() {
        phone.click("tv_confirm");
        phone.settle(1200);
    }

    /** Names in the role management list (rows with an unbind button). */
    private List<String> boundRoles() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            // A row counts as bound only when its unbind button is shown. Search results also sit
            // in RecyclerView rows, but without that button.
            if (shownIn(row, R.id.tv_unband) != null) {
                names.add(((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
            }
        }
        return names;
    }

    private String defaultRole() {
        for (View row : rows()) {
            // The default is the bound row that also shows tv_big; null when no bound row does.
            if (shownIn(row, R.id.tv_unband) != null && shownIn(row, R.id.tv_big) != null) {
                return ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString();
            }
        }
        return null;
    }

    private List<View> rows() {
        // texts() is called only for its tall layout, so rows off screen exist before they are
        // collected.
        texts();
        List<View> rows = new ArrayList<>();
        rowsIn(phone.current().getWindow().getDecorView(), rows);
        return rows;
    }

    /**
     * Any visible view whose parent is a RecyclerView counts as a row. Rows are not descended
     * into, so nested lists inside a row add nothing.
     */
    private static void rowsIn(View v, List<View> rows) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getParent() instanceof RecyclerView) {
            rows.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rowsIn(((ViewGroup) v).getChildAt(i), rows);
            }
        }
    }

    private void search(String name) {
        // Types the name and presses enter on et_name, then settles for the search reply.
        phone.advance(600); // the pager slides to the search page
        phone.type("et_name", name);
        phone.enter("et_name");
        phone.settle(1000);
    }

    /** Clicks the shown view with this id in the list row that shows the text. */
    private void clickInRow(String text, String id) {
        int viewId = phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName());
        // The first row that has both a shown view with the id and the text gets the click; when
        // none does, an AssertionError describes the screen.
        for (View row : rows()) {
            View target = shownIn(row, viewId);
            if (target != null && findText(row, text) != null) {
                target.performClick();
                phone.settle(1500);
                phone.follow();
                return;
            }
        }
        throw new AssertionError("no row " + text + " with " + id + " on " + phone.describe());
    }
}
