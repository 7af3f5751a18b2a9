/*
 * Fills the hero detail screen. initViews looks up every widget once and creates one WebUtils
 * around the embedded web view and its progress bar. bindHero, setVideoUrl and setTabs then fill
 * those widgets, so initViews must run before any of them. The tab pager's height is set on the
 * first pre-draw pass from the outer scroll view's measured height minus 44dp. onPause, onResume
 * and finishActivity pass lifecycle calls on to the shared WebUtils.
 */
package com.nd.he.box.view.delegate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.games.roundprogressbar.RoundCornerProgressBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.WebUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class HeroDetailDelegate extends HeaderDelegate {
    /**
     * Outer scroll view, exposed as a public field; its measured height sizes the pager in the
     * pre-draw listener.
     */
    public ScrollView parentScroll;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView heroLogo;
    private TextView heroName;
    private TextView goodForText;
    private TextView diamondText;
    private TextView moneyText;
    private TextView activityText;
    private TextView couponText;
    private LinearLayout priceLayout;

    /**
     * Filled from the hero's four stat values in bindHero.
     */
    private RoundCornerProgressBar physicalBar, magicBar, existenceBar, difficultBar;

    private WebView webView;
    private ProgressBar loadingProgress;
    private WebUtils webUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hero_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = (SlidingTabLayout) findView(R.id.tab_hero_detail);
        viewPager = (ViewPager) findView(R.id.view_pager);
        parentScroll = (ScrollView) findView(R.id.parent_scroll);

        heroLogo = ((ImageView) findView(R.id.herologo));
        heroName = ((TextView) findView(R.id.heroname));
        goodForText = ((TextView) findView(R.id.goodfor));

        physicalBar = (RoundCornerProgressBar) findView(R.id.wlPb);
        magicBar = (RoundCornerProgressBar) findView(R.id.fsPb);
        existenceBar = (RoundCornerProgressBar) findView(R.id.scPb);
        difficultBar = (RoundCornerProgressBar) findView(R.id.ndPb);

        webView = (WebView) findView(R.id.webView);
        loadingProgress = (ProgressBar) findView(R.id.pb_progress);
        priceLayout = (LinearLayout) findView(R.id.ll_hero_price);
        moneyText = (TextView) findView(R.id.tv_hero_money);
        diamondText = (TextView) findView(R.id.tv_hero_diamond);
        couponText = (TextView) findView(R.id.tv_hero_coupon);
        activityText = (TextView) findView(R.id.tv_hero_activity);
        // Must come after the web view and progress bar lookups, because WebUtils is built from
        // those two views.
        webUtils = new WebUtils(getActivity(), loadingProgress, webView);

        // The listener is needed because the scroll view has not been measured yet during
        // initViews, so its measured height would still be 0 here.
        parentScroll.getViewTreeObserver().addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int  height = parentScroll.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // 44dp is turned into pixels, and adding 0.5 before the int cast rounds to the
                // nearest pixel. For example, a height of 1920px at density 3.0 gives 1920 - 132 +
                // 0.5 = 1788.5, which becomes 1788.
                layoutParams.height = (int) (height   -  44*metrics.density + 0.5f );
                viewPager.setLayoutParams(layoutParams);
                // Removing the listener makes the sizing run only once; otherwise every frame
                // would set the layout params again and ask for a new layout.
                parentScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    @Override
    public void finishActivity() {
        // Web view timers are paused before the base class finishes the activity.
        webUtils.pauseTimers();
        super.finishActivity();
    }

    /**
     * An empty URL hides both the player and its spinner. A non-empty URL that does not start with
     * "http" leaves both views as they are. "https" URLs also pass the startsWith check.
     */
    public void setVideoUrl(String videoUrl) {
        if (StringUtil.isEmpty(videoUrl)) {
            webView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            if (videoUrl.startsWith("http")) {
                webView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                webUtils.initWebView(videoUrl, null);
            }
        }
    }

    /**
     * Uses the same pauseTimers call as finishActivity.
     */
    public void onPause() {
        webUtils.pauseTimers();
    }

    public void onResume() {
        webUtils.onResume();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * A null hero is ignored, and the views keep whatever they showed before.
     */
    public void bindHero(HeroTable hero) {
        if (hero != null) {
            ImageUtil.loadImage(getActivity(), hero.getIcon(), heroLogo);
            heroName.setText(hero.getName());
            goodForText.setText(getActivity().getString(R.string.goodat, hero.getPosition()));

            physicalBar.setProgress(hero.getPhysical());
            magicBar.setProgress(hero.getMagic());
            existenceBar.setProgress(hero.getExistence());
            difficultBar.setProgress(hero.getDifficult());

            // The whole price row is hidden only when gold, diamond and coupon are all zero and
            // the hero has no activity flag.
            if (hero.getGlod() == 0 && hero.getD_money() == 0
                    && hero.getE_money() == 0 && ! hero.isActivity()) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);

                // With the activity flag set, only the activity label is shown. The three amount
                // views are not touched on this branch.
                if(hero.isActivity()) {
                    activityText.setVisibility(View.VISIBLE);
                } else {
                    activityText.setVisibility(View.GONE);
                    if(hero.getGlod() == 0) {
                        // INVISIBLE keeps the gold slot's space, while zero diamond or coupon
                        // amounts below use GONE and collapse.
                        moneyText.setVisibility(View.INVISIBLE);
                    } else {
                        moneyText.setVisibility(View.VISIBLE);
                        // Appending "" makes a String, so setText shows the digits and does not
                        // take an int as a string resource id.
                        moneyText.setText(hero.getGlod() + "");
                    }

                    if(hero.getD_money() == 0) {
                        diamondText.setVisibility(View.GONE);
                    } else {
                        diamondText.setVisibility(View.VISIBLE);
                        diamondText.setText(hero.getD_money() + "");
                    }

                    if(hero.getE_money() == 0) {
                        couponText.setVisibility(View.GONE);
                    } else {
                        couponText.setVisibility(View.VISIBLE);
                        couponText.setText(hero.getE_money() + "");
                    }
                }
            }
        }
    }

    /**
     * Gives the pager, tab titles and fragments to the sliding tab layout, which sets up the
     * pages.
     */
    public void setTabs(String[] tabs, ArrayList<Fragment> fragments) {
        tabLayout.setViewPager(viewPager, tabs, getActivity(), fragments);
    }
}
