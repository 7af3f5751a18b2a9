/*
 * Shows a hero's background story as one block of text, on a screen with no header. setBjgsContent
 * needs initViews to have run first so that the text view is bound.
 */
package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * 英雄背景故事
 */
public class PVEHeroBJGSDelegate extends HeaderDelegate {
    private TextView bjgsText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pve_hero_bjgs;
    }

    @Override
    public void initViews() {
        // 不需要header
        setHeaderEnabled(false);
        // The header is turned off before the base initViews runs.
        super.initViews();
        bjgsText=(TextView) findView(R.id.tv_bjgs);
    }

    /**
     * 设置背景故事
     * @param content
     */
    public void setBjgsContent(String content){
        // Replaces the whole story text on each call.
        bjgsText.setText(content);
    }
}
