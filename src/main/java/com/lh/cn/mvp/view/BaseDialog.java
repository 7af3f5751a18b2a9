/*
 * Provides a full-screen base dialog that copies the host activity's full-screen and immersive
 * system UI state, stretches its window to fill the screen, and calls the subclass's initView once
 * content is set. The constructor captures the activity's system UI flags, and onCreate turns them
 * into flags for the dialog's own window. showLoading, hideLoading and removeLoading only post
 * messages to mHanlder, which builds, shows, hides or removes a centred spinner overlay on the
 * content frame. dismiss removes the overlay and hides the keyboard, and back presses close the
 * spinner before they close the dialog. initSDkRes initialises SdkR and ThemeR, reading the theme
 * name from manifest meta-data.
 */
package com.lh.cn.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lh.cn.mvp.iview.IBaseView;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;

/**
 * 自定义全屏Dialog
 */

public abstract class BaseDialog extends Dialog implements IBaseView,View.OnClickListener{

    public final static String TAG = "BaseDialog";
    /**
     * Spinner overlay, built lazily on the first show; it is null before that and again after
     * removeProgressBar, so the next show rebuilds it.
     */
    private LinearLayout mLoadingLayout = null;
    private Context mContext;
    /**
     * Set and cleared only by the handler's show and hide paths; onBackPressed reads it to decide
     * whether back hides the spinner or closes the dialog.
     */
    private boolean loadShowind = false;
    /**
     * The three message codes are read only by mHanlder below; they just need to be distinct from
     * each other.
     */
    private static final int MSG_SHOW_LOADING = 9001;
    private static final int MSG_HIDE_LOADING = 9002;
    private static final int MSG_REMOVE_LOADING = 9003;
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Only an Activity context supplies UI flags; any other context leaves activityUiOptions
        // at 0, so hideSystemUi later does nothing.
        if(context instanceof Activity){
            //全屏沉浸式布局处理
            initActivityUiOptions((Activity)context);
        }
    }

    public BaseDialog(Context context) {
        this(context,SdkR.style.nd_my_style_dialog_full);
        this.mContext = context;
        if(context instanceof Activity){
            //全屏沉浸式布局处理
            initActivityUiOptions((Activity)context);
        }
        // Dialogs built with the default theme can be cancelled with back or an outside touch.
        setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the derived system UI flags to the dialog window before subclasses run their
        // onCreate and set content.
        hideSystemUi();
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from the one-argument setContentView overloads after inflation, so subclasses can
     * look up views here; the two-argument overload does not call it.
     */
    protected  abstract void initView();

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            // Window size is set after the content, so the dialog fills the screen in both
            // directions whatever the theme's default size.
            window.setGravity(Gravity.FILL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initView();
    }

    @Override
    public void setContentView(View view){
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.FILL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initView();
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params){
        // Unlike the other overloads, this one skips initView, so a subclass using it must bind
        // its views itself.
        super.setContentView(view,params);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.FILL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Context getActivityContext(){
        return mContext;
    }

    @Override
    public void closeDialog(){
        dismiss();
    }


    @Override
    public void showLoading(){
        // The spinner is changed only through the handler, so callers on other threads can use
        // this; the change happens when the message is handled, not during the call.
        mHanlder.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    @Override
    public void hideLoading(){
        mHanlder.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    private void removeLoading(){
        mHanlder.sendEmptyMessage(MSG_REMOVE_LOADING);
    }

    private void initProgressBar(Context context) {
        // Logs the field before it is assigned, so the first call prints null.
        Log.d(TAG, "initProgressBar()->mProgressBar=" + mLoadingLayout);

        mLoadingLayout = new LinearLayout(context);
        mLoadingLayout.setGravity(Gravity.CENTER);
       ProgressBar mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(SdkR.drawable.nd_my_drawable_dialog_progress_large));
        mLoadingLayout.addView(mProgressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The overlay is added last to the content FrameLayout with MATCH_PARENT, so it sits above
        // and covers the dialog's views with the spinner centred; if the content view is not a
        // FrameLayout the overlay is built but never attached.
        View mContentView = findViewById(android.R.id.content);
        if (mContentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            ((FrameLayout) mContentView).addView(mLoadingLayout,params);
        }
    }
    private void showProgressBar() {
        if (mLoadingLayout == null) {
            initProgressBar(getContext());
        }

        this.mLoadingLayout.setVisibility(View.VISIBLE);
        loadShowind = true;
    }

    private void hideProgressBar() {
        if (this.mLoadingLayout != null) {
            this.mLoadingLayout.setVisibility(View.GONE);
        }
        // Cleared even when no overlay was ever built, so back presses fall through to the normal
        // close.
        loadShowind = false;
    }

    private void removeProgressBar(){
        if (this.mLoadingLayout != null) {
            try{
                if (mLoadingLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mLoadingLayout.getParent()).removeView(mLoadingLayout);
                }
                // Detaches the overlay and drops the reference so a later showLoading builds a
                // fresh one against the current content view.
                mLoadingLayout.removeAllViews();
                mLoadingLayout = null;
            }catch (Exception e){
                // Failures are printed and swallowed; if removeView throws, mLoadingLayout stays
                // non-null.
                e.printStackTrace();
            }

        }
    }

    private void hideInputKey(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Window window = getWindow();
        if (imm != null && window != null) {
            View decorView = window.getDecorView();
            // Uses the decor view's window token so the keyboard is hidden whichever field has
            // focus; flag 0 adds no extra conditions.
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }


    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        // Only queues the overlay removal; it runs after dismiss has returned.
        removeLoading();
        hideInputKey();
        // The isShowing guard makes repeated dismiss calls harmless: only the first one reaches
        // Dialog.dismiss.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // While the spinner shows, back only hides it; a second press then closes the dialog.
        if(loadShowind){
            hideLoading();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the dialog, so all
     * spinner work runs on that thread.
     */
    private Handler mHanlder = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SHOW_LOADING:
                    showProgressBar();
                    break;
                case MSG_HIDE_LOADING:
                    hideProgressBar();
                    break;
                case MSG_REMOVE_LOADING:
                    removeProgressBar();
                    break;
            }
            return false;
        }
    });

    /**------------------------------------全屏显示设置-------------------------------------**/
    private int activityUiOptions = 0;

    /**
     * Reads the activity's flags and, when LAYOUT_STABLE is set, clears it from both the snapshot
     * and the activity's decor view. runOnUiThread runs at once on the UI thread and otherwise
     * posts, so off that thread the snapshot is updated later. Example: FULLSCREEN|LAYOUT_STABLE
     * ends as FULLSCREEN alone.
     */
    private void initActivityUiOptions(final Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activityUiOptions = context.getWindow().getDecorView().getSystemUiVisibility();
            if ((activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) > 0) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activityUiOptions = activityUiOptions & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                            context.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the dialog's flags from scratch out of the snapshot. Example: the activity had only
     * HIDE_NAVIGATION, so hidden is true and fullscreen false; flags become
     * HIDE_NAVIGATION|LAYOUT_HIDE_NAVIGATION, plus IMMERSIVE|IMMERSIVE_STICKY on KitKat and later.
     * If neither group matches, 0 is set on the dialog.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && activityUiOptions != 0) {
            int flags = 0;
            boolean hidden = (activityUiOptions & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) > 0;
            boolean fullscreen = (activityUiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) > 0;
            if (fullscreen) {
                flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if(hidden){
                flags = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }

            if(fullscreen||hidden){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }

                flags = flags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            final Window window = this.getWindow();
            if (window != null) {
                // Translucent navigation is added only when the navigation bar is hidden and the
                // device is in landscape on KitKat or later.
                if (hidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                window.getDecorView().setSystemUiVisibility(flags);
                final int finalFlags = flags;
                // Each time the system changes visibility, for example when a swipe reveals the
                // bars, the same flags are applied again so the dialog goes back to full screen.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView().setSystemUiVisibility(finalFlags);
                    }
                });
            }
        }
    }

    /**
     * Static setup of SdkR and ThemeR; the theme name comes from the application meta-data key
     * NDUIN_THEME.
     */
    public static void initSDkRes(Context context){
        SdkR.init(context);

        String theme = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != appInfo&&null != appInfo.metaData
                    &&appInfo.metaData.containsKey("NDUIN_THEME")) {
                theme =  appInfo.metaData.getString("NDUIN_THEME");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "initSDkRes->theme=" + theme);

        ThemeR.init(context,theme);
    }
}
