/*
 * Base for the SDK's full-screen dialogs. It registers each instance with DialogManager, copies
 * the host activity's system-UI flags so the dialog keeps fullscreen or immersive mode, and sets
 * up the title and back button from subclass hooks. It also shows a touch-blocking loading overlay
 * inside the dialog's content frame. Loading requests are posted to a handler, so overlay changes
 * run on its looper thread. Page-view analytics start in show and end in dismiss or hide, and
 * onStop unregisters the dialog.
 */
package com.nd.commplatform.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.IBaseView;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.NotchUtil;

public abstract class BaseDialog extends Dialog implements IBaseView {
    public static final String TAG = "BaseDialog";
    protected View mBackView;
    protected TextView mTitleTv;
    private LinearLayout mLoadingLayout = null;
    private boolean enableLoading = true;
    /**
     * True only between show and dismiss or hide, so pageViewEnd is reported once per
     * pageViewStart.
     */
    private boolean isShow = false;
    private String pageName;
    /**
     * The activity's system-UI flags captured in the constructor, with the fullscreen flags added.
     * It stays 0 when the context is not an Activity or the API is below Honeycomb, and both
     * hideSystemUi and resetActivityUiOptions then do nothing.
     */
    private int activityUiOptions = 0;
    private static final int MSG_SHOW_LOADING = 9001;
    private static final int MSG_HIDE_LOADING = 9002;
    private static final int MSG_REMOVE_LOADING = 9003;
    /**
     * Shared by showLoading, hideLoading and removeLoading; messages run in posting order, so a
     * remove posted after a show always wins.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    showProgressBar((String) msg.obj);
                    break;
                case MSG_HIDE_LOADING:
                    hideProgressBar();
                    break;
                case MSG_REMOVE_LOADING:
                    removeProgressBar();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    protected Context mContext;
    /**
     * Own copy of the cancelable state, read by onKeyDown to decide whether the back key calls
     * onBack.
     */
    private boolean cancelable;

    public BaseDialog(Context context, int theme) {
        super(context, theme);

        this.mContext = context;
        // Every dialog starts non-cancelable; initTitle turns cancelation on only when a back view
        // is shown and ConstantParam.canBack is set.
        this.setCancelable(false);
        this.cancelable = false;

        // Registered at construction; it is removed again in onStop, or in show when the context
        // is already finishing.
        DialogManager.add(this);

        if (context instanceof Activity) {
            initActivityUiOptions( (Activity)context );
        }
    }

    public BaseDialog(Context context) {
        this(context, Res.style.nd_dialog_full);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The captured activity flags are applied to this dialog's window before super.onCreate
        // and before a subclass inflates its content.
        hideSystemUi();
        super.onCreate(savedInstanceState);
        if (ConstantParam.showNotch) {
            NotchUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            // Forces the window to fill the screen whatever size the theme gives it.
            window.setGravity(Gravity.FILL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Title views are looked up in the newly set content, so they must be wired after each
        // setContentView.
        initTitle();
    }

    @Override
    public void setContentView(@android.support.annotation.NonNull View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.FILL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        initTitle();
    }

    private void initTitle() {
        mTitleTv = findViewById(Res.id.nd_tv_dialog_title);
        int titleID = getTitleId();
        // A title id of 0 or -1 means no title; 0 is the default from getTitleId.
        if (this.mTitleTv != null && titleID != -1 && titleID != 0) {
            this.mTitleTv.setText(titleID);
        }

        this.mBackView = this.findViewById(Res.id.nd_btn_dialog_title_back);
        if (this.mBackView != null) {
            boolean hide = this.hideBackView();
            if (hide) {
                this.mBackView.setVisibility(View.GONE);
            } else {
                this.mBackView.setVisibility(View.VISIBLE);
                this.mBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.this.onBack();
                    }
                });
                // If the layout has no back view, or hideBackView returns true, this code is
                // skipped and the dialog stays non-cancelable.
                if (ConstantParam.canBack) {
                    this.setCancelable(true);
                    this.cancelable = true;
                } else {
                    this.setCancelable(false);
                    this.cancelable = false;
                }

            }
        }
    }

    public void onBack() {
        DialogManager.back();
    }

    private boolean isNeedAnalytics() {
        // LoadingDialog instances send no page-view events.
        return !(BaseDialog.this instanceof LoadingDialog);
    }

    @Override
    public void show() {
        // Nothing is shown when the context is null or its activity is finishing; the dialog is
        // closed and unregistered instead.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            closeDialog();
            DialogManager.remove(this);
        } else {
            isShow = true;

            if (isNeedAnalytics()) {
                AnalyticsHelper.pageViewStart(this.getActivityContext(), getPageName(), "");
            }

            super.show();
        }
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss->" + toString());
        // Only posts the overlay removal, so the overlay is actually removed later on the handler
        // thread.
        removeLoading();
        hideInputKey();
        if (isShow) {
            if (isNeedAnalytics()) {
                AnalyticsHelper.pageViewEnd(this.getActivityContext(), getPageName(), "");
            }
        }
        isShow = false;
        super.dismiss();
    }

    @Override
    public void hide() {
        // Unlike dismiss, hide leaves the loading overlay and the keyboard alone.
        super.hide();
        if (isShow) {
            if (isNeedAnalytics()) {
                AnalyticsHelper.pageViewEnd(this.getActivityContext(), getPageName(), "");
            }
        }
        isShow = false;
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop->" + toString());
        super.onStop();
        DialogManager.remove(this);
        // removeOnGlobalLayoutListener needs API 16; the listener exists only if
        // initKeyboardListener ran.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && layoutListener != null) {
            findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideInputKey() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Window window = getWindow();
        if (imm != null && window != null) {
            imm.hideSoftInputFromWindow(window.getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, every key is consumed, including back, so loading cannot
        // be interrupted.
        if (mLoadingLayout != null && mLoadingLayout.getVisibility() == View.VISIBLE)
            return true;
        // With cancelation enabled, back goes through onBack, and DialogManager handles it instead
        // of the default cancel.
        if (cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        if (enableLoading) {
            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        }
    }

    @Override
    public void showLoading(String text) {
        if (enableLoading) {
            // The label travels in msg.obj; the no-argument showLoading sends none, so the overlay
            // label has no text.
            Message msg = mHandler.obtainMessage(MSG_SHOW_LOADING);
            msg.obj = text;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void hideLoading() {
        mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    @Override
    public void removeLoading() {
        mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
    }

    private void initProgressBar(Context context, String loadingTxt) {
        Log.d(TAG, "initProgressBar()->mProgressBar=" + mLoadingLayout);
        // The overlay is a centered LinearLayout with a large spinner, laid over the content at
        // MATCH_PARENT.
        mLoadingLayout = new LinearLayout(context);
        mLoadingLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(progressBar.getContext().getResources().getDrawable(Res.drawable.nd_progress_large));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLoadingLayout.addView(progressBar, layoutParams1);
        mLoadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch blocks the controls underneath while loading.
                return true;
            }
        });

        View viewContent = findViewById(android.R.id.content);
        // If the content root is not a FrameLayout, the overlay is built but never attached and
        // gets no label, so showing it has no visible effect.
        if (viewContent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = (FrameLayout) viewContent;
            frameLayout.addView(mLoadingLayout, layoutParams);

            // The label is fixed when the overlay is built. For example, showLoading("A"),
            // hideLoading, then showLoading("B") still shows "A", because hide only sets GONE;
            // only a removeLoading in between lets "B" appear.
            TextView textView = new TextView(getActivityContext());
            textView.setText(loadingTxt);
            textView.setGravity(Gravity.CENTER);
            mLoadingLayout.addView(textView, layoutParams1);
        }
    }

    /**
     * 提示loading
     */
    private void showProgressBar(String loadingTxt) {
        if (mLoadingLayout == null) {
            initProgressBar(getContext(), loadingTxt);
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    private void removeProgressBar() {
        if (mLoadingLayout != null) {
            View viewContent = findViewById(android.R.id.content);
            if (viewContent instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) viewContent;
                frameLayout.removeView(mLoadingLayout);
            }
            // Clearing the field makes the next show rebuild the overlay, picking up new label
            // text.
            mLoadingLayout = null;
        }
    }

    @Override
    public void closeDialog() {
        // Order: pending handler messages are dropped, then dismiss ends analytics, hides the
        // keyboard and posts the overlay removal, then the listener is notified, then the
        // activity flags are restored.
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
        NdMiscCallbackListener.onDialogClose();
        resetActivityUiOptions();
    }

    /**
     * Writes the stored flags back onto the host activity's decor view, running on the main thread
     * directly or through runOnUiThread.
     */
    private void resetActivityUiOptions() {
        if (mContext instanceof Activity) {
            if (activityUiOptions == 0) {
                return;
            }
            Runnable runnable = new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ((Activity) mContext)
                                .getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(activityUiOptions);
                    }
                }
            };
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                runnable.run();
            } else {
                ((Activity) mContext).runOnUiThread(runnable);
            }
        }
    }

    private void initActivityUiOptions(final Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Example: if the activity had LAYOUT_STABLE set, the stored value gains FULLSCREEN
            // and LAYOUT_FULLSCREEN, loses LAYOUT_STABLE, and is applied to the activity right
            // away; without LAYOUT_STABLE the activity is left as is until closeDialog.
            activityUiOptions = context.getWindow().getDecorView().getSystemUiVisibility();
            int setUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  // full screen
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;   // hide status bar

            activityUiOptions |= setUiFlag;
            if ((activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) > 0) {
                activityUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.getWindow().getDecorView().setSystemUiVisibility(activityUiOptions);
                    }
                });
            }
        }
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && activityUiOptions != 0) {
            // The constructor always adds the fullscreen flags, so fullScreen is true whenever
            // this branch runs; hideNav depends on whether the activity already hid its navigation
            // bar.
            boolean hideNav = (activityUiOptions & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) > 0;
            boolean fullScreen = (activityUiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0 || (activityUiOptions & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) > 0;

            int setUiFlag = 0;
            if (fullScreen) {
                setUiFlag |= View.SYSTEM_UI_FLAG_FULLSCREEN             // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;        // full screen
            }
            if (hideNav) {
                setUiFlag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        // hide nav bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                ;
            }
            if (hideNav || fullScreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Sticky immersive mode on KitKat and later lets the bars reappear briefly on
                    // a swipe and hide again by themselves.
                    setUiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE          // immersive, sticky
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                setUiFlag &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                // The keyboard listener is installed only in these fullscreen or hidden-navigation
                // modes.
                initKeyboardListener();
            }

            final Window window = getWindow();
            if (window != null) {
                if (hideNav && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The translucent navigation flag is added only in landscape.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }

                window.getDecorView().setSystemUiVisibility(setUiFlag);

                final int finalOptions = setUiFlag;
                // Whenever the system changes bar visibility, the same flags are applied again, so
                // the dialog returns to its fullscreen state.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView().setSystemUiVisibility(finalOptions);
                    }
                });
            }
        }
    }

    private void initKeyboardListener() {
        final View rootView = findViewById(android.R.id.content);
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = r.bottom - r.top;
                    int rootHeight = rootView.getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    boolean isKeypadShown = (double) screenHeight / rootHeight < 0.8;

                    InputMethodManager ipmgr = (InputMethodManager) mContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The input method must also report itself active, so a shrunken frame alone
                    // does not trigger padding.
                    boolean isSoftShowing = isKeypadShown && ipmgr.isActive();
                    if (isSoftShowing) {
                        //计算竖向移动距离
                        int keypadHeight = rootHeight - screenHeight;
                        resetScrollViewPadding(rootView, keypadHeight);
                    } else {
                        // With no keyboard the padding goes back to 0, undoing the earlier shift.
                        resetScrollViewPadding(rootView, 0);
                    }
                }
            };
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Searches depth-first in child order and pads only the first ScrollView found, returning true
     * to stop the search; its left, top and right padding are set to 0.
     */
    private boolean resetScrollViewPadding(View rootView, int extPadding) {
        if (rootView instanceof ScrollView) {
            rootView.setPadding(0, 0, 0, extPadding);
            return true;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    if (resetScrollViewPadding(viewGroup.getChildAt(i), extPadding)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getPageName() {
        if (TextUtils.isEmpty(this.pageName)) {
            // Analytics fall back to the class name when no page name was set.
            return this.getClass().getName();
        } else {
            return this.pageName;
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Subclasses return a string resource id; 0 or -1 leaves the title text unchanged.
     */
    protected int getTitleId() {
        return 0;
    }

    /**
     * Returning true hides the back button, which also leaves the dialog non-cancelable.
     */
    protected boolean hideBackView() {
        return false;
    }
}
