/*
 * User hero list screen. It has a list with pinned section headers and a separate empty-state
 * layout whose message is set once in initViews. showEmpty shows exactly one of the two.
 */
package com.nd.he.box.view.delegate;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedHeaderListView;
import com.nd.he.box.R;
import com.nd.he.box.adapter.HeroListAdapter;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：用户英雄列表</p>
 */
public class UserHeroActDelegate extends HeaderDelegate {

    private PinnedHeaderListView heroList;
    private LinearLayout emptyLayout;
    private TextView emptyMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_heros;
    }

    @Override
    public void initViews() {
        super.initViews();
        heroList = (PinnedHeaderListView) findView(R.id.herolist);
        emptyLayout =findView(R.id.ly_empty);
        emptyMessage = findView(R.id.tv_empty_msg);
        // The empty message is set here once, so later showEmpty calls only change visibility.
        emptyMessage.setText(getStringRes(R.string.role_no_hero));
    }

    public void setHeroAdapter(HeroListAdapter adapter) {//设置英雄列表适配器
        heroList.setAdapter(adapter);
    }

    /**
     * Shows the empty layout when flag is true and the list otherwise. For example,
     * showEmpty(true) hides heroList.
     */
    public void showEmpty(boolean flag) {//显示为空视图,与英雄列表同时只能显示一个
        setViewVisible(emptyLayout, flag);
        setViewVisible(heroList, !flag);
    }
}
