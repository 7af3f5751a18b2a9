/*
 * Shows the match list as a paged pull-to-refresh list, with a banner row of games above it.
 * getAdapter creates both adapters, and the base class calls it. On each refresh getData also
 * reloads the banner, then asks MatchManager for the page at the base class's offset and limit.
 * When champion betting is enabled, onSuccess may mark one match on the first page as open before
 * the base class handles the page. The drawer button and the EventBus handlers work as on the
 * other top-level pages.
 */
package com.nd.he.box.presenter.fragment;

import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.GameBannerAdapter;
import com.nd.he.box.adapter.MatchAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameEntry;
import com.nd.he.box.model.entity.GameList;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.ServerStatus;
import com.nd.he.box.model.manager.MatchManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.MatchFragDelegate;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 赛事列表
 */

public class MatchFragment extends PullRefreshFragment<MatchEntry, MatchFragDelegate> {
    private MatchAdapter matchAdapter;
    private GameBannerAdapter bannerAdapter;

    @Override
    protected CommonAdapter getAdapter() {
        // Both adapters are created here, so bannerAdapter is null until the base class has called
        // getAdapter. getheadView passes it to showGames, so it depends on that order.
        matchAdapter = new MatchAdapter(activity, R.layout.item_match_list);
        bannerAdapter = new GameBannerAdapter(activity, R.layout.item_banner_game);
        return matchAdapter;
    }

    @Override
    protected void getData() {
        // The banner reloads only on a refresh, not when the next page is loaded.
        if (curIsRefresh) {
            getheadView();
        }
        MatchManager.getInstance().getMatchList(0, offset, limit, this);
    }

    @Override
    protected Class<MatchFragDelegate> getDelegateClass() {
        return MatchFragDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
    }

    private void getheadView() {
        // A failed banner request is ignored, and the banner row stays as it was.
        MatchManager.getInstance().getGameBannerList(0, 0, 6, new CommonCallback<CommonEntity<GameList>>() {
            @Override
            public void onSuccess(CommonEntity<GameList> entity) {
                // Null data, or a null game list, hides the banner row.
                if (entity.getData() == null) {
                    viewDelegate.hideList();
                } else {
                    ArrayList<GameEntry> gameEntries = entity.getData().getGameList();
                    if (gameEntries != null) {
                        // A blank entry flagged showMore is added to the end of the returned game
                        // list before the list goes to showGames.
                        GameEntry gameEntry = new GameEntry();
                        gameEntry.setShowMore(true);
                        gameEntries.add(gameEntry);
                        viewDelegate.showGames(bannerAdapter, entity.getData().getGameList());
                    } else {
                        viewDelegate.hideList();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set});
    }

    @Override
    public void onSuccess(CommonEntity<MatchEntry> object) {
        // Applies only to the first page (curPage 0), with the champion-bet flag on and data
        // present.
        if (curPage == 0 && AppConfig.championBetEnabled && object.getData() != null) {
            // The data is cast to ServerStatus to reach its match list.
            ArrayList<MatchEntry> serverStatusList = ((ServerStatus) object.getData()).getList();
            for (int i = 0; i < serverStatusList.size(); i++) {
                MatchEntry matchEntry = serverStatusList.get(i);
                // Skips matches already pinned as champion bets at the top and matches with no
                // betInclude. The first remaining match is opened and the loop stops, so at most
                // one match is marked. For example, in [pinned, no bet, has bet, has bet] only
                // index 2 opens.
                if (matchEntry.isChampionBetAtTop() || matchEntry.getBetInclude() == null)
                    continue;
                matchEntry.setOpen(true);
                break;
            }
        }
        // Called after the marking, so the base class receives the updated entries.
        super.onSuccess(object);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_set:
                MobclickAgent.onEvent(activity, "slip");
                viewDelegate.postNotifyDrawer();
                break;
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead eventBus) {
        // An empty headUrl sets the message indicator from changed. Otherwise only the avatar is
        // reloaded.
        if (StringUtil.isEmpty(eventBus.headUrl)) {
            viewDelegate.setMsgVisible(eventBus.changed);
        } else {
            viewDelegate.loadAvatar(eventBus.headUrl);
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserActivity eventbus) {
        viewDelegate.setActivityVisible(eventbus.active);
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        EventBus.getDefault().register(this);
    }
}
