/*
 * Guide screen. On creation it copies the bundled database, then schedules a one-shot 3000 ms
 * timer. When the timer fires, it stores the first-into flag as true, opens LoginActitity and
 * finishes itself. onDestroy cancels the timer, so leaving the screen early prevents the
 * navigation.
 */
package com.nd.he.box.presenter.activity;

import com.nd.he.box.database.DataBaseHelper;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.GuideActDelegate;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 引导页
 */
public class GuideActivity extends BaseActivity<GuideActDelegate> {

    private Timer timer;

    @Override
    protected Class<GuideActDelegate> getDelegateClass() {
        return GuideActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // A failed copy is only printed; the timer is still scheduled and navigation still
        // happens.
        try {
            DataBaseHelper.copyDatabase(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                navigateToLogin();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops the pending task from opening the login screen after this activity
            // is gone.
            timer.cancel();
        }
        super.onDestroy();
    }

    private void navigateToLogin(){
        SharedPreUtil.setIsFirstInto(this,true);
        IntentUtils.startActivity(this, LoginActitity.class);
        finish();
    }
}
