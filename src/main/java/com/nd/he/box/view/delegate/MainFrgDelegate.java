/*
 * Drives the main screen's view: a profile header with avatar, sex icon, signature and currency, a
 * bound game-role card or a binding prompt, a message counter, an activity tip, and a tab widget
 * that switches fragments in the main_workarea container. initViews looks up the widgets and
 * creates fragmentUtil, and initData then reads the stored user to fill the profile and role
 * sections. Every tab and fragment call forwards to fragmentUtil, which addWorkFragment binds to a
 * FragmentManager, the tab widget, start index 0 and that container. The role last shown by
 * updateGameRole stays in gameRole for getGameRole.
 */
package com.nd.he.box.view.delegate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.MainHeaderDelegate;
import com.nd.he.box.utils.FragmentUtil;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.widget.CustomImageView;
import com.nd.he.box.widget.MyTabWidget;

public class MainFrgDelegate extends MainHeaderDelegate {

    private CustomImageView userHead, gameHead;
    private TextView userName, userSign, gameName, bigZone, area, score, level,
            certification, manager, messageNum, gold, ticket,link;
    private ImageView sexIcon,activityTip,messageTag;
    private MyTabWidget tabWidget;
    private RelativeLayout roleLayout;
    private LinearLayout bandingLayout;

    /**
     * Created in initViews. The fragment and tab methods forward to it and throw
     * NullPointerException if they are called before then.
     */
    private FragmentUtil fragmentUtil;

    //当前游戏角色
    private GameRoleEntity gameRole;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }


    @Override
    public void initViews() {
        super.initViews();

        tabWidget = findView(R.id.tabs);
        userName = findView(R.id.tv_user_name);
        sexIcon = findView(R.id.iv_sex);
        userHead = findView(R.id.iv_user_head);
        userSign = findView(R.id.tv_user_sign);
        roleLayout = findView(R.id.rl_role);
        manager = findView(R.id.tv_manager);
        gameHead = findView(R.id.iv_game_head);
        gameName = findView(R.id.tv_game_name);
        bigZone = findView(R.id.tv_big);
        area = findView(R.id.tv_area);
        score = findView(R.id.tv_dw);
        level = findView(R.id.tv_level);
        certification = findView(R.id.tv_certif);
        messageNum = findView(R.id.tv_message_num);
        messageTag = findView(R.id.iv_msg_tag);
        gold = findView(R.id.tv_gold);
        ticket = findView(R.id.tv_ticket);
        activityTip = findView(R.id.iv_activity_tip);
        link = findView(R.id.tv_link);
        bandingLayout = findView(R.id.ly_banding);

        fragmentUtil = new FragmentUtil();

        // Html.fromHtml turns the colored anchor into spans, so the text shows the privacy-policy
        // label as a link.
        link.setText(Html.fromHtml("<font color='#DCAA65'><a "+
                "href=\"https://app.example/m/helper/privacy/\" "+
                "target=\"_blank\" rel=\"nofollow\" "+
                "style=\"color: blue; font-size=16px\">隐私政策</a></font>"));
        // Without LinkMovementMethod the URL span is still drawn, but taps on it do nothing.
        link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        super.initData();

        //用户信息
        UserEntity userEntity = SharedPreUtil.getUser();
        // updateUserInfo touches the role card only for a logged-in, non-null user. The check
        // below sets it in every case: it shows a stored role, or else hides roleLayout and shows
        // the binding prompt.
        updateUserInfo(userEntity);
        if(userEntity != null && userEntity.getGameRole() != null)
        {
            // This local shadows the field of the same name; the field is assigned inside
            // updateGameRole.
            GameRoleEntity gameRole = userEntity.getGameRole();
            updateGameRole(gameRole);
        }else{
            setViewVisible(roleLayout,false);
            setViewVisible(bandingLayout, true);
        }
    }

    public void showFragment(Fragment fragment, Bundle bundle)
    {
        fragmentUtil.addFragment(fragment,bundle);
    }

    public void clearFragments()
    {
        fragmentUtil.clearFragments();
    }

    public void addWorkFragment(FragmentManager fragmentManager)
    {
        fragmentUtil.init(fragmentManager,tabWidget,0,R.id.main_workarea);
    }

    public void setTabChangeCallback(ChangeTabBack changeTabBack)
    {
        fragmentUtil.setChangeTabBack(changeTabBack);
    }

    /**
     * The stored login flag, not userInfo, picks the branch. When logged in with a null userInfo,
     * the profile views stay as they were but the drawer is still unlocked. A guest gets the guest
     * label, no sex icon and a locked drawer.
     */
    public void updateUserInfo(UserEntity userInfo)
    {
        if(SharedPreUtil.getIslogin())
        {
            if(userInfo != null)
            {
                userName.setText(userInfo.getName());
                ImageUtil.loadImage(getActivity(),userInfo.getAvatar(),userHead);
                // A sex value of 0 selects the female drawable; any other value selects the male
                // one.
                if(userInfo.getSex() == 0)
                {
                    sexIcon.setImageResource(R.drawable.avatar_female);
                }
                else
                {
                    sexIcon.setImageResource(R.drawable.avatar_male);
                }
                setViewVisible(sexIcon,true);
                userSign.setText(userInfo.getSignature(getActivity()));

                GameRoleEntity gameRole = userInfo.getGameRole();
                // A null role here hides the role card and shows the binding prompt.
                updateGameRole(gameRole);

                updateCurrency(userInfo);
            }
            setDrawerLocked(false);
        }
        else
        {
            //游客
            userName.setText("游客");
            setViewVisible(sexIcon,false);
            setDrawerLocked(true);
        }
    }

    /**
     * A null user leaves the previous gold and ticket text in place.
     */
    public void updateCurrency(UserEntity userInfo)
    {
        if(userInfo != null)
        {
            gold.setText(String.valueOf(userInfo.getSoulGold()));
            ticket.setText(String.valueOf(userInfo.getSoulTicket()));
        }
    }

    /**
     * A null role shows the binding prompt but does not clear the gameRole field, so getGameRole
     * keeps returning the last non-null role.
     */
    public void updateGameRole(GameRoleEntity gameRole)
    {
        if(gameRole == null)
        {
            setViewVisible(roleLayout,false);
            setViewVisible(bandingLayout,true);
        }
        else
        {
            setViewVisible(roleLayout,true);
            setViewVisible(bandingLayout,false);
            ImageUtil.loadImage(getActivity(),gameRole.getHeadImage(),gameHead);
            gameName.setText(gameRole.getNickName());
            area.setText(gameRole.getArea());
            ResConverUtil.setDanView(getActivity(),gameRole.getScore(),score,null);
            level.setText(getFormattedString(R.string.role_level,gameRole.getLevel()));
            if(gameRole.getIsAuth())
            {
                certification.setText(getStringRes(R.string.role_certification_ed));
            }
            else
            {
                certification.setText(getStringRes(R.string.role_certification));
            }
            // The button stays enabled only while the role is not authenticated.
            certification.setEnabled(gameRole.getIsAuth() ? false : true );

            this.gameRole =  gameRole;
        }
    }

    /**
     * Puts the button into the same state an authenticated role gets in updateGameRole, without
     * changing the stored GameRoleEntity.
     */
    public void setCertificationDone()
    {
        certification.setEnabled(false);
        certification.setText(getStringRes(R.string.role_certification_ed));
    }

    public void setCurrentTab(int tab)
    {
        fragmentUtil.setCurrentTab(tab);
    }

    public GameRoleEntity getGameRole()
    {
        return this.gameRole;
    }

    /**
     * Any non-zero count, negatives included, is shown in parentheses along with the tag icon: 5
     * gives "(5)". Zero clears the text and hides the tag.
     */
    public void setMessageCount(int count)
    {
        String msgNum ="";
        if(count != 0)
        {
            msgNum = "("+count +")";
            setViewVisible(messageTag,true);
        }else
        {
            setViewVisible(messageTag,false);
        }

        messageNum.setText(msgNum);
    }

    //设置活动提示图标
    public void setActivityTipVisible(boolean isShow)
    {
        setViewVisible(activityTip,isShow);
    }
}
