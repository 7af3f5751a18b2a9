package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：闪屏页面</p>
 */
public class SplashActDelegate extends HeaderDelegate {
    private TextView tipView;
    private TextView countdownView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // No header on this screen, so it is switched off before the base initViews runs.
        setHeaderEnabled(false);
        super.initViews();
        tipView = findView(R.id.tv_tip);
    }


    /**
     * 设置倒计时
     *
     * @param value 倒计时文字
     */
    public void setCountdown(String value) {//设置倒计时文字
        // Appends the unit, so "3" is shown as "3s".
        tipView.setText(value + "s");
    }

}
