/*
 * Builds the profile screen for a game role. initViews binds every widget, hides the default title
 * and starts the header with a share icon and the top background. setUserInfo then fills the stats
 * card, or swaps it for the empty panel when the user is null. setEmptyState and setBandingState
 * decide whether that empty panel offers the bind-other-user link, depending on whether the
 * profile is the viewer's own. Once setScrollListener installs its listener, the title bar follows
 * the vertical scroll offset, and scrollToTop resets the position.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.StaticParamTable;
import com.nd.he.box.model.entity.GameUserEntity;
import com.nd.he.box.presenter.base.MainHeaderDelegate;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.widget.CustomImageView;

import java.util.List;

public class PersonalFragDelegateOld extends MainHeaderDelegate {

    private CustomImageView headImage;
    private TextView gameNameText;
    private RelativeLayout userInfoLayout;

    private LinearLayout startLayout;
    private ImageView star1Icon;
    private ImageView star2Icon;
    private ImageView star3Icon;

    private ImageView rankIcon;
    private TextView rankText;
    private TextView levelText;

    private TextView totalText;
    private TextView victoryText;
    private TextView mvpText;
    private TextView evaluateText;
    private TextView moralText;

    private TextView heroCountText;
    private TextView heroTotalText;
    private TextView skinCountText;
    private TextView skinTotalText;

    private ImageView changeIcon;


    private LinearLayout emptyOtherLayout;//没有绑定角色，或者绑定其它用户
    private TextView emptyOtherMsgText;
    private TextView bandingOtherText;//绑定其他用户
    /**
     * Null-checked in setScrollListener and scrollToTop, so both calls do nothing if the layout
     * has no view with this id.
     */
    private NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_old;
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleViewVisible(false);

        headImage = findView(R.id.iv_game_head);
        gameNameText = findView(R.id.tv_game_name);
        userInfoLayout = findView(R.id.rl_user_info);

        rankIcon = findView(R.id.iv_dw);
        rankText = findView(R.id.tv_dw);
        levelText = findView(R.id.tv_qf);

        totalText = findView(R.id.tv_zcc);
        victoryText = findView(R.id.tv_sl);
        mvpText = findView(R.id.tv_mvp);
        evaluateText = findView(R.id.tv_yl);
        moralText = findView(R.id.tv_rp);

        heroCountText = findView(R.id.tv_yx);
        heroTotalText = findView(R.id.tv_yx_all);
        skinCountText = findView(R.id.tv_pf);
        skinTotalText = findView(R.id.tv_pf_all);

        changeIcon = findView(R.id.iv_change);

        startLayout = findView(R.id.ly_start);
        star1Icon = findView(R.id.iv_star1);
        star2Icon = findView(R.id.iv_star2);
        star3Icon = findView(R.id.iv_star3);

        emptyOtherLayout = findView(R.id.ly_empty_other);
        emptyOtherMsgText = findView(R.id.tv_empty_other_msg);
        bandingOtherText = findView(R.id.tv_banding_other);
        scrollView = findView(R.id.sc_user);

        setRefreshState(STATE_LOAD_MORE);

        rightIcon.setImageResource(R.drawable.icon_share);
        setMainTitleBackground(R.drawable.bg_mine_top);
        refreshAvatar();
    }


    //显示用户信息
    public void setUserInfo(GameUserEntity user, boolean isMy) {
        // A null user takes the else branch, which hides the info card, share icon and change icon
        // and shows the empty panel instead.
        if (user != null) {
            ImageUtil.loadImage(getContext(), user.getHead(), headImage);
            gameNameText.setText(user.getName());

            // The dan label comes from the score: ResConverUtil maps the score to a string
            // resource id, and getStringRes turns that id into text.
            String danStr = getStringRes(ResConverUtil.getDanStringRes(getContext(), user.getScore()));
            String levelStr = getFormattedString(R.string.role_level, user.getLevel());
            String areaName = StaticParamTable.getAreaName(user.getAreaId());

            // Only the viewer's own profile writes the header name and subtitle, joined as "area |
            // dan | level". The last argument is always false here because isMy is true inside
            // this branch.
            if (isMy) {
                bindNameAndSign(user.getName(), areaName + " | " + danStr + " | " + levelStr, "",
                        !isMy);
            }

            //完胜率
            victoryText.setText(CalUtils.formatPercent(user.getVictory(), user.getTotal(), 3));

            List<Integer> evaluates = user.getIntEvaluateList();

            // MVP count and evaluation value are read from fixed slots 0 and 3. The size check
            // guarantees that index 3 exists; a null or shorter list leaves both texts unchanged.
            if (evaluates != null && evaluates.size() > 3) {
                mvpText.setText(evaluates.get(0) + "");
                evaluateText.setText(evaluates.get(3) + "");
            }

            //场均信用
            moralText.setText(user.getMoral() + "");

            //数据
            totalText.setText(user.getTotal() + "");
            heroCountText.setText(user.getHeroCount() + "");
            skinCountText.setText(user.getSkinCount() + "");
            // Totals get a leading slash so they read as a fraction next to the owned count: owned
            // 12 and total 80 show as "12" and "/80".
            String linkText = "/";
            heroTotalText.setText((linkText + user.getTotalHero()) + "");
            skinTotalText.setText((linkText + user.getTotalSkin() + ""));
            // levelText receives the area name here, not the levelStr built above.
            levelText.setText(areaName);
            // One call sets the rank text, the rank icon and the three star icons inside
            // startLayout, all from the score.
            ResConverUtil.setDanViewWithStars(getContext(), user.getScore(), rankText, rankIcon, startLayout,
                    star1Icon, star2Icon, star3Icon);

            showEmpty(R.string.battle_of_nodata);

            // The change icon is shown only on the viewer's own profile; for other profiles its
            // visibility is left as it was.
            if (isMy) {
                setViewVisible(changeIcon, true);
            }
            setViewVisible(rightIcon, true);
            // With isEmpty false this hides the empty panel, but it still prepares the panel's
            // message and link for the current isMy.
            setEmptyState(false, isMy);
            setViewVisible(userInfoLayout, true);
        } else {
            setEmptyState(true, isMy);
            showEmpty(0);

            setViewVisible(rightIcon, false);
            setViewVisible(userInfoLayout, false);
            setViewVisible(changeIcon, false);
        }
    }


    /**
     * isMy selects state 1, which shows the bind-other-user link with user_of_nodata; otherwise
     * state 0 hides the link and uses user_of_nodata2. The message is set even when isEmpty is
     * false, so it is ready if the panel is shown later.
     */
    public void setEmptyState(boolean isEmpty, boolean isMy) {
        if (isMy) {
            setBandingState(1, R.string.user_of_nodata);
        } else {
            setBandingState(0, R.string.user_of_nodata2);
        }

        setViewVisible(emptyOtherLayout, isEmpty);
        setViewVisible(rightIcon, !isEmpty);
        setViewVisible(userInfoLayout, !isEmpty);
    }

    /**
     * Any non-zero state shows the bind-other-user link. A resource of 0 leaves the current
     * message text untouched.
     */
    private void setBandingState(int state, int resource) {
        if (state == 0) {
            //未绑定用户
            setViewVisible(bandingOtherText, false);
        } else {
            //绑定其他用户
            setViewVisible(bandingOtherText, true);
        }

        if (resource != 0) {
            emptyOtherMsgText.setText(getStringRes(resource));
        }
    }

    /**
     * 头像与返回按钮变化
     */
    public void setContentVisible(boolean isShow, boolean showInput) {

        // isShow true swaps the web back icon in for the avatar, and false swaps them back. The
        // share icon is shown either way.
        if (isShow) {
            // 内容显示
            setViewVisible(webBackIcon, true);
            setViewVisible(avatarView, false);
        } else {
            //显示头像
            setViewVisible(webBackIcon, false);
            setViewVisible(avatarView, true);
        }
        setViewVisible(rightIcon, true);
    }

    /**
     * Only the vertical offset y is compared. For example, y = 300 shows titleLayout and downIcon
     * and passes 0 as the title background, while any y of 250 or less hides both and restores
     * bg_mine_top.
     */
    public void setScrollListener() {
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int x, int y, int px, int py) {
                    if (y > 250) {
                        setViewVisible(titleLayout, true);
                        setViewVisible(downIcon, true);
                        setMainTitleBackground(0);
                    } else {
                        setViewVisible(titleLayout, false);
                        setViewVisible(downIcon, false);
                        setMainTitleBackground(R.drawable.bg_mine_top);
                    }
                }
            });
        }
    }

    public void scrollToTop() {
        if (scrollView != null) {
            // Jumps without animation. If the listener is installed and the position changes, the
            // listener then sees y = 0 and restores the top background.
            scrollView.scrollTo(0, 0);
        }
    }


}
