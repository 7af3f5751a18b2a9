/*
 * Binds one player's game profile onto the personal screen: the user header, pvp or pve summary
 * bars, combat statistics, a six-axis grade radar, recent-match and common-hero sections,
 * adventure stage stars, and a no-data state. initViews must run before any other method, because
 * it resolves every view field that the bind methods write. showPvpMode and showPveMode switch
 * between two groups of sections and change the icon on rightIcon2. bindPvpInfo and bindPveInfo
 * both start with bindUserBaseInfo, and a null user leads to showEmptyState. Numbers from
 * GameUserEntity become text, per-game averages or grade levels through CalUtils and
 * ResConverUtil, and a scroll listener changes the title bar at a fixed offset.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.database.table.StaticParamTable;
import com.nd.he.box.model.entity.AdventureEntity;
import com.nd.he.box.model.entity.BattleMode;
import com.nd.he.box.model.entity.GameUserEntity;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.model.entity.PveTeamEntiy;
import com.nd.he.box.model.entity.SectionEntity;
import com.nd.he.box.presenter.base.MainHeaderDelegate;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.widget.CustomImageView;
import com.nd.he.box.widget.CustomRadarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment View代理类
 *
 * 个人视图，包含功能：
 *      1.显示用户信息；
 *      2.查看用户详细数据；
 *      3.显示用户数据解读；
 *      4.查看界面其他元素，如近期对战记录，通用英雄，角色分数等指标占比雷达图，对战数据等等
 *
 * Package: com.nd.he.box.view.delegate
 *
 */

public class PersonalFragDelegate
        extends MainHeaderDelegate
{
    //用户信息视图
    private ImageView rankIcon;              //段位图标
    private TextView rankNameText;           //段位名称
    private CustomImageView headImage;       //头像
    private TextView gameNameText;           //名称
    private TextView areaLevelText;          //角色等级与大区
    private ImageView changeButton;          //切换按钮
    private ImageView sexIcon;               //性别图标
    private RelativeLayout userInfoLayout;   //用户信息布局
    private View headLine;                   //头部分割线
    private LinearLayout starLayout;         //段位星星布局
    private ImageView starIcon1;             //段位星星1
    private ImageView starIcon2;             //段位星星2
    private ImageView starIcon3;             //段位星星3

    //用户基础信息视图
    private TextView heroCountText;          //英雄数量
    private TextView totalHeroText;          //英雄总数
    private TextView skinCountText;          //皮肤数量
    private TextView totalSkinText;          //皮肤总数
    private TextView battleCountText;
    private TextView strengthText;           //体力
    private TextView maxStrengthText;        //体力上限
    private TextView powerText;              //战力
    private TextView arenaRankText;          //排名

    //用户对战数据视图
    private LinearLayout pvpDataLayout;      //pvp对战数据视图
    private LinearLayout bottomLayout;       //pvp底部数据视图
    private LinearLayout pveBottomLayout;    //pve底部数据视图
    private TextView totalBattleText;        //总场次
    private TextView winRateText;            //胜率
    /**
     * evalLevel0Text to evalLevel9Text receive, in order, positions 0 to 6 and 8 to 10 of the
     * user's evaluate list in bindCombatStats.
     */
    private TextView evalLevel0Text;
    private TextView evalLevel3Text;
    private TextView killCountText;          //场均击杀
    private TextView deathCountText;         //场均死亡
    private TextView assistCountText;        //场均助攻
    private TextView damageText;             //场均输出伤害
    private TextView soldierKillText;        //场均击杀小兵数
    /**
     * Shows the per-game average of getSupportDamage, truncated to int.
     */
    private TextView supportDamageText;
    private TextView moneyText;              //场均金钱
    private TextView kdaText;                //KDA
    private TextView evalLevel1Text;
    private TextView evalLevel2Text;
    private TextView evalLevel4Text;
    private TextView evalLevel5Text;
    private TextView evalLevel6Text;
    private TextView evalLevel7Text;
    private TextView evalLevel8Text;
    private TextView evalLevel9Text;
    private LinearLayout allDataLayout;      //详细数据布局
    private ImageView expandArrowIcon;       //展开收起箭头
    private TextView matchTypeText;          //战绩类型
    private RelativeLayout pveLayout;        //PVE布局

    //用户近期对战记录列表视图
    private RelativeLayout recentMatchLayout;    //近期对战记录布局
    private TextView matchMoreText;              //更多战绩按钮
    private RelativeLayout commonHeroLayout;     //常用英雄布局
    private TextView heroMoreText;               //更多英雄按钮
    private RecyclerView heroRecycler;           //常用英雄列表

    //分数比例雷达图视图
    private RelativeLayout radarLayout;      //雷达图布局
    private CustomRadarChart radarChart;     //雷达图

    //综合评分视图
    private TextView allScoreText;           //综合评分

    //各项评分
    private TextView scScoreText;
    private TextView fyScoreText;
    private TextView kdaScoreText;
    private TextView zhScoreText;
    private TextView ctScoreText;
    private TextView ttScoreText;

    //PVE部分视图
    private ImageView heroIcon1;             //队伍英雄1头像
    private ImageView heroIcon2;             //队伍英雄2头像
    private ImageView heroIcon3;             //队伍英雄3头像
    private TextView heroLevelText1;         //队伍英雄1等级
    private TextView heroLevelText2;         //队伍英雄2等级
    private TextView heroLevelText3;         //队伍英雄3等级
    private LinearLayout heroStarLayout1;    //队伍英雄1星级
    private LinearLayout heroStarLayout2;    //队伍英雄2星级
    private LinearLayout heroStarLayout3;    //队伍英雄3星级
    private ImageView stageIcon1;            //第1关卡图标
    private ImageView stageIcon2;            //第2关卡图标
    private TextView stageLevelText1;        //第1关卡等级
    private TextView stageLevelText2;        //第2关卡等级
    private TextView stageNameText1;         //第1关卡名
    private TextView stageNameText2;         //第2关卡名
    private LinearLayout stageStarLayout1;   //第1关卡星级
    private LinearLayout stageStarLayout2;   //第2关卡星级
    private TextView stageMoreText;          //更多关卡
    private ImageView militaryRankIcon;      //军衔图标
    private TextView militaryRankNameText;   //军衔名
    private TextView militaryRankExpText;    //军衔进度
    private View expBarAll;                  //军衔进度总布局
    private View expBarCurrent;              //军衔进度当前布局

    // Others及其他视图
    private LinearLayout emptyOtherLayout;     //无数据视图
    private TextView emptyOtherMsgText;            //无数据提示
    /**
     * Set visible by showBandingTip for any type other than 0, and hidden for type 0.
     */
    private TextView bandingOtherText;

    //Scroll List
    private NestedScrollView scrollView;     //滚动视图

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_personal;
    }

    @Override
    public void initViews()
    {
        super.initViews();
        // The title view starts hidden here; bindScrollListener later toggles titleLayout
        // according to the scroll offset.
        setTitleViewVisible(false);

        // The ids are looked up once here. Every bind method below assumes initViews has run.
        headImage = findView(R.id.iv_game_head);
        gameNameText = findView(R.id.tv_game_name);
        areaLevelText = findView(R.id.tv_qf);
        changeButton = findView(R.id.iv_change);
        sexIcon = findView(R.id.iv_sex);
        userInfoLayout = findView(R.id.rl_user_info);
        headLine = findView(R.id.head_line);
        bottomLayout = findView(R.id.rl_bottom);
        //基础信息
        heroCountText = findView(R.id.tv_yx);
        totalHeroText = findView(R.id.tv_yx_all);
        skinCountText = findView(R.id.tv_pf);
        totalSkinText = findView(R.id.tv_pf_all);
        battleCountText = findView(R.id.tv_bs_num);
        pveBottomLayout = findView(R.id.rl_bottom_pve);
        strengthText = findView(R.id.tv_tl);
        maxStrengthText = findView(R.id.tv_tl_all);
        powerText = findView(R.id.tv_zl);
        arenaRankText = findView(R.id.tv_jjc_num);
        //pvp
        pvpDataLayout = findView(R.id.ly_pvp_data);
        totalBattleText = findView(R.id.tv_zcc);
        winRateText = findView(R.id.tv_sl);
        evalLevel0Text = findView(R.id.tv_mvp);
        evalLevel3Text = findView(R.id.tv_yl);
        rankIcon = findView(R.id.iv_dw);
        rankNameText = findView(R.id.tv_dw);
        starLayout = findView(R.id.ly_start);
        starIcon1 = findView(R.id.iv_star1);
        starIcon2 = findView(R.id.iv_star2);
        starIcon3 = findView(R.id.iv_star3);
        allDataLayout = findView(R.id.ly_all_data);
        kdaText = findView(R.id.tv_cjmvp);
        killCountText = findView(R.id.tv_cjjs);
        deathCountText = findView(R.id.tv_cjsw);
        assistCountText = findView(R.id.tv_cjzg);
        damageText = findView(R.id.tv_scsh);
        soldierKillText = findView(R.id.tv_jsxbs);
        supportDamageText = findView(R.id.tv_cssh);
        moneyText = findView(R.id.tv_cjjq);
        evalLevel1Text = findView(R.id.tv_pd);
        evalLevel2Text = findView(R.id.tv_pj);
        evalLevel4Text = findView(R.id.tv_xs);
        evalLevel5Text = findView(R.id.tv_py);
        evalLevel6Text = findView(R.id.tv_fh);
        evalLevel7Text = findView(R.id.tv_ym);
        evalLevel8Text = findView(R.id.tv_cs);
        evalLevel9Text = findView(R.id.tv_ws);
        expandArrowIcon = findView(R.id.iv_up);
        matchTypeText = findView(R.id.tv_match_type);

        //战绩、数据bar
        recentMatchLayout = findView(R.id.rl_recent_match);
        matchMoreText = findView(R.id.tv_match_more);
        commonHeroLayout = findView(R.id.rl_common_heros);
        heroMoreText = findView(R.id.tv_hero_more);
        heroRecycler = findView(R.id.rv_heros);
        radarLayout = findView(R.id.rl_radar);

        //雷达图部分
        radarChart = findView(R.id.rc_data);
        allScoreText = findView(R.id.tv_all_score);
        scScoreText = findView(R.id.tv_s_sc);
        fyScoreText = findView(R.id.tv_s_fy);
        kdaScoreText = findView(R.id.tv_s_kda);
        zhScoreText = findView(R.id.tv_s_zh);
        ctScoreText = findView(R.id.tv_s_ct);
        ttScoreText = findView(R.id.tv_s_tt);

        //PVE部分
        pveLayout = findView(R.id.rl_pve);
        heroIcon1 = findView(R.id.iv_hero1);
        heroIcon2 = findView(R.id.iv_hero2);
        heroIcon3 = findView(R.id.iv_hero3);
        heroLevelText1 = findView(R.id.tv_h_level1);
        heroLevelText2 = findView(R.id.tv_h_level2);
        heroLevelText3 = findView(R.id.tv_h_level3);
        heroStarLayout1 = findView(R.id.ly_h_star1);
        heroStarLayout2 = findView(R.id.ly_h_star2);
        heroStarLayout3 = findView(R.id.ly_h_star3);
        stageIcon1 = findView(R.id.iv_mx_1);
        stageIcon2 = findView(R.id.iv_mx_2);
        stageLevelText1 = findView(R.id.tv_level1);
        stageLevelText2 = findView(R.id.tv_level2);
        stageNameText1 = findView(R.id.tv_name1);
        stageNameText2 = findView(R.id.tv_name2);
        stageStarLayout1 = findView(R.id.ly_mx_star1);
        stageStarLayout2 = findView(R.id.ly_mx_star2);
        stageMoreText = findView(R.id.tv_mx_all);
        militaryRankIcon = findView(R.id.iv_hdyj);
        militaryRankNameText = findView(R.id.tv_hj_name);
        militaryRankExpText = findView(R.id.tv_hj_level);
        expBarAll = findView(R.id.v_hj_all);
        expBarCurrent = findView(R.id.v_hj_cur);

        //empty部分
        emptyOtherLayout = findView(R.id.ly_empty_other);
        emptyOtherMsgText = findView(R.id.tv_empty_other_msg);
        bandingOtherText = findView(R.id.tv_banding_other);

        //外层容器
        scrollView = findView(R.id.sc_user);

        // The header is set up after all views are found, and refreshAvatar runs last.
        setRefreshState(STATE_LOAD_MORE);
        setHeaderEnabled(false);
        applyLayout(heroRecycler, LAYOUT_VERTICAL_LINEAR, 0);
        // rightIcon, rightIcon2, avatarView, webBackIcon, titleLayout and downIcon are inherited
        // and are used in this class without a findView lookup.
        rightIcon.setImageResource(R.drawable.icon_share);
        setMainTitleBackground(R.drawable.bg_mine_top);
        refreshAvatar();
    }

    //切换到pvp布局
    public void showPvpMode(List recentMatches, List commonHeroes) {
        // Pvp mode passes false for the pve block and its bottom bar, and true for the pvp bottom
        // bar, the radar and the pvp data. The two list sections depend only on whether their list
        // is non-empty, so a null list and an empty list give the same result.
        setViewVisible(pveLayout, false);
        setViewVisible(bottomLayout, true);
        setViewVisible(pveBottomLayout, false);
        setViewVisible(radarLayout, true);
        setViewVisible(pvpDataLayout, true);

        //最近比赛
        if (recentMatches != null && recentMatches.size() > 0) {
            setViewVisible(recentMatchLayout, true);
        }else {
            setViewVisible(recentMatchLayout, false);
        }

        //常用英雄
        if (commonHeroes != null && commonHeroes.size() > 0) {
            setViewVisible(commonHeroLayout, true);
        }else {
            setViewVisible(commonHeroLayout, false);
        }

        // While the pvp sections are visible the button carries icon_pve. showPveMode sets
        // icon_pvp while the pve sections are visible.
        rightIcon2.setImageResource(R.drawable.icon_pve);
    }

    //切换到pve布局
    public void showPveMode() {
        // Pve mode passes false for every pvp section, including both list sections, whatever
        // their data is. A later showPvpMode call sets those two again from its list arguments.
        setViewVisible(pveLayout, true);
        setViewVisible(pveBottomLayout, true);
        setViewVisible(bottomLayout, false);
        setViewVisible(pvpDataLayout, false);
        setViewVisible(recentMatchLayout, false);
        setViewVisible(commonHeroLayout, false);
        setViewVisible(radarLayout, false);
        rightIcon2.setImageResource(R.drawable.icon_pvp);
    }

    //更换pve图标
    public void resetPveIcon() {
        // Changes only the icon on rightIcon2 and leaves section visibility as it is, so the icon
        // can differ from the shown mode until showPvpMode or showPveMode runs.
        rightIcon2.setImageResource(R.drawable.icon_pve);
    }

    //设置无数据布局
    public void showEmptyState(boolean isUser) {
        // isUser chooses both the message and the binding prompt: true passes type 1, which shows
        // bandingOtherText, and false passes type 0, which hides it.
        if (isUser) {
            showBandingTip(1, R.string.user_of_nodata);
        }else {
            showBandingTip(0, R.string.user_of_nodata2);
        }
        // Every data section and both header icons are switched off. pveBottomLayout and
        // bottomLayout are not touched, so they keep the state the last mode switch gave them.
        setViewVisible(emptyOtherLayout, true);
        setViewInvisible(rightIcon, false);
        setViewVisible(userInfoLayout, false);
        setViewVisible(headLine, false);
        setViewVisible(pveLayout, false);
        setViewVisible(pvpDataLayout, false);
        setViewVisible(recentMatchLayout, false);
        setViewVisible(commonHeroLayout, false);
        setViewVisible(radarLayout, false);
        setViewVisible(rightIcon2, false);
    }

    //绑定用户基础信息
    public void bindUserBaseInfo(GameUserEntity user, boolean needCheck, boolean ispvp) {
        // A null user goes to showEmptyState with needCheck as isUser, so the caller's needCheck
        // flag also picks which no-data message appears.
        if (user != null) {
            ImageUtil.loadImage(getContext(), user.getHead(),
                    headImage);
            gameNameText.setText(user.getName());
            // The dan name comes from the score, not the level: ResConverUtil maps the score to a
            // string resource id, which is then resolved to text.
            String styleName = getStringRes(ResConverUtil.getDanStringRes(getContext(), user.getScore()));
            // ispvp chooses between the pvp level and the pve level, so the same header shows a
            // different level in each mode.
            String lv = getFormattedString(R.string.role_level, ispvp ? user.getLevel() : user.getPve_lvl());

            String areaPlum = StaticParamTable.getAreaName(user.getAreaId());
            // bindNameAndSign is called only when needCheck is true. Its second line joins area,
            // dan name and level with ' | ' in that order, while areaLevelText below shows level
            // first and then area.
            if (needCheck) {
                bindNameAndSign(user.getName(), areaPlum + " | " + styleName + " | " + lv, "", !needCheck);
            }
            areaLevelText.setText(lv + " | " + areaPlum);
            // Only a sex value of 1 gets the male avatar; 0, 2 or any other value gets the female
            // one.
            if (user.getSex() == 1) {
                sexIcon.setImageResource(R.drawable.avatar_male);
            }else {
                sexIcon.setImageResource(R.drawable.avatar_female);
            }
            // changeButton is switched on when needCheck is true but is never switched off here,
            // so it keeps its earlier state when needCheck is false.
            if (needCheck) {
                setViewVisible(changeButton, true);
            }
            // rightIcon follows needCheck through setViewInvisible. rightIcon2 and the user info
            // block are switched on and the empty layout off, which undoes what showEmptyState
            // set.
            setViewInvisible(rightIcon, needCheck);
            setViewVisible(rightIcon2, true);
            setViewVisible(userInfoLayout, true);
            setViewVisible(headLine, true);
            setViewVisible(emptyOtherLayout, false);
        }else {
            showEmptyState(needCheck);
        }
    }

    //绑定pvp信息
    public void bindPvpInfo(GameUserEntity user, boolean needCheck) {
        if (user != null) {
            // The header is bound with ispvp true, so it shows getLevel rather than getPve_lvl.
            bindUserBaseInfo(user, needCheck, true);
            heroCountText.setText(String.valueOf(user.getHeroCount()));
            skinCountText.setText(String.valueOf(user.getSkinCount()));
            // Owned counts and totals sit in separate views, and each total gets a leading slash:
            // for example, 42 of 100 heroes renders as '42' beside '/100'.
            totalHeroText.setText("/" + user.getTotalHero());
            totalSkinText.setText("/" + user.getTotalSkin());
            setViewVisible(pveBottomLayout, true);
            setViewVisible(pveBottomLayout, false);
        }else {
            showEmptyState(needCheck);
        }
    }

    //绑定pve信息
    public void bindPveInfo(GameUserEntity user, boolean needCheck) {
        if (user != null) {
            // The header is bound with ispvp false, so the pve level appears in it.
            bindUserBaseInfo(user, needCheck, false);
            strengthText.setText(String.valueOf(user.getPve_strength()));
            // Strength and its cap follow the same slash layout: for example, 80 of 120 renders as
            // '80' beside '/120'.
            maxStrengthText.setText("/"+String.valueOf(user.getPve_max_strength()));
            powerText.setText(String.valueOf(user.getPower()));
            arenaRankText.setText(String.valueOf(user.getRank()));
            setViewVisible(pveBottomLayout, false);
            setViewVisible(pveBottomLayout, true);

            // Up to three team slots are filled from positions 0, 1 and 2 of the team list, and
            // any further entries are ignored. A slot with no entry or a null entry is reset to
            // the default head, with its level and stars switched off.
            List<PveTeamEntiy> myTeams = user.getMyTeam();
            if (myTeams != null && myTeams.size() > 0) {
                int sizeindex = myTeams.size();
                PveTeamEntiy pve0 = myTeams.get(0);
                //pve0
                if (pve0 != null) {
                    // The icon comes from HeroTable by hid, and the star cap comes from
                    // PVEHeroTable by that hero's code. starp stays 0 when either lookup returns
                    // null, and the level from the team entry is still shown.
                    HeroTable heroTable0 =  HeroTable.getHeroByHid(pve0.getHid());
                    int starp = 0;
                    if (heroTable0 != null) {
                        ImageUtil.loadImage(getContext(), heroTable0.getIcon(), heroIcon1);
                        PVEHeroTable pveHeroTable =  PVEHeroTable.getHeroByCode(heroTable0.getCode());
                        if (pveHeroTable != null) {
                            starp = pveHeroTable.getStar_num();
                        }
                    }else {
                        heroIcon1.setImageResource(R.drawable.mine_pve_herohead_default);
                    }
                    heroLevelText1.setText(String.valueOf(pve0.getLevel()));
                    setViewVisible(heroLevelText1, true);
                    // fillStarRow receives the cap starp and the stars earned on the team entry,
                    // with the yellow and red star drawables as its last two arguments.
                    ResConverUtil.fillStarRow(getContext(), heroStarLayout1, starp, pve0.getStar(), R.drawable.mine_pve_star_yellow, R.drawable.mine_pve_star_red);
                }else {
                    resetHeroSlot(heroIcon1, heroLevelText1, heroStarLayout1);
                }

                // sizeindex guards the get calls. With a one-member team, slots 2 and 3 are reset
                // instead of read, which avoids an IndexOutOfBoundsException.
                if (sizeindex > 1) {
                    PveTeamEntiy pve1 = myTeams.get(1);
                    if (pve1 != null) {
                        HeroTable heroTable1 =  HeroTable.getHeroByHid(pve1.getHid());
                        int starp = 0;
                        if (heroTable1 != null) {
                            ImageUtil.loadImage(getContext(), heroTable1.getIcon(), heroIcon2);
                            PVEHeroTable pveHeroTable =  PVEHeroTable.getHeroByCode(heroTable1.getCode());
                            if (pveHeroTable != null) {
                                starp = pveHeroTable.getStar_num();
                            }
                        }else {
                            heroIcon2.setImageResource(R.drawable.mine_pve_herohead_default);
                        }
                        heroLevelText2.setText(String.valueOf(pve1.getLevel()));
                        setViewVisible(heroLevelText2, true);
                        ResConverUtil.fillStarRow(getContext(), heroStarLayout2, starp, pve1.getStar(), R.drawable.mine_pve_star_yellow, R.drawable.mine_pve_star_red);
                    }else {
                        resetHeroSlot(heroIcon2, heroLevelText2, heroStarLayout2);
                    }
                }else {
                    resetHeroSlot(heroIcon2, heroLevelText2, heroStarLayout2);
                }

                // The third slot repeats the steps of the first, using list position 2.
                if (sizeindex > 2) {
                    PveTeamEntiy pve2 = myTeams.get(2);
                    if (sizeindex > 2 && pve2 != null) {
                        HeroTable heroTable2 =  HeroTable.getHeroByHid(pve2.getHid());
                        int starp = 0;
                        if (heroTable2 != null) {
                            ImageUtil.loadImage(getContext(), heroTable2.getIcon(), heroIcon3);
                            PVEHeroTable pveHeroTable =  PVEHeroTable.getHeroByCode(heroTable2.getCode());
                            if (pveHeroTable != null) {
                                starp = pveHeroTable.getStar_num();
                            }
                        }else {
                            heroIcon3.setImageResource(R.drawable.mine_pve_herohead_default);
                        }
                        heroLevelText3.setText(String.valueOf(pve2.getLevel()));
                        setViewVisible(heroLevelText3, true);
                        ResConverUtil.fillStarRow(getContext(), heroStarLayout3, starp, pve2.getStar(), R.drawable.mine_pve_star_yellow, R.drawable.mine_pve_star_red);
                    }else {
                        resetHeroSlot(heroIcon3, heroLevelText3, heroStarLayout3);
                    }
                }else {
                    resetHeroSlot(heroIcon3, heroLevelText3, heroStarLayout3);
                }
            }else {
                // A null or empty team resets all three slots, so heroes from an earlier bind do
                // not stay on screen.
                resetHeroSlot(heroIcon1, heroLevelText1, heroStarLayout1);
                resetHeroSlot(heroIcon2, heroLevelText2, heroStarLayout2);
                resetHeroSlot(heroIcon3, heroLevelText3, heroStarLayout3);
            }

            //军阶状态
            int maxEx = user.getBattle_level_max_exp();
            int exp = user.getBattle_level_exp();
            String jjname = getStringRes(R.string.user_of_juns);
            // The rank icon is chosen from getBattle_level before the max-exp check, so it is set
            // even when the name falls back to the default.
            militaryRankIcon.setImageResource(ResConverUtil.getMilitaryRankIcon(user.getBattle_level()));
            if (maxEx == 0) {
                maxEx = 500;
            }else {
                jjname = user.getBattle_level_name();
            }
            militaryRankNameText.setText(jjname);
            // For example, exp 120 with a max of 0 is shown as '120 / 500'.
            militaryRankExpText.setText(exp + " / " + maxEx);

            double expRatio = CalUtils.divide(exp, maxEx);
            // A ratio of exactly 0 switches the filled bar off instead of giving it zero width.
            if (expRatio == 0) {
                setViewVisible(expBarCurrent, false);
            }else {
                setViewVisible(expBarCurrent, true);
                // The filled width is the ratio times the track's layout width: ratio 0.25 on a
                // 400px track gives 100px, and the int cast drops any fraction. expBarAll's layout
                // params must be RelativeLayout.LayoutParams, or the cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams trackParams = (RelativeLayout.LayoutParams)expBarAll.getLayoutParams();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(((int)(expRatio * trackParams.width)), trackParams.height);
                // Fresh params replace the old ones on every call, so both rules are added again.
                // They align the filled bar to the parent's bottom and to the track's left edge,
                // so it grows rightward from the start of the track.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.v_hj_all);
                expBarCurrent.setLayoutParams(lp);
            }
        }else {
            showEmptyState(needCheck);
        }
    }

    //英雄框恢复默认
    private void resetHeroSlot(ImageView iconImg, TextView leveltv, LinearLayout starLayout) {
        // Resets one team slot: the default head image, with false passed for its level text and
        // its star row.
        iconImg.setImageResource(R.drawable.mine_pve_herohead_default);
        setViewVisible(leveltv, false);
        setViewVisible(starLayout, false);
    }

    //设置关卡更多状态
    public void setMxAllVisible(boolean visble) {
        // bindAdventure sets this to false at the start of each call before deciding whether to
        // show it.
        setViewVisible(stageMoreText, visble);
    }

    //绑定关卡信息
    public void bindAdventure(List<AdventureEntity> adventures) {
        // Shows the last section of the last adventure and reads star counts from its first two
        // battle modes. A null or empty value at any step (list, adventure, sections, section,
        // battles or first mode) exits with zero stars and an empty map name, which
        // bindBattleStars replaces with the default name.
        int row1Stars = 0;
        int row2Stars = 0;
        // The more button is reset first, so it shows only when this call finds more than one
        // adventure or more than one section.
        setMxAllVisible(false);
        if (adventures == null || adventures.size() == 0) {
            bindBattleStars(0, 0, "");
            return;
        }else if (adventures.size() > 1) {                  //大于一章节设置更多按钮
            setMxAllVisible(true);
        }
        // The last adventure in the list is treated as the current one; for example, with three
        // adventures this is index 2.
        AdventureEntity cAdventure = adventures.get(adventures.size() -1);
        if (cAdventure == null ) {
            bindBattleStars(0, 0, "");
            return;
        }

        List<SectionEntity> csections = cAdventure.getSection();
        if (csections == null || csections.size() == 0) {
            bindBattleStars(0, 0, "");
            return;
        }else {
            int cssize = csections.size();
            if (cssize > 1) {
                setMxAllVisible(true);
            }
            SectionEntity cSection = csections.get(cssize -1);
            if (cSection == null) {
                bindBattleStars(0, 0, "");
                return;
            }
            List<BattleMode> aModes = cSection.getBattle();
            if (aModes == null || aModes.size() == 0) {
                bindBattleStars(0, 0, "");
                return;
            }
            int bSize = aModes.size();
            BattleMode firstMode = aModes.get(0);
            BattleMode secondMode = null;
            if (bSize > 1) {
                secondMode = aModes.get(1);
            }

            if (firstMode == null) {
                bindBattleStars(0, 0, "");
                return;
            }

            // When the first mode has difficulty level 1, its stars go to row 1 and the second
            // mode's stars go to row 2; any other level swaps them. For example, a first mode at
            // level 2 with 3 stars and a second mode with 1 star give row1Stars 1 and row2Stars 3.
            // A missing second mode leaves its row at 0.
            if (firstMode.getDifficultyLevel() == 1) {
                row1Stars = firstMode.getStar();
                if (secondMode != null) {
                    row2Stars = secondMode.getStar();
                }
            }else {
                row2Stars = firstMode.getStar();
                if (secondMode != null) {
                    row1Stars = secondMode.getStar();
                }
            }
            bindBattleStars(row1Stars, row2Stars, cSection.getMapName() );
        }
    }

    //沙场关卡信息
    private void bindBattleStars(int row1Stars, int row2Stars, String mapName) {
        // Both rows use 3 as the third argument. Row 1 and row 2 take row1Stars and row2Stars
        // from the difficulty split in bindAdventure.
        ResConverUtil.fillStarRow(getContext(), stageStarLayout1, 3, row1Stars, R.drawable.level_star_gray, R.drawable.level_star_yellow);
        ResConverUtil.fillStarRow(getContext(), stageStarLayout2, 3, row2Stars, R.drawable.level_star_gray, R.drawable.level_star_yellow);
        // When StringUtil.isEmpty reports the name empty, as with the '' passed by each early exit
        // in bindAdventure, the user_of_hssg string is used instead. Both name views then show the
        // same text.
        if (StringUtil.isEmpty(mapName)) {
            mapName = getStringRes(R.string.user_of_hssg);
        }
        stageNameText1.setText(mapName);
        stageNameText2.setText(mapName);
    }

    /**
     * 设置显示战绩类型
     * @param gamemodeName 战绩类型名称
     */
    public void setMatchType(String gamemodeName)
    {
        matchTypeText.setText(gamemodeName);
    }

    //绑定对战信息
    public void bindCombatStats(GameUserEntity user){
        // Every value starts at zero, so a null user still writes 0 to every view and '0' to the
        // win rate, replacing any earlier user's numbers.
        setViewVisible(pvpDataLayout, true);
        int total = 0;
        String percent = "0";
        int mvp = 0;
        int pd = 0;
        int pj = 0;
        int yl = 0;
        int xs = 0;
        int py = 0;
        int fh = 0;
        int ym = 0;
        int cs = 0;
        int ws = 0;

        int kills = 0;    //以下为场均值
        int die = 0;
        int sec = 0;

        int damage = 0;
        int soldierkill = 0;
        int herosupport = 0;
        int gain = 0;

        double kdaSingle = 0.0;
        int danValue = 0;

        if (user != null) {
            //总场次 与 胜率
            total = user.getTotal();
            // The win rate text comes from CalUtils.formatPercent on victories over total games,
            // with 3 as its last argument.
            percent = CalUtils.formatPercent(user.getVictory(), total, 3);
            List<Integer> intList = user.getIntEvaluateList();

            // Positions 0 to 6 of the evaluate list feed mvp through fh, and positions 8, 9 and 10
            // feed ym, cs and ws; position 7 is not read. The list needs at least 11 entries, or
            // get throws IndexOutOfBoundsException.
            mvp = intList.get(0);
            pd = intList.get(1);
            pj = intList.get(2);
            yl = intList.get(3);
            xs = intList.get(4);
            py = intList.get(5);
            fh = intList.get(6);
            ym = intList.get(8);
            cs = intList.get(9);
            ws = intList.get(10);
            int dieNum = user.getDieAmount();
            // A death count of zero counts as one for KDA only. For example, 5 kills and 3 assists
            // with no deaths give (5 + 3) / 1 = 8, while the per-game death average below still
            // uses the raw count.
            if (dieNum == 0) {
                dieNum = 1;
            }
            kdaSingle = CalUtils.divide(user.getKillHeroAmount() + user.getSecondaryAttackAmount(), dieNum, 1);
            // Each per-game average divides a total by the game count and is cast to int, which
            // drops the fraction: 37 kills over 10 games gives 3.7, shown as 3.
            kills = (int) (CalUtils.divide(user.getKillHeroAmount(),total));
            die = (int) (CalUtils.divide(user.getDieAmount(), total));
            sec = (int) (CalUtils.divide(user.getSecondaryAttackAmount(), total));
            damage = (int) (CalUtils.divide(user.getOutputDamage(), total));
            soldierkill = (int) (CalUtils.divide(user.getKillSoldiersAmount(),total));
            herosupport = (int) (CalUtils.divide(user.getSupportDamage(),total));
            gain = (int) (CalUtils.divide(user.getGainMoney(),total));
            danValue = user.getScore();
        }

        //胜率-总场次
        winRateText.setText(percent);
        evalLevel0Text.setText(String.valueOf(mvp));
        evalLevel1Text.setText(String.valueOf(pd));
        evalLevel2Text.setText(String.valueOf(pj));
        evalLevel3Text.setText(String.valueOf(yl));
        evalLevel4Text.setText(String.valueOf(xs));
        evalLevel5Text.setText(String.valueOf(py));
        evalLevel6Text.setText(String.valueOf(fh));
        evalLevel7Text.setText(String.valueOf(ym));
        evalLevel8Text.setText(String.valueOf(cs));
        evalLevel9Text.setText(String.valueOf(ws));
        totalBattleText.setText(String.valueOf(total));

        kdaText.setText(String.valueOf(kdaSingle));
        killCountText.setText(String.valueOf(kills));
        deathCountText.setText(String.valueOf(die));
        assistCountText.setText(String.valueOf(sec));
        damageText.setText(String.valueOf(damage));
        soldierKillText.setText(String.valueOf(soldierkill));
        supportDamageText.setText(String.valueOf(herosupport));
        moneyText.setText(String.valueOf(gain));
        // The dan text, icon and up to three star icons come from the score; with a null user,
        // danValue 0 is passed.
        ResConverUtil.setDanViewWithStars(getContext(), danValue, rankNameText, rankIcon,
                starLayout,
                starIcon1,
                starIcon2,
                starIcon3);
    }

    //切换详细数据显示状态
    public void setDataExpanded(boolean isShow){
        // The arrow icon changes with the detail block: putaway when it is expanded, pulldown when
        // it is collapsed.
        setViewVisible(allDataLayout, isShow);
        if (isShow) expandArrowIcon.setImageResource(R.drawable.mine_detail_putaway);
        else expandArrowIcon.setImageResource(R.drawable.mine_detail_pulldown);
    }
    
    //显示最近比赛数据
    public void bindRecentMatches(List recentMatches) {
        if (recentMatches == null || recentMatches.size() == 0) {
            setViewVisible(recentMatchLayout, false);
        }else {
            setViewVisible(recentMatchLayout, true);
            // The more-matches link appears only for more than five matches: six matches show it,
            // five do not.
            if (recentMatches.size() > 5) {
                setViewVisible(matchMoreText, true);
            }else {
                setViewVisible(matchMoreText, false);
            }
        }
    }

    public void setHeroMoreVisible(boolean isShow) {
        setViewVisible(heroMoreText, isShow);
    }

    //显示英雄列表数据
    public void bindCommonHeroes(BaseRecyclerAdapter commonHeroAdapter, List<HeroEntity> heroEntities) {
        if (heroEntities == null || heroEntities.size() == 0) {
            setViewVisible(commonHeroLayout, false);
        }else {
            setViewVisible(commonHeroLayout, true);
            // The same five-item threshold applies as for matches. The adapter is attached before
            // setData, and only when there is at least one hero, so an empty list leaves the
            // earlier adapter in place.
            if (heroEntities.size() <= 5) {
                setHeroMoreVisible(false);
            }else {
                setHeroMoreVisible(true);
            }
            heroRecycler.setAdapter(commonHeroAdapter);
            commonHeroAdapter.setData(heroEntities);
        }
    }

    //绑定雷达图数据
    public void bindRadar(GameUserEntity user) {
        // Every axis rate starts at 0, so a null user gets the grades for zero on all six axes.
        setViewVisible(radarLayout ,true);
        double kdaRate = 0;   //(击杀+助攻)/死亡
        double fyRate = 0;
        double scRate = 0;
        double ttRate = 0;
        double ctRate = 0;
        double zhRate = 0;
        if (user != null) {
            setViewVisible(radarLayout, true);

            List<Integer> intList = user.getIntEvaluateList();
            int total = user.getTotal();

            // Axis inputs from the evaluate list: fy uses position 6, sc position 8, tt position
            // 5, ct the sum of positions 4 and 2, and zh the sum of positions 0 and 3. Each is
            // divided by total games with 3 as the last argument; for example, 12 over 40 games
            // gives 0.3.
            int fyValue = intList.get(6);
            int scValue = intList.get(8);
            int ttValue = intList.get(5);
            int ctValue = intList.get(4) + intList.get(2);
            int dieNum = user.getDieAmount();
            if (dieNum == 0) {
                dieNum = 1;
            }
            // KDA here calls divide with no third argument, unlike bindCombatStats, and uses the
            // same zero-death guard.
            kdaRate = CalUtils.divide(user.getKillHeroAmount() + user.getSecondaryAttackAmount(), dieNum);
            // zhRate holds the raw sum for a moment, is cast back to int, and is then replaced by
            // its rate over total games.
            zhRate = intList.get(0) + intList.get(3);
            fyRate = CalUtils.divide(fyValue, total, 3);
            scRate = CalUtils.divide(scValue, total, 3);
            ttRate = CalUtils.divide(ttValue, total, 3);
            ctRate = CalUtils.divide(ctValue, total, 3);
            zhRate = CalUtils.divide((int)zhRate, total, 3);
        }

        // Each axis has its own grader: fy uses A, sc B, tt C, ct D, kda E and zh F. The overall
        // grade is requested after all six.
        scScoreText.setText(ResConverUtil.gradeByRateB(scRate));
        fyScoreText.setText(ResConverUtil.gradeByRateA(fyRate));
        kdaScoreText.setText(ResConverUtil.gradeByRateE(kdaRate));
        zhScoreText.setText(ResConverUtil.gradeByRateF(zhRate));
        ctScoreText.setText(ResConverUtil.gradeByRateD(ctRate));
        ttScoreText.setText(ResConverUtil.gradeByRateC(ttRate));
        allScoreText.setText(ResConverUtil.getOverallGrade());

        // The level fields are read from ResConverUtil only after the six grader calls and
        // getOverallGrade. Their numbers follow the grader letters, from rank1 for A to rank6 for
        // F.
        int fyLevel = ResConverUtil.rank1Level;
        int kdaLevel = ResConverUtil.rank5Level;
        int zhLevel = ResConverUtil.rank6Level;
        int ctLevel = ResConverUtil.rank4Level;
        int ttLevel = ResConverUtil.rank3Level;
        int scLevel = ResConverUtil.rank2Level;

        // The list index fixes each axis position on the chart in the order zh, ct, tt, sc, fy,
        // kda.
        List<CustomRadarChart.RadarEntry> radarEntryList = new ArrayList<>();
        radarEntryList.add(0,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_zh), zhLevel));
        radarEntryList.add(1,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_ct), ctLevel));
        radarEntryList.add(2,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_tt), ttLevel));
        radarEntryList.add(3,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_sc), scLevel));
        radarEntryList.add(4,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_fy), fyLevel));
        radarEntryList.add(5,new CustomRadarChart.RadarEntry(getStringRes(R.string.user_of_kda), kdaLevel));
        radarChart.setRadatEntries(radarEntryList);
    }

    //设置无数据提示与绑定按钮状态
    private void showBandingTip(int type, int tip) {
        // Type 0 hides the binding prompt and any other value shows it. A tip of 0 leaves the
        // current message text unchanged.
        if (type == 0) {
            setViewVisible(bandingOtherText, false);
        }else {
            setViewVisible(bandingOtherText, true);
        }
        if (tip != 0) {
            emptyOtherMsgText.setText(getStringRes(tip));
        }
    }

    //切换返回按钮、头像与分享按钮的显示
    public void setAccountVisible(boolean isChange) {
        // isChange true shows the back icon, hides the avatar and passes false to setViewInvisible
        // for the share icon; false does the reverse.
        if (isChange) {
            setViewVisible(webBackIcon, true);
            setViewVisible(avatarView, false);
            setViewInvisible(rightIcon, false);
        }else {
            setViewVisible(webBackIcon, false);
            setViewVisible(avatarView, true);
            setViewInvisible(rightIcon, true);
        }
    }

    public void bindScrollListener() {
        // Does nothing until initViews has found the scroll view.
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollY is the NestedScrollView's vertical offset in pixels. Above 250, the
                    // title bar and down icon appear and the header background is cleared with 0;
                    // at 250 or less, bg_mine_top returns. The check runs on every scroll change,
                    // not only when the offset crosses the threshold.
                    if (scrollY > 250) {          //滚动超过阈值，显示标题栏
                        setViewVisible(titleLayout, true);
                        setViewVisible(downIcon, true);
                        setMainTitleBackground(0);
                    } else {              //复原
                        setViewVisible(titleLayout, false);
                        setViewVisible(downIcon, false);
                        setMainTitleBackground(R.drawable.bg_mine_top);
                    }
                }
            });
        }
    }

    public void resetScroll() {
        if (scrollView != null) {
            // Scrolls back to the top-left corner, with the same null check as bindScrollListener.
            scrollView.scrollTo(0,0);
        }
    }
}
