/*
 * Shows a splash ad while a countdown runs, then moves to exactly one next screen. initValue
 * displays the starting count, schedules the first tick and fetches the ads in parallel; each tick
 * lowers the count until it reaches zero. gotoNext is reached either by the last tick or by a skip
 * click, and the jumped flag lets only the first call navigate.
 */
package com.nd.he.box.presenter.activity;

import android.os.Handler;
import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nd.he.box.R;
import com.nd.he.box.adapter.AdvertBannerAdapter;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AdvertEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.AppConfigManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.AdvertActDelegate;

/**
 * 广告页：显示服务器下发的广告图，倒计时结束或点跳过后进入下一页
 * （首次进入到引导页，已登录到首页，否则到登录页）。
 */
public class AdvertActivity extends BaseActivity<AdvertActDelegate> {

    private static final int COUNT_DOWN = 3;//倒计时秒数

    /**
     * Created while the activity is being built, so it binds to that thread's Looper and the ticks
     * run on the same thread as the views.
     */
    private final Handler handler = new Handler();
    /**
     * Counts down from 3: the page shows 3, then 2 and 1 a second apart, and the third tick
     * reaches 0 and navigates.
     */
    private int count = COUNT_DOWN;
    /**
     * Set once navigation starts; it blocks a second jump and stops a late ad result from being
     * shown.
     */
    private boolean jumped;

    private final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            count--;
            if (count <= 0) {
                gotoNext();
            } else {
                viewDelegate.setReturnCount(count);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected Class<AdvertActDelegate> getDelegateClass() {
        return AdvertActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setReturnCount(count);
        handler.postDelayed(countDownTask, 1000);
        getAdvertList();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_return);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_return) {
            gotoNext();
        } else {
            super.onClick(v);
        }
    }

    private void getAdvertList() {
        AppConfigManager.getInstance().getAdvertList(new CommonCallback<CommonEntity<AdvertEntity>>() {
            @Override
            public void onSuccess(CommonEntity<AdvertEntity> entity) {
                AdvertEntity advert = entity.getData();
                // Skips the banner if the page is already leaving or the ad list is null or empty.
                // A failed request leaves the countdown running unchanged.
                if (!jumped && advert != null && advert.getInitData() != null && !advert.getInitData().isEmpty()) {
                    viewDelegate.setBannerData(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new AdvertBannerAdapter();
                        }
                    }, advert.getInitData());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 进入下一页，只走一次
     */
    private void gotoNext() {
        if (jumped) {
            return;
        }
        jumped = true;
        // Removes pending ticks so the timer cannot call gotoNext again or update views after a
        // skip.
        handler.removeCallbacks(countDownTask);
        SharedPreUtil.setAppStarted(true);
        // A false first-into flag sends the user to the guide; otherwise the login state chooses
        // between the main page and the login page.
        if (!SharedPreUtil.getFirstInto(this)) {
            IntentUtils.startActivity(this, GuideActivity.class);
        } else if (SharedPreUtil.getIslogin()) {
            IntentUtils.startActivity(this, MainActivity.class);
        } else {
            IntentUtils.startActivity(this, LoginActitity.class);
        }
        // Finishing removes the ad page from the back stack, so pressing back does not return to
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks when the page closes any other way, so the runnable never runs
        // against a destroyed activity.
        handler.removeCallbacks(countDownTask);
        super.onDestroy();
    }
}
