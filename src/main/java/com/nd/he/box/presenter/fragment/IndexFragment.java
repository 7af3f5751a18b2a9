/*
 * Hosts the news section: a tab bar over a pager of six child fragments, with a header that has a
 * drawer button and a search button. TabPagerAdapter pairs the titles in names with the fragments
 * list by index, and selecting a tab logs one analytics event per position. The fragment also
 * listens on the default EventBus to update the header avatar, the message indicator and the
 * activity indicator.
 */
package com.nd.he.box.presenter.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.he.box.R;
import com.nd.he.box.adapter.TabPagerAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.activity.SearchNewsActivity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.IndexFragDelegate;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class IndexFragment extends BaseFragment<IndexFragDelegate> {

    /**
     * Titles by position. They must stay in the same order as the fragments added in initValue,
     * because the adapter pairs the two by index.
     */
    private String[] names = new String[]{"最新", "游戏库", "冒险模式", "视频", "公告", "新闻"};
    /**
     * Filled in initValue, in the same order as names.
     */
    private ArrayList<Fragment> fragments        = new ArrayList<>();
    private TabPagerAdapter     pagerAdapter;

    @Override
    protected Class<IndexFragDelegate> getDelegateClass() {
        return IndexFragDelegate.class;
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValue() {
        super.initValue();
        NewsFragment fragmentIndex = new NewsFragment();
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        PVEFragment pveFragment = new PVEFragment();
        NewsVideoFragment videoFragment = new NewsVideoFragment();
        // The two NewsTypeFragment instances differ only in the number passed in: the one built
        // with 3 is at position 4 and the one built with 1 is at position 5.
        NewsTypeFragment noticefragment = new NewsTypeFragment(3);
        NewsTypeFragment newsfragment = new NewsTypeFragment(1);

        fragments.add(fragmentIndex);
        fragments.add(discoveryFragment);
        fragments.add(pveFragment);
        fragments.add(videoFragment);
        fragments.add(noticefragment);
        fragments.add(newsfragment);

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, names);
        viewDelegate.setPagerAdapter(pagerAdapter, names);

        viewDelegate.setTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 to 5 map one-to-one to the tabs above, and any other position logs
                // nothing. A new tab needs its own case here to be tracked.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(activity, "news_zx");
                        break;
                    case 1:
                        MobclickAgent.onEvent(activity, "news_game");
                        break;
                    case 2:
                        MobclickAgent.onEvent(activity, "news_pve");
                        break;
                    case 3:
                        MobclickAgent.onEvent(activity, "news_video");
                        break;
                    case 4:
                        MobclickAgent.onEvent(activity, "news_announce");
                        break;
                    case 5:
                        MobclickAgent.onEvent(activity, "news_xw");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Sends both header buttons to onClick below.
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set, R.id.iv_right});
    }

    @Override
    protected void setInputMode() {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_set:
                MobclickAgent.onEvent(activity, "slip");
                viewDelegate.postNotifyDrawer();
                break;
            case R.id.iv_right:
                SearchNewsActivity.startAcitvity(activity);
                break;
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead eventBus) {
        // An empty headUrl means the event only sets the message indicator from changed. Otherwise
        // only the avatar is reloaded, and changed is ignored.
        if (StringUtil.isEmpty(eventBus.headUrl)) {
            viewDelegate.setMsgVisible(eventBus.changed);
        } else {
            viewDelegate.loadAvatar(eventBus.headUrl);
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserActivity eventbus) {
        viewDelegate.setActivityVisible(eventbus.active);
    }
}
