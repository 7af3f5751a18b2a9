package com.nd.he.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.he.box.presenter.activity.BattleDetailActivity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.presenter.activity.PVEHeroDetailActivity;
import com.nd.he.box.presenter.activity.UserHeroActivity;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.stub.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs A8 (hero library), A9 (adventure), A16 (profile), A17 (battles, heroes, adventures) and A18 (roles), from the
 * launcher with the seed account and the game server's seed roles 剑客 and 法师.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private final AppDriver phone = new AppDriver();

    @Before
    public void setUp() {
        StubServers.start();
    }

    @Test
    public void heroLibraryFiltersHeroesShowsTheWeeksFreeHeroesAndGroupsFinalItems() {
        toMain();
        phone.click("游戏库");
        assertTrue(texts("herolist").containsAll(Arrays.asList("铁甲卫士", "疾风剑客", "寒冰法师", "月光祭司")));
        tap("tkbtn1");
        List<String> tanks = texts("herolist");
        assertTrue(tanks.containsAll(Arrays.asList("铁甲卫士", "岩石巨人")));
        assertTrue(!tanks.contains("疾风剑客") && !tanks.contains("寒冰法师"));
        tap("tkbtn1");

        phone.click("rbTabWeekFree");
        phone.settle(1000);
        List<String> free = texts("rlv_free_hero");
        assertTrue(free.containsAll(Arrays.asList("铁甲卫士", "森林游侠", "寒冰法师"))
                || free.containsAll(Arrays.asList("雷霆战将", "疾风剑客", "月光祭司")));

        phone.click("rbTabItem");
        tap("tv_change_item");
        tap("tv_change_item_2");
        List<String> items = texts("itemlist");
        // each final group under its title: 物理, 法系, 坦克 and 辅助 items from the game database
        assertInOrder(items, "物理", "裂空之刃", "破晓战斧", "法系", "星辰法典", "灵魂之书", "坦克", "山岳之盾", "霜冻护手",
                "辅助", "守护者之戒", "王者旗帜");

        phone.click("rbTabHero");
        clickIn("herolist", "疾风剑客");
        assertTrue(phone.current() instanceof HeroDetailActivity);
        assertTrue(texts().containsAll(Arrays.asList("疾风剑客", "疾风剑客·Q技", "疾风剑客·R技")));
    }

    @Test
    public void adventureListsAndSearchesPveHeroesOpensOneAndTheGuidePages() {
        toMain();
        phone.click("冒险模式");
        assertTrue(texts("pve_herolist").containsAll(Arrays.asList("铁甲卫士", "寒冰法师", "月光祭司")));
        View page = shown("pve_herolist");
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
        assertEquals(AppConfig.PVE_HD_URL, shadowOf((WebView) shown("wv_hd")).getLastLoadedUrl());
    }

    /** Logs in with the seed account and lets Main come up. */
    private Activity toMain() {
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
        Activity a = phone.current();
        return shownIn(a.getWindow().getDecorView(), a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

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

    private void tap(String id) {
        View v = shown(id);
        assertNotNull("no view " + id + " on " + phone.describe(), v);
        v.performClick();
        phone.settle(1000);
        phone.follow();
    }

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
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        List<String> out = new ArrayList<>();
        collect(id == null ? root : shown(id), out);
        return out;
    }

    /** Clicks the text inside the shown view with this id, laid out in full. */
    private void clickIn(String id, String text) {
        texts(id);
        View v = findText(shown(id), text);
        assertNotNull(text + " in " + id, v);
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

    private static void assertInOrder(List<String> texts, String... expected) {
        int at = -1;
        for (String e : expected) {
            int next = texts.subList(at + 1, texts.size()).indexOf(e);
            assertTrue(e + " after " + (at < 0 ? "start" : texts.get(at)) + " in " + texts, next >= 0);
            at += next + 1;
        }
    }

    private void search(String name) {
        EditText input = (EditText) shown("et_name");
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle(1000);
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private void clickInRow(String text, String id) {
        View v = phone.find(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.findViewById(phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName())).performClick();
        phone.settle(1000);
        phone.follow();
    }
}
