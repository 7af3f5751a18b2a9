/*
 * Callback that forwards a raw MotionEvent to its implementer.
 */
package com.nd.he.box.callback;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent ev);
}
