/*
 * Base activity that fixes the screen orientation from ND2UIConstant and shows a loading spinner
 * in its own overlay window. showLoading and hideLoading only post messages, and the handler
 * builds or removes the spinner on the looper of the thread that constructed the activity. The
 * spinner is added through WindowManager as a separate window, not into the activity's layout.
 * onStop removes it directly.
 */
package com.nd.commplatform.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.ND2UIConstant;

public class BaseActivity extends Activity {
    public static final String TAG = "BaseActivity";
    private static final int MSG_SHOW_LOADING = 8001;
    private static final int MSG_HIDE_LOADING = 8002;
    protected ProgressBar mProgerssBar = null;
    /**
     * Created with the constructing thread's looper, so spinner work posted from any thread runs
     * on that thread.
     */
    protected Handler mHanlder = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING: {
                    // Each show builds a new spinner window, and initProgressBar first removes any
                    // existing one, so repeated shows do not stack windows.
                    initProgressBar(BaseActivity.this);
                    if (mProgerssBar != null) {
                        mProgerssBar.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case MSG_HIDE_LOADING: {
                    removeProgressBar();
                    break;
                }
            }
            return false;
        }
    });

    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ND2UIConstant.screen_setting_orientation);
    }

    protected void onStop() {
        Log.d(TAG, "onStop->" + toString());
        super.onStop();
        // Called directly rather than through the handler, so the spinner window is gone when
        // onStop returns.
        removeProgressBar();
    }

    private void initProgressBar(Context context) {
        Log.d(TAG, "initProgressBar()->mProgerssBar=" + mProgerssBar);

        if (mProgerssBar != null) {
            removeProgressBar();
        }

        mProgerssBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        mProgerssBar.setIndeterminate(true);
        // Added as INVISIBLE; the show message makes it VISIBLE right after the window is added.
        mProgerssBar.setVisibility(View.INVISIBLE);
        mProgerssBar.setIndeterminateDrawable(mProgerssBar.getContext().getResources().getDrawable(Res.drawable.nd_progress_large));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input pass to the activity below, so
        // the spinner never blocks the UI.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        try {
            windowManager.addView(mProgerssBar, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeProgressBar() {
        if (mProgerssBar != null) {
            try {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeViewImmediate(mProgerssBar);
                // The field is cleared only when removal succeeded; if removeViewImmediate throws,
                // the old reference stays.
                mProgerssBar = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void showLoading() {
        mHanlder.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public void hideLoading() {
        mHanlder.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    public void removeLoading() {

    }
}
