/*
 * Callback asking a comment list to refresh, with a boolean flag passed through.
 */
package com.nd.he.box.callback;

public interface CommentCallBack {

    /**
     * 刷新列表
     */
    void refresh(boolean isRefresh);
}
