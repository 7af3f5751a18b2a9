/*
 * Base view delegate for screens with a shared header. initViews binds the toolbar, title, back,
 * share, right-text, user-info and line views, but only while headerEnabled is true. Presenters
 * then call initToolbar and bind back and share listeners under the same flag. The remaining
 * helpers change titles and visibility: setViewVisible uses GONE and setViewInvisible uses
 * INVISIBLE, and both ignore null views. Title and user methods call setText directly, so they
 * need the header views to have been bound.
 */
package com.nd.he.box.presenter.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.themvp.view.AppDelegate;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.NetworkUtils;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.CustomImageView;

/**
 * 描述 : 头部的委托实现
 */

public abstract class HeaderDelegate extends AppDelegate {

    public Toolbar toolbar;
    public TextView titleText;
    public TextView rightText;
    public TextView nameText;
    public TextView signText;
    public TextView attentionText;
    public ImageView backView;
    public ImageView shareView;
    public LinearLayout titleLayout;
    public CustomImageView headView;
    public RelativeLayout mainTitleLayout;
    public View lineView;
    /**
     * Read in initViews, so it must be set before then. Later changes only affect listener
     * binding and initToolbar.
     */
    private boolean headerEnabled = true; //是否初始化头部控件

    @Override
    public void initViews() {
        super.initViews();
        // Any id missing from the current layout leaves its field null; the visibility helpers
        // tolerate that, but direct setText calls do not.
        if (headerEnabled) {
            toolbar = findView(R.id.main_toolbar);
            titleText = findView(R.id.tv_title);
            titleLayout = findView(R.id.ly_title);
            headView = findView(R.id.iv_head);
            nameText = findView(R.id.tv_name);
            signText = findView(R.id.tv_sign);
            rightText = findView(R.id.tv_right);
            backView = findView(R.id.iv_back);
            mainTitleLayout = findView(R.id.rl_main_title);
            shareView = findView(R.id.iv_share);
            attentionText = findView(R.id.tv_attention);
            // The title and navigation icon are cleared so the toolbar shows only the custom
            // header views.
            if(toolbar!=null) {
                toolbar.setTitle("");
                toolbar.setNavigationIcon(null);
            }
            lineView = findView(R.id.v_line);
        }
    }

    public void onInitHeader() {

    }
    public void hideBack() {
        setViewVisible(backView, false);
    }
    public void showBack() {
        setViewVisible(backView, true);
    }

    public void initToolbar(AppCompatActivity activity) {
        // This does nothing when the header is disabled or the layout has no toolbar.
        if (headerEnabled && toolbar != null) {
            activity.setSupportActionBar(toolbar);
            toolbar.setTitle("");
            toolbar.setNavigationIcon(null);
            // setSupportActionBar has just been called, so getSupportActionBar returns this
            // toolbar's action bar; default title and up arrow are turned off.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    public void setToolbarColor(int color){
        // A colour value of 0 leaves the toolbar background unchanged.
        if(color!=0) {
            toolbar.setBackgroundColor(color);
        }

    }

    /**
     * Sets the title the same way setTitleRes does, then shows the right text with the given
     * string resource.
     */
    public void setTitleResWithRight(int titleResId, int rightResId) {
        setTitleRes(titleResId);
        setViewVisible(rightText, true);
        rightText.setText(getStringRes(rightResId));
    }

    public void setTitleWithRightRes(String title, int rightResId) {
        titleText.setText(title);
        setViewVisible(backView, true);
        setViewVisible(titleText, true);
        setViewVisible(rightText, true);
        rightText.setText(getStringRes(rightResId));
    }

    public void setTitleResWithShare(int titleResId) {
        setTitleRes(titleResId);
        // Here true means VISIBLE, so the share icon is shown.
        setViewInvisible(shareView, true);
    }

    public void setHeaderEnabled(boolean enabled) {
        this.headerEnabled = enabled;
    }

    public void setTitleResHideBack(int titleResId) {
        setTitleRes(titleResId);
        hideBack();
    }

    /**
     * Calling this re-enables headerEnabled, which also affects later listener binding and
     * initToolbar. It shows back and title, keeps share's space with INVISIBLE, and removes the
     * right text with GONE.
     */
    public void setTitle(String title) {
        setHeaderEnabled(true);
        setViewVisible(backView, true);
        setViewVisible(titleText, true);
        setViewInvisible(shareView, false);
        setViewVisible(rightText, false);
        titleText.setText(title);
    }

    public void setTitleRes(int titleResId) {
        String title = "";
        // Example: with titleResId 0 the title stays "", setTitle shows it, and the block below
        // then hides titleText again with GONE.
        if (titleResId != 0) {
            title = getStringRes(titleResId);
        }
        setTitle(title);
        if (titleResId == 0) {
            setViewVisible(titleText, false);
            titleText.setText(title);
        }
    }

    /**
     * This hides the title through setTitleRes(0) and then makes the share icon visible.
     */
    public void resetTitle() {
        setTitleRes(0);
        setViewInvisible(shareView, true);
    }

    /**
     * 设置是否显示
     * @param view
     * @param visible
     */
    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // GONE removes the view from layout, so its neighbours take up the space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否隐藏
     * @param view
     * @param visible
     */
    public void setViewInvisible(View view, boolean visible) {
        if (view != null) {
            // Unlike setViewVisible, a false value keeps the view's space with INVISIBLE; true
            // still shows it.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 是否显示头部
     * @return
     */
    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * 显示正在加载
     */
    public void showWaitingToast() {
        ToastUtil.show(R.string.waiting);
    }

    /**
     * 获取字符串资源
     * @param resId
     * @return
     */
    public String getStringRes(int resId) {
        // This needs the delegate to have an activity, so it cannot be used before the view is
        // created.
        return getActivity().getResources().getString(resId);
    }

    public String getFormattedString(int resId, Object... formatArgs) {
        return getActivity().getResources().getString(resId, formatArgs);
    }

    /**
     * 关闭当前界面
     */
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * 检查网络
     * @return
     */
    public boolean checkNetwork() {
        // When offline it shows the net_error toast and returns false, so callers can just return.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.net_error);
            return false;
        }
        return true;
    }

    /**
     * 绑定用户
     * @param userEntity
     */
    public void bindUser(UserEntity userEntity) {
        // A null user leaves the header unchanged; otherwise the title layout and avatar are shown
        // and the name and signature are filled in.
        if (userEntity != null) {
            setViewVisible(titleLayout, true);
            ImageUtil.loadImage(getActivity(), userEntity.getAvatar(), headView);
            setViewVisible(headView, true);
            nameText.setText(userEntity.getName());
            signText.setText(userEntity.getSignature(getActivity()));
        }
    }


    /**
     * 设置头部背景
     * @param resId
     */
    public void setMainTitleBackground(int resId) {
        // A resId of 0 clears any background drawable and falls back to plain white.
        if(resId!=0) {
            mainTitleLayout.setBackgroundResource(resId);
        } else{
            mainTitleLayout.setBackground(null);
            mainTitleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        }
    }

    public void hideLine(){
        setViewVisible(lineView,false);
    }

    public void showLine(){
        setViewVisible(lineView,true);
    }
}
