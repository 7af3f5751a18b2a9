/*
 * Sets up the match screen: a titled header list plus a horizontal recycler_head strip of game
 * banners. initViews makes the strip horizontal linear and refreshes the avatar. showGames makes
 * the strip visible, refills the given adapter and attaches it.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.adapter.GameBannerAdapter;
import com.nd.he.box.model.entity.GameEntry;
import com.nd.he.box.presenter.base.MainHeaderDelegate;

import java.util.List;

public class MatchFragDelegate extends MainHeaderDelegate {

    private RecyclerView recyclerHead;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle(R.string.fragment_title_2);

        recyclerHead = findView(R.id.recycler_head);

        recyclerView.setHasFixedSize(false);
        applyLayout(recyclerHead, LAYOUT_HORIZONTAL_LINEAR, 0);

        refreshAvatar();
    }

    public void showGames(GameBannerAdapter bannerHeaderAdapter, List<GameEntry> gameEntries)
    {
        showList();
        // Clearing first makes the new entries replace, rather than append to, whatever the
        // adapter already held.
        bannerHeaderAdapter.clear();
        bannerHeaderAdapter.addAll(gameEntries);
        recyclerHead.setAdapter(bannerHeaderAdapter);
    }

    public void hideList()
    {
        recyclerHead.setVisibility(View.GONE);
    }

    public void showList()
    {
        recyclerHead.setVisibility(View.VISIBLE);
    }
}
