/*
 * Hosts the live TV lists: a tab bar over five TVvideoFragment pages, one per platform key, with a
 * drawer button in the header. Each page receives its platform key through its arguments, and the
 * titles in names are paired with the pages by index. It listens on the default EventBus to update
 * the avatar, the message indicator and the activity indicator.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.adapter.TabPagerAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.MainTVDelegate;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainTVFragment extends BaseFragment<MainTVDelegate> {

    private TabPagerAdapter      pagerAdapter;
    private ArrayList<Fragment>  fragments        = new ArrayList<>();
    /**
     * The order must match the addFragment calls in initValue: the first title goes with the empty
     * platform key.
     */
    private String[]             names            = new String[]{"全部", "虎牙", "触手", "龙珠", "斗鱼"};

    @Override
    protected Class<MainTVDelegate> getDelegateClass() {
        return MainTVDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // The first tab passes an empty string as its platform, not a missing argument.
        addFragment("");
        addFragment("huya");
        addFragment("chushou");
        addFragment("longzhu");
        addFragment("douyu");

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, names);
        viewDelegate.setPagerAdapter(pagerAdapter, names);
    }

    /**
     * Each call appends one page, so the order of the calls sets the order of the tabs.
     */
    private void addFragment(String platform) {
        TVvideoFragment fragment = new TVvideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("platform", platform);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        // Only the drawer button is sent to onClick here.
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set});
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

    public void onEventMainThread(EventBusManager.NotifyUserHead eventBus){
        // An empty headUrl sets the message indicator from changed. Otherwise only the avatar is
        // reloaded.
        if(StringUtil.isEmpty(eventBus.headUrl)){
            viewDelegate.setMsgVisible(eventBus.changed);
        }else {
            viewDelegate.loadAvatar(eventBus.headUrl);
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserActivity eventbus){
        viewDelegate.setActivityVisible(eventbus.active);
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Without this registration, neither onEventMainThread handler is called.
        EventBus.getDefault().register(this);
    }
}
