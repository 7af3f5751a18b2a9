/*
 * Builds the community screen from three CommunityTypeFragment pages, one for each post type 0, 1
 * and 2. The pages go into a TabPagerAdapter, and the delegate shows them as tabs titled from
 * names. Clicks on the settings and right-hand icons are routed through onClick. User-head and
 * activity events from EventBus arrive on the main thread and toggle icons or load the avatar, but
 * only after registeredEventBus has registered this fragment.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.adapter.TabPagerAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.CommunityDelegate;
import com.nd.he.box.widget.dialog.CommunityPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityFragment extends BaseFragment<CommunityDelegate> {

    private TabPagerAdapter pagerAdapter;
    private CommunityPop pop;
    /**
     * Tab titles; index i titles the page built by addFragment(i), so this order must match the
     * calls in initValue.
     */
    private String[] names = {"全部", "图文", "短视频"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected Class<CommunityDelegate> getDelegateClass() {
        return CommunityDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // One popup is created per initValue and reused by every right-icon click.
        pop = new CommunityPop(activity);
        addFragment(0);
        addFragment(1);
        addFragment(2);
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments,names);
        viewDelegate.setPagerAdapter(pagerAdapter, names);
    }

    private void addFragment(int type) {
        CommunityTypeFragment fragment = new CommunityTypeFragment();
        Bundle bundle = new Bundle();
        // CommunityTypeFragment reads this key in getIntentData as its postType; the value 0, 1 or
        // 2 also equals the page's tab index.
        bundle.putInt(CommunityTypeFragment.TYPE, type);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both ids are delivered to onClick below.
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set, R.id.iv_right});
    }

    /**
     * An event without a head URL is an unread-message notice: its changed flag shows or hides
     * the message icon. Otherwise the URL is shown.
     */
    public void onEventMainThread(EventBusManager.NotifyUserHead event) {
        if (StringUtil.isEmpty(event.headUrl)) {
            viewDelegate.setMsgVisible(event.changed);
        } else {
            viewDelegate.loadAvatar(event.headUrl);
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserActivity event) {
        // Shows or hides the activity indicator straight from the event's active flag.
        viewDelegate.setActivityVisible(event.active);
    }


    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Registers with the default bus so that both onEventMainThread handlers start receiving
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_set:
                // Logs the "slip" analytics event before asking the delegate to post the drawer
                // notice.
                MobclickAgent.onEvent(activity, "slip");
                viewDelegate.postNotifyDrawer();
                break;
            case R.id.iv_right:
                // visitors only get a tip, logged-in users see the popup
                if (!CommonUI.isVisitor(activity, activity.getResources().getString(R.string.common_visitor_tip2))) {
                    viewDelegate.showPop(pop);
                }
                break;
            default:
                break;

        }
    }
}
