/*
 * Settings screen. It sets its title from a string resource in initData and shows a cache size
 * text given by the caller.
 */
package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：设置</p>
 */
public class SettingDelegate extends HeaderDelegate {
    private TextView sizeView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        sizeView=findView(R.id.tv_size);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the base initData, so this title is the one left on the header.
        setTitleRes(R.string.personal_of_setting);
    }
    public void setCacheSize(String size){//设置缓存文件大小
        sizeView.setText(size);
    }
}
