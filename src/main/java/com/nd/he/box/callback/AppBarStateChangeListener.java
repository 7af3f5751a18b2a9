/*
 * Reduces AppBarLayout offset callbacks to three states and calls onStateChanged only when the
 * state actually changes. An offset of 0 means EXPANDED, an absolute offset at or beyond the total
 * scroll range means COLLAPSED, and anything in between means IDLE.
 */
package com.nd.he.box.callback;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first callback mid-scroll reports nothing, while a first callback
     * at offset 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    /**
     * Notifies on state change
     *
     * @param appBarLayout abl
     * @param state        current state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
