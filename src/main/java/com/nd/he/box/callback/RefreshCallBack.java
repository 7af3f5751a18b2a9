/*
 * Callback with no arguments asking the implementer to refresh.
 */
package com.nd.he.box.callback;

public interface RefreshCallBack {

    void refresh();
}
