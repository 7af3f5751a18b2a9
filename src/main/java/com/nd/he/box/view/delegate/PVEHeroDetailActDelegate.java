/*
 * Builds the hero detail screen: the icon, name, star row and six stat values above a tab strip
 * with a ViewPager, all inside a ScrollView. initViews binds the views and adds a one-time
 * pre-draw listener that sizes the pager to the scroll container's height minus 44dp. setupTabs
 * connects the tabs to the pager and keeps two pages on each side. showHeroInfo copies one
 * PVEHeroTable record into the header views and leaves the star row to ResConverUtil. parentScroll
 * is public, so other code can reach the outer scroll view.
 */
package com.nd.he.box.view.delegate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.he.box.R;
import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;

import java.util.ArrayList;

/**
 * 英雄详情
 */
public class PVEHeroDetailActDelegate extends HeaderDelegate {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Public, so code outside this delegate can read the outer scroll container.
     */
    public ScrollView parentScroll;
    // 英雄头像
    private ImageView heroIcon;
    //英雄名字
    private TextView heroNameText;
    //星级
    private LinearLayout starLayout;
    //英雄属性
    private TextView attackText,spellPowerText,lifeText,manaText,defenseText,spellResistText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pve_hero_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout= (SlidingTabLayout) findView(R.id.tab_hero_detail);
        viewPager= (ViewPager) findView(R.id.view_pager);
        parentScroll= (ScrollView) findView(R.id.parent_scroll);
        // The size is set in a pre-draw listener because the scroll view's measured height is
        // known only after layout.
        parentScroll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // ViewPager 高度设为滚动容器高度减去 44dp
                int height = parentScroll.getMeasuredHeight();
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // 44dp is converted to pixels with the screen density, and the +0.5 rounds the
                // result. For example, a measured height of 1200 px at density 3 gives 1200 - 132
                // + 0.5 = 1068.5, stored as 1068.
                params.height = (int) (height - (dm.density * 44) + 0.5f);
                viewPager.setLayoutParams(params);
                // Removed after the first run so the height is computed only once. Returning false
                // skips that frame so the next one draws with the new height.
                parentScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        heroIcon= (ImageView) findView(R.id.iv_hero_icon);
        heroNameText= (TextView) findView(R.id.tv_hero_name);
        starLayout= (LinearLayout) findView(R.id.ll_star);

        attackText= (TextView) findView(R.id.tv_gj);
        spellPowerText= (TextView) findView(R.id.tv_fq);
        lifeText= (TextView) findView(R.id.tv_sm);
        manaText= (TextView) findView(R.id.tv_fl);
        defenseText= (TextView) findView(R.id.tv_hj);
        spellResistText= (TextView) findView(R.id.tv_mk);

    }

    /**
     * 初始化Tab
     *
     * @param titles
     * @param fragments
     */
    public void setupTabs(String[] titles, ArrayList<Fragment> fragments) {
        //设置viewpager缓存页面
        viewPager.setOffscreenPageLimit(2);
        // Tab绑定ViewPager
        tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
    }

    /**
     * 显示英雄信息
     *
     * @param record
     */
    public void showHeroInfo(PVEHeroTable record) {
        // 英雄图标
        ImageUtil.loadImage(getActivity(), record.getIcon(), heroIcon);
        //英雄名称
        heroNameText.setText(record.getName());
        //英雄属性
        attackText.setText(""+record.getAttack());
        // Each stat is turned into its string form by adding it to "" before it is set.
        spellPowerText.setText(""+record.getSpll_power());
        lifeText.setText(""+record.getLife());
        manaText.setText(""+record.getMana());
        defenseText.setText(""+record.getDefense());
        spellResistText.setText(""+record.getSpellresist());

        //英雄星级
        ResConverUtil.showHeroStars(getActivity(),starLayout,record.getStar_num());

    }
}
