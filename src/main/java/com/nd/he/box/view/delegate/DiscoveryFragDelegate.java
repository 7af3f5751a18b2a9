/*
 * Drives the discovery screen, which switches among three modes: hero search with a pinned-header
 * list and a horizontal filter strip, item search with a grouped item list and a two-option
 * dropdown, and a weekly-free hero grid with the search area hidden. The caller reacts to tab
 * changes by calling showHeroSearch, showItemSearch or hideAll, and each of these sets visibility
 * on the same shared views. Hero results come from filterHeroes, which combines the trimmed
 * keyword with eight boolean filter flags and feeds the adapter built by setHeroList. Item results
 * come from setItemGroups or filterItems. initViews must run before the view methods, since they
 * touch views it looks up.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedHeaderListView;
import com.nd.he.box.R;
import com.nd.he.box.adapter.HeroFreeAdapter;
import com.nd.he.box.adapter.HeroListAdapter;
import com.nd.he.box.adapter.ItemListAdapter;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 界面视图控制
 */
public class DiscoveryFragDelegate extends RecyclerRefreshDelegate {
    /**
     * Tab group whose check changes go to the listener passed to setOnTabCheckedListener.
     */
    private RadioGroup discoveryTabGroup;

    RadioButton heroTab,
            weekFreeTab,
            itemTab;

    private PinnedHeaderListView heroListView;
    private HorizontalScrollView heroScroll;
    private EditText keywordInput;
    private ImageView clearInputButton;
    private TextView changeItemText;
    private View changeItemMask;
    private TextView changeItemOptionText;
    private PinnedHeaderListView itemListView;
    private LinearLayout searchLayout;
    private LinearLayout freeTitleLayout;

    private TextView heroHeadText;
    private RecyclerView freeHeroList;
    /**
     * Built once in initViews with no data, then reused by setItemGroups, setItemList and
     * filterItems.
     */
    private ItemListAdapter itemAdapter;
    /**
     * Null until setHeroList runs; filterHeroes checks for null, so filtering before then only
     * hides the free-hero area.
     */
    private HeroListAdapter heroAdapter;

    /**
     * Holds the trimmed input from the last filterHeroes or filterItems call.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initViews() {
        // The header is turned off before the base class setup runs.
        setHeaderEnabled(false);
        super.initViews();

        discoveryTabGroup = (RadioGroup) findView(R.id.rg_discovery);
        heroTab = (RadioButton) findView(R.id.rbTabHero);
        weekFreeTab = (RadioButton) findView(R.id.rbTabWeekFree);
        itemTab = (RadioButton) findView(R.id.rbTabItem);
        heroScroll = (HorizontalScrollView) findView(R.id.hero_hslv);
        changeItemText = (TextView) findView(R.id.tv_change_item);
        changeItemMask = findView(R.id.view);
        changeItemOptionText = (TextView) findView(R.id.tv_change_item_2);
        clearInputButton = (ImageView) findView(R.id.clear_input);

        // The hero and item lists are looked up here, before the item adapter below is attached to
        // itemListView.
        initHeroViews();
        initItemList();

        freeTitleLayout = (LinearLayout) findView(R.id.ll_free_title);
        freeHeroList = (RecyclerView) findView(R.id.rlv_free_hero);
        // Lays the free-hero list out through applyLayout with LAYOUT_GRID and 5.
        applyLayout(freeHeroList, LAYOUT_GRID, 5);

        heroHeadText = (TextView) findView(R.id.heroheadtv);
        heroHeadText.setText("周免英雄");
        searchLayout = (LinearLayout) findView(R.id.ll_search);

        // Starts with null data; groups arrive later through setItemGroups or filterItems.
        itemAdapter = new ItemListAdapter(null, getContext());
        itemListView.setAdapter(itemAdapter);

        // The free-hero area stays hidden until hideAll, or setFreeHeroList with a non-empty list,
        // shows it.
        hideFreeHeroArea();
    }

    @Override
    public void initData() {
        super.initData();
        // The input starts with the hero-search hint.
        setHeroHint();
    }

    public void setOnTabCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        discoveryTabGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Public, so code outside the delegate can attach handlers to these views or change their
     * selection directly.
     */
    public TextView jzButton;
    public TextView ycButton;
    public TextView tjButton;
    public TextView hqButton;
    public TextView bfButton;
    public TextView kzButton;
    public TextView yzButton;
    public TextView tkButton;
    /**
     * Eight filter flags, set through the setters at the end of the class and read by filterHeroes
     * and hasAnyFilter.
     */
    boolean jzFilter = false;
    boolean ycFilter = false;
    boolean moveToFilter = false;
    boolean controlFilter = false;
    boolean runForGankFilter = false;
    boolean tankFilter = false;
    boolean longAfterFilter = false;
    boolean bombFilter = false;


    private void initHeroViews() {
        jzButton = (TextView) findView(R.id.jzbtn1);
        ycButton = (TextView) findView(R.id.ycbtn1);
        tjButton = (TextView) findView(R.id.tjbtn1);
        hqButton = (TextView) findView(R.id.hqbtn1);
        bfButton = (TextView) findView(R.id.bfbtn1);
        kzButton = (TextView) findView(R.id.kzbtn1);
        yzButton = (TextView) findView(R.id.yzbtn1);
        tkButton = (TextView) findView(R.id.tkbtn1);
        heroListView = (PinnedHeaderListView) findView(R.id.herolist);
        keywordInput = (EditText) findView(R.id.key_word);
        // Hides the soft keyboard whenever the keyword box loses focus.
        keywordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(keywordInput.getContext(), keywordInput);
                }
            }
        });
    }

    /**
     * 设置为英雄搜索模式
     */
    public void showHeroSearch() {
        // Only text that is non-blank after trimming is cleared, so switching back to heroes drops
        // a leftover item keyword, while whitespace-only input is left alone.
        if (!StringUtil.isEmpty(keywordInput.getText().toString().trim())) {
            clearKeyword();
        }
        hideFreeHeroArea();
        setHeroHint();
        // The hero list and filter strip are shown; the item list, the dropdown trigger, the mask
        // and the option text are hidden.
        setViewVisible(heroListView, true);
        setViewVisible(heroScroll, true);
        setViewVisible(itemListView, false);
        setViewVisible(changeItemText, false);
        setViewVisible(changeItemMask, false);
        setViewVisible(changeItemOptionText, false);
        setViewVisible(searchLayout, true);

    }

    /**
     * 隐藏搜索区域，只显示周免英雄
     */
    public void hideAll() {
        // Weekly-free mode: every search view and the dropdown are hidden, and only the free-hero
        // title and grid show.
        setViewVisible(heroListView, false);
        setViewVisible(heroScroll, false);
        setViewVisible(itemListView, false);
        setViewVisible(searchLayout, false);
        setChangeItemVisible(false);
        showFreeHeroArea();
    }

    /**
     * 设置为装备搜索模式
     */
    public void showItemSearch() {
        // Unlike showHeroSearch, the keyword is kept and the mask and option text are left as they
        // were; only the trigger text is made visible.
        hideFreeHeroArea();
        setItemHint();
        setViewVisible(searchLayout, true);
        setViewVisible(heroListView, false);
        setViewVisible(heroScroll, false);
        setViewVisible(itemListView, true);
        setViewVisible(changeItemText, true);
    }


    private void initItemList() {
        itemListView = (PinnedHeaderListView) findView(R.id.itemlist);
    }

    private void highlightTab(RadioGroup rg, int checkedId) {
        // 设置大小
        int c = rg.getChildCount();
        for (int i = 0; i < c; i++) {
            ((RadioButton) rg.getChildAt(i)).setTextSize(14);
            int id = rg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) rg.findViewById(id);

            if (id == checkedId) {
                rb.setTextSize(16);
            }
        }
    }

    /**
     * 处理触摸事件
     *
     * @param ev
     */
    public void handleTouchOutside(MotionEvent ev) {
        // 触摸位置不在文本区域范围内
        if (isTouchOutside(changeItemText, ev)) {
            // Closes the dropdown (mask and option text) when the touch falls outside the box
            // covering the trigger and the option.
            setChangeItemVisible(false);
        }
    }

    /**
     * 触摸区域是否在文本范围外
     *
     * @param viewText
     * @param ev
     * @return
     */
    public boolean isTouchOutside(View viewText, MotionEvent ev) {

        // Returns false, meaning the touch counts as inside, when either view is missing or the
        // view is not a TextView, so the dropdown is left as is.
        if (viewText != null && (viewText instanceof TextView) && changeItemOptionText != null) {
            // 获取当前控件的位置
            int location[] = {0, 0};
            viewText.getLocationInWindow(location);
            int left = location[0];  //获取控件左上角的X坐标
            int top = location[1];//获取控件左上角的Y坐标
            // The box runs from the trigger's top down past the option text's height, because the
            // option sits below the trigger; e.g. top 200 with heights 40 and 40 gives a bottom of
            // 280.
            int bottom = top + viewText.getHeight() + changeItemOptionText.getHeight();
            int right = left + viewText.getWidth();

            // 当前触摸的xy坐标是否在位置区域内
            boolean insideX = ev.getX() > left && ev.getX() < right;
            boolean insideY = ev.getY() > top && ev.getY() < bottom;

            // Because both comparisons are strict, a touch exactly on an edge counts as outside.
            return !(insideX && insideY);

        }

        return false;
    }


    public void addKeywordWatcher(TextWatcher textWatcher) {
        keywordInput.addTextChangedListener(textWatcher);
    }

    public void setKeyword(String key) {
        keywordInput.setText(key);
        // Puts the cursor after the new text; key must be non-null because its length is read.
        keywordInput.setSelection(key.length());
    }

    public void clearKeyword() {
        keywordInput.setText("");
    }

    public String getKeyword() {
        // Trimmed, so "  ab " returns "ab" and blank input returns an empty string.
        return keywordInput.getText().toString().trim();
    }

    public void showClearButton() {
        clearInputButton.setVisibility(View.VISIBLE);
    }

    public void hideClearButton() {
        clearInputButton.setVisibility(View.GONE);
    }

    public void setChangeItemClickable(boolean clickable) {
        changeItemText.setClickable(clickable);
    }

    public void setHeroList(List<HeroTable> list) {
        // Each call replaces any old adapter with a new one, and filterHeroes later feeds this
        // adapter.
        heroAdapter = new HeroListAdapter(list, keywordInput.getContext());
        heroListView.setAdapter(heroAdapter);
    }

    private List<HeroTable> heroes;


    public void setFreeHeroList(HeroFreeAdapter adapter, List<HeroTable> freeHeroes) {
        // Remembered even when null or empty.
        heroes = freeHeroes;

        // A null adapter, or a null or empty list, hides the area instead of showing an empty
        // grid.
        if (adapter != null && freeHeroes != null && freeHeroes.size() > 0) {
            if (adapter.getData() != null) {
                // The adapter's current list is emptied before the new one is set.
                adapter.getData().clear();
            }
            adapter.setData(freeHeroes);
            freeHeroList.setAdapter(adapter);
            showFreeHeroArea();
        } else {
            hideFreeHeroArea();
        }
    }

    private void showFreeHeroArea() {

        freeTitleLayout.setVisibility(View.VISIBLE);
        freeHeroList.setVisibility(View.VISIBLE);
    }

    private void hideFreeHeroArea() {

        freeTitleLayout.setVisibility(View.GONE);
        freeHeroList.setVisibility(View.GONE);
    }

    /**
     * 设置默认的搜索英雄hint
     */
    private void setHeroHint() {
        keywordInput.setHint(getContext().getString(R.string.et_hero_hint));
    }

    /**
     * 设置默认的搜索装备hint
     */
    private void setItemHint() {
        keywordInput.setHint(getContext().getString(R.string.et_item_hint));
    }

    public void setItemGroups(List<ItemTable> wlitems, List<ItemTable> fxitems, List<ItemTable> tankitems, List<ItemTable> fzitems) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        List<ItemTable> items = new ArrayList<>();

        // A group is added only when non-empty, so titles.get(i) and counts.get(i) describe the
        // i-th run of items; e.g. groups of 3, 0, 2 and 1 give three titles, counts [3, 2, 1] and
        // six items, and the empty group gets no section.
        if (wlitems != null && wlitems.size() > 0) {
            titles.add(getContext().getString(R.string.wl_final));
            counts.add(wlitems.size());
            items.addAll(wlitems);
        }
        if (fxitems != null && fxitems.size() > 0) {
            titles.add(getContext().getString(R.string.fx_final));
            counts.add(fxitems.size());
            items.addAll(fxitems);
        }
        if (tankitems != null && tankitems.size() > 0) {
            titles.add(getContext().getString(R.string.tank_final));
            counts.add(tankitems.size());
            items.addAll(tankitems);
        }
        if (fzitems != null && fzitems.size() > 0) {
            titles.add(getContext().getString(R.string.fz_final));
            counts.add(fzitems.size());
            items.addAll(fzitems);
        }
        itemAdapter.setSectionCounts(counts);
        itemAdapter.setSectionTitles(titles);
        itemAdapter.updateItems(items, false);
    }

    public String getChangeItemText() {
        return changeItemText.getText().toString().trim();
    }

    public void toggleChangeItem() {
        // Flips the dropdown: it is shown when the option text is not VISIBLE (GONE or INVISIBLE),
        // and hidden when it is.
        setChangeItemVisible(changeItemOptionText.getVisibility() == View.VISIBLE ? false : true);
    }

    public void switchChangeItem(String sel) {
        setChangeItemVisible(false);
        // When sel equals the final_item string, the trigger shows all_item and the option shows
        // final_item; any other value, including null, gives the reverse.
        if (getContext().getString(R.string.final_item).equals(sel)) {
            changeItemText.setText(getContext().getString(R.string.all_item));
            changeItemOptionText.setText(getContext().getString(R.string.final_item));
        } else {
            changeItemText.setText(getContext().getString(R.string.final_item));
            changeItemOptionText.setText(getContext().getString(R.string.all_item));
        }
    }

    private void setChangeItemVisible(boolean visible) {
        // The mask and the option text always change together.
        setViewVisible(changeItemMask, visible);
        setViewVisible(changeItemOptionText, visible);
    }


    public void setChangeItemText(String type) {
        changeItemText.setText(type);
    }

    public void setItemList(List<ItemTable> items, boolean isUpdate) {
        // isUpdate goes straight to the adapter; setItemGroups passes false and filterItems passes
        // true.
        itemAdapter.updateItems(items, isUpdate);
    }

    public void onClearClick(int viewId) {
        // Empties the input and hides the clear button in one step.
        keywordInput.setText("");
        clearInputButton.setVisibility(View.GONE);
    }

    public void setViewSelected(boolean selected, View v) {
        // A null view is ignored.
        if (v != null) {
            if (!selected) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
        }
    }

    public void filterHeroes(boolean isOnClickFilterBtn) {
        // Reads the keyword at call time, so the text and the flags must be set before calling.
        keyword = keywordInput.getText().toString().trim();
        String conditions = "";
        // Each active flag appends its string resource and a comma, in a fixed order; e.g. with jz
        // and tank set, the string is the jz text, a comma, the tank text and a comma before
        // trimming.
        if (jzFilter) {
            conditions = getContext().getString(R.string.jz) + ",";
        }
        if (ycFilter) {
            conditions = conditions + getContext().getString(R.string.yc) + ",";
        }
        if (moveToFilter) {
            conditions = conditions + getContext().getString(R.string.moveto) + ",";
        }
        if (controlFilter) {
            conditions = conditions + getContext().getString(R.string.control) + ",";
        }
        if (runForGankFilter) {
            conditions = conditions + getContext().getString(R.string.runforgank) + ",";
        }
        if (tankFilter) {
            conditions = conditions + getContext().getString(R.string.tank) + ",";
        }
        if (longAfterFilter) {
            conditions = conditions + getContext().getString(R.string.longafter) + ",";
        }
        if (bombFilter) {
            conditions = conditions + getContext().getString(R.string.bomb) + ",";
        }
        if (!StringUtil.isEmpty(conditions)) {
            // conditions always ends with a comma when it is non-empty, so this removes exactly
            // that comma.
            conditions = conditions.substring(0, conditions.length() - 1);
        }
        // A blank keyword with isOnClickFilterBtn false shows the full hero list and ignores the
        // flags; a blank keyword from a filter button, or any non-blank keyword, queries with
        // keyword, flag and conditions.
        if (StringUtil.isBlank(keyword)) {
            if (isOnClickFilterBtn) {
                if (heroAdapter != null)
                    heroAdapter.setHeroes(HeroTable.getHeroListByCondition(keyword, isOnClickFilterBtn, conditions));
            } else {
                if (heroAdapter != null)
                    heroAdapter.setHeroes(HeroTable.getAllHero());
            }
        } else {
            if (heroAdapter != null)
                heroAdapter.setHeroes(HeroTable.getHeroListByCondition(keyword, isOnClickFilterBtn, conditions));
        }
        // Every hero search hides the free-hero grid.
        hideFreeHeroArea();
    }

    public void filterItems() {
        keyword = keywordInput.getText().toString().trim();
        // A blank keyword reloads every item; otherwise the keyword is wrapped in % on both sides,
        // e.g. "boots" becomes "%boots%".
        if (StringUtil.isBlank(keyword)) {
            itemAdapter.updateItems(ItemTable.getAllItems(), true);
        } else {
            itemAdapter.updateItems(ItemTable.getItemsByCondition("%" + keyword + "%"), true);
        }
    }

    public boolean hasAnyFilter() {
        // True when at least one of the eight flags is set.
        return jzFilter || ycFilter || moveToFilter || controlFilter || runForGankFilter || tankFilter || longAfterFilter || bombFilter;
    }

    /**
     * The setters change only the flag; call filterHeroes afterwards to apply it.
     */
    public void setJzFilter(boolean jzFilter) {
        this.jzFilter = jzFilter;
    }

    public void setYcFilter(boolean ycFilter) {
        this.ycFilter = ycFilter;
    }

    public void setMoveToFilter(boolean moveToFilter) {
        this.moveToFilter = moveToFilter;
    }

    public void setControlFilter(boolean controlFilter) {
        this.controlFilter = controlFilter;
    }

    public void setRunForGankFilter(boolean runForGankFilter) {
        this.runForGankFilter = runForGankFilter;
    }

    public void setTankFilter(boolean tankFilter) {
        this.tankFilter = tankFilter;
    }

    public void setLongAfterFilter(boolean longAfterFilter) {
        this.longAfterFilter = longAfterFilter;
    }

    public void setBombFilter(boolean bombFilter) {
        this.bombFilter = bombFilter;
    }
}
