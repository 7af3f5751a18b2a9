/*
 * Looks up the main screen's header, drawer, tab and pager views once in initViews and then
 * switches the header between three faces: a plain text title, a user title layout with avatar,
 * name and signature, and a tab strip bound to a ViewPager. The views found here are shared state,
 * so initViews must run before any other method, and several methods dereference them without null
 * checks. Drawer methods open, close, lock or listen to the side menu, and message and activity
 * icons stay hidden while the user is logged out.
 */
package com.nd.he.box.presenter.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.he.box.R;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.widget.CustomImageView;

import de.greenrobot.event.EventBus;

public abstract class MainHeaderDelegate extends RecyclerRefreshDelegate {

    public CustomImageView  avatarView;
    public ImageView msgIcon, activityIcon, rightIcon, rightIcon2, webBackIcon;
    public TextView titleText2;
    private View titleView;
    private DrawerLayout drawerLayout;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView downIcon;
    public RelativeLayout headLayout;

    @Override
    public void initViews() {
        // The flag is set before super.initViews() so it is already in place when the superclass
        // initialization runs.
        setHeaderEnabled(false);
        super.initViews();

        drawerLayout = findView(R.id.ly_drawer);
        avatarView = findView(R.id.iv_set);
        msgIcon = findView(R.id.iv_msg);
        activityIcon = findView(R.id.iv_have_act);
        tabLayout = findView(R.id.tab_title);
        rightIcon = findView(R.id.iv_right);
        rightIcon2 = findView(R.id.iv_right2);
        titleText2 = findView(R.id.tv_title);
        viewPager = findView(R.id.view_pager);
        webBackIcon = findView(R.id.iv_web_back);
        headLayout = findView(R.id.rl_main_head);
        titleView = findView(R.id.v_title);
        // titleLayout, headView, nameText, signText (and shareView used below) are not declared in
        // this class, so these assignments fill fields inherited from the superclass chain.
        titleLayout = findView(R.id.ly_title);
        headView = findView(R.id.iv_head);
        nameText = findView(R.id.tv_name);
        signText = findView(R.id.tv_sign);
        downIcon = findView(R.id.iv_down);
        
    }

    /**
     * Shows the plain text title and hides the tab strip and right icon; 0 is not a valid Android
     * resource id, so it yields an empty title instead of a resource lookup.
     */
    public void setTitle(int title) {
        setViewVisible(titleText2, true);
        setViewVisible(tabLayout, false);
        setViewVisible(rightIcon, false);
        if(title == 0)
            titleText2.setText("");
        else
            titleText2.setText(getStringRes(title));
    }
    
    /**
     * Swaps the text title for the user title layout, the reverse of setTitle for titleText2.
     */
    public void showTitleLayout() {
        setViewVisible(titleText2, false);
        setViewVisible(titleLayout, true);
        setViewVisible(tabLayout, false);
        setViewVisible(shareView, true);
    }

    public void showTitleBar(int title) {
        setTitle(title);
        setViewVisible(shareView, true);
    }

    public void openDrawer() {
        if(drawerLayout != null)
            drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        if(drawerLayout != null)
            drawerLayout.closeDrawers();
    }

    public void setTitleLayoutVisible(boolean visible) {
        setViewVisible(titleLayout, visible);
    }
    
    /**
     * user must not be null; headView is shown only when isGray is true, and downIcon is hidden
     * either way.
     */
    public void bindUser(UserEntity user, boolean isGray) {
        setViewVisible(titleLayout, true);
        setViewVisible(headView, isGray);
        setViewVisible(downIcon, false);
        ImageUtil.loadImage(getContext(), user.getAvatar(), headView);
        nameText.setText(user.getName());
        signText.setText(user.getSignature(getContext()));
    }

    /**
     * Unlike bindUser, this leaves titleLayout's visibility unchanged, so callers that need it
     * shown must call showTitleLayout or setTitleLayoutVisible.
     */
    public void bindNameAndSign(String name, String sign, String avatar, boolean isGray) {

        setViewVisible(headView, isGray);
        setViewVisible(downIcon, false);
        ImageUtil.loadImage(getContext(), avatar, headView);
        nameText.setText(name);
        signText.setText(sign);
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_orange_c8));

        // The casts need nameText and signText to sit directly in a RelativeLayout; other parent
        // types throw ClassCastException here.
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameText.setLayoutParams(textParams);

        RelativeLayout.LayoutParams signParams = (RelativeLayout.LayoutParams) signText.getLayoutParams();
        signParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        signText.setLayoutParams(signParams);
    }

    /**
     * 设置抽屉监听
     * */
    public void addDrawerListener(DrawerLayout.DrawerListener listener) {
        // Unlike openDrawer and closeDrawer there is no null check, so the layout must contain
        // ly_drawer.
        drawerLayout.addDrawerListener(listener);
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        tabLayout.setOnTabSelectListener(listener);
    }

    public void setPagerAdapter(PagerAdapter adapter, String[] titles) {
        viewPager.setAdapter(adapter);
        // titles is used only for its length; with 3 titles the pager keeps 3 pages on each side
        // alive, so every tab stays built.
        viewPager.setOffscreenPageLimit(titles.length);
        // The adapter must be set first because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void setMainTitleBackground(int resId) {
        // A resId of 0 means no drawable: the old background is cleared and plain white is applied
        // instead.
        if(resId != 0) {
            headLayout.setBackgroundResource(resId);
        } else {
            headLayout.setBackground(null);
            headLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * 加载头像
     * */
    public void refreshAvatar() {
        // Both checks are needed because the login flag and the stored user are read separately;
        // the avatar loads only when both hold.
        if (SharedPreUtil.getIslogin() && SharedPreUtil.getUser() != null) {
            ImageUtil.loadImage(getContext(), SharedPreUtil.getUser().getAvatar(), avatarView);
        }
    }

    /**
     * 加载头像
     * */
    public void loadAvatar(String url) {
        ImageUtil.loadImage(getContext(), url, avatarView);
    }

    /**
     * 设置消息图标
     * */
    public void setMsgVisible(boolean isShow) {
        // While logged out the icon stays hidden whatever isShow says.
        if (SharedPreUtil.getIslogin()) {
            setViewVisible(msgIcon, isShow);
        } else {
            setViewVisible(msgIcon, false);
        }
    }

    /**
     * 设置活动图标
     * */
    public void setActivityVisible(boolean isShow) {
        if (SharedPreUtil.getIslogin()) {
            setViewVisible(activityIcon, isShow);
        } else {
            setViewVisible(activityIcon, false);
        }
    }

    /**
     * 设置是否锁定左侧滑动菜单
     * */
    public void setDrawerLocked(boolean locked) {
        // Locked keeps the drawer closed and blocks swipe opening; openDrawer can still be called.
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void setTitleViewVisible(boolean isShow) {
        setViewVisible(titleView, isShow);
    }

    public void postNotifyDrawer() {
        // Posts to the default EventBus, so any registered subscriber for NotifyMainDrawer
        // receives it.
        EventBus.getDefault().post(new EventBusManager.NotifyMainDrawer());
    }
}
