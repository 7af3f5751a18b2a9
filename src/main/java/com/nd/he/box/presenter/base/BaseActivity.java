/*
 * Base activity that the app's screens extend. onCreate registers the activity with AppManager,
 * fixes the window to portrait with no title bar, and tints the status bar. initValue then reads
 * intent data, sets up the toolbar and creates the progress and share dialogs. After that,
 * bindEvenListener wires back and share clicks when the delegate's header is enabled. finish and
 * onDestroy dismiss the progress dialog, and onDestroy also unregisters from EventBus and removes
 * the activity from AppManager.
 */
package com.nd.he.box.presenter.base;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.magicwindow.Session;

import com.box.themvp.presenter.ActivityPresenter;
import com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog;
import com.nd.he.box.R;
import com.nd.he.box.base.AppManager;
import com.nd.he.box.presenter.activity.MainActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.widget.dialog.ShareDialog;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity<T extends HeaderDelegate> extends ActivityPresenter<T> implements View.OnClickListener {

    public CustomProgressDialog progressDialog;
    public ShareDialog shareDialog;
    public boolean changeType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is pushed onto AppManager before anything else; onDestroy removes it again
        // unless it is MainActivity.
        AppManager.getInstance().pushActivity(this);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window calls run before super.onCreate, where the content may be set, because
        // Android requires requestWindowFeature to come before any content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // Hook that is empty here; a subclass overrides it to register with EventBus, and
        // onDestroy unregisters only if registration happened.
        registeredEventBus();
        // changeType is read during onCreate, so a subclass must set it in a field initializer to
        // keep the default status bar colour; on API 21+ it is otherwise tinted.
        if(!changeType){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_tv_black_40));
            }
        }
    }


    @Override
    protected void initValue() {
        // Intent data is read before super.initValue, so it is already available while the
        // presenter initialises its values.
        getIntentData();
        super.initValue();
        viewDelegate.initToolbar(this);
        // Both dialogs are created only after super.initValue; initSharePlat runs last because it
        // uses shareDialog.
        shareDialog = new ShareDialog(this);
        progressDialog = new CustomProgressDialog(this, R.style.Custom_Progress);
        initSharePlat();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Back and share listeners are bound only when the header views were bound; otherwise
        // iv_back and iv_share may be absent.
        if (viewDelegate.isHeaderEnabled()) {
            viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.iv_share);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The fast-click check keeps a quick double tap from opening the share dialog
                // twice.
                if (!CommonUI.isFastClick(this)) {
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Here isFinishing is usually already true, so this dismiss may do nothing; the finish
        // override is what dismisses the dialog earlier.
        dismissDialog();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // MainActivity is never removed from AppManager here.
        if (!(this instanceof MainActivity)) {
            AppManager.getInstance().finishActivity(this);
        }
    }

    @Override
    public void finish() {
        // This dismisses the dialog before super.finish, while isFinishing is still false, so the
        // guard in dismissDialog lets it through.
        dismissDialog();
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and the event is always passed on to super, so hiding the
        // keyboard never consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                        KeyboardUtils.hideKeyboard(this, v);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showDialog() {
        showDialog(true, true);
    }

    /**
     * When needFocus is false, the window-focus requirement is skipped; in every case nothing is
     * shown while the activity is finishing or the dialog is already visible.
     */
    public void showDialog(boolean cancelable, boolean needFocus) {
        if (!needFocus || hasWindowFocus()) {
            if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.show();
            }
        }
    }

    public void dismissDialog() {
        // The dialog is never dismissed once the activity is finishing.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Overridable hook; this base version only returns early on a null intent and reads nothing.
     */
    public void getIntentData() {
        if (getIntent() == null) return;
    }

    public void registeredEventBus() {
    }

    @Override
    protected void onPause() {
        // The analytics session hooks wrap the super call: they pause before super.onPause and
        // resume after super.onResume for Umeng, with MagicWindow on the opposite side.
        cn.magicwindow.Session.onPause(this);
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        cn.magicwindow.Session.onResume(this);
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * Subclasses override this to choose share platforms; it needs shareDialog, which initValue
     * has already created.
     */
    public void initSharePlat() {
        shareDialog.useDefaultPlatforms();
    }
}
