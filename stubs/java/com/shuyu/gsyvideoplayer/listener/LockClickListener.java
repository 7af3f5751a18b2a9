package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer, not served by any registry): the
 * screen lock of the player was toggled.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
