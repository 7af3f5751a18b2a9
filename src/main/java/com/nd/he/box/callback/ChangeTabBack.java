/*
 * Callback that reports a tab change by position, with a data-changed flag.
 */
package com.nd.he.box.callback;

public interface ChangeTabBack {

    void changeTab(int pos, boolean isDataChange);
}
