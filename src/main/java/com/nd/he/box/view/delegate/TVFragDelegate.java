/*
 * Live-stream fragment built on WebDelegate. It hides the inherited progress bar and chooses
 * between a web back icon and the user avatar in the header area. updateLoginState posts the
 * switch to the web view's thread. showBack hides the avatar. hideBack restores the avatar only
 * when SharedPreUtil reports a logged-in user.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.utils.SharedPreUtil;

/**
 * <p>描述：直播Fragment</p>
 */
public class TVFragDelegate extends WebDelegate{
    @Override
    public int getLayoutId() {
        return com.nd.he.box.R.layout.fragment_tv;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after the base initViews so the inherited progressBar exists before it is hidden.
        setViewVisible(progressBar, false);
    }

    @Override
    public void initData() {
        super.initData();
    }
    /**
     * 在界面线程切换返回按钮的显示
     *
     * @param login true，显示返回按钮
     */
    public void updateLoginState(final boolean login) {
        // With no web view yet, the call does nothing and the visibility stays as it was.
        if (webView != null) {
            // Posting onto the web view runs the switch on the thread that owns the view, whatever
            // thread calls this.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (login) {
                        showBack();
                    } else {
                        hideBack();
                    }
                }
            });
        }
    }
    @Override
    public void showBack() {
        setViewVisible(webBackIcon, true);
        setViewVisible(avatarView, false);
    }


    @Override
    public void hideBack() {
        setViewVisible(webBackIcon, false);
        // When not logged in the avatar is left untouched, not hidden.
        if (SharedPreUtil.getIslogin()) {
            setViewVisible(avatarView, true);
        }
    }
}
