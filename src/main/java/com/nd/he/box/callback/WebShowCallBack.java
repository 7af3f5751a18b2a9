/*
 * Callback from web content to show or hide a back button.
 */
package com.nd.he.box.callback;

public interface WebShowCallBack {

    /**
     * 设置是否展示返回按钮
     */
    void showBack(boolean isShowBack);
}
