/*
 * Lets the user log in with a phone number and offers links to fast registration, account login,
 * guest login and third-party login. Clicks are split between two presenters. PhoneLoginPresenter
 * takes next, back, fast registration and the third-party platform page; ThirdLoginPresenter takes
 * WeChat, QQ and guest login, and the IThirdLoginView display methods set the third-party buttons.
 * Static ConstantParam flags decide whether the version text, the fast-register, guest and
 * third-party views show. onCreate must run initView before initData, and a shared switch button
 * held in ConstantParam is moved into this dialog's root whenever it is built or shown.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.IPhoneLoginView;
import com.nd.commplatform.mvp.iview.IThirdLoginView;
import com.nd.commplatform.mvp.presenter.PhoneLoginPresenter;
import com.nd.commplatform.mvp.presenter.ThirdLoginPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.entity.Platform;

/**
 * 手机登录弹出框
 */
public class PhoneLoginDialog extends BaseDialog implements IPhoneLoginView, IThirdLoginView,
        View.OnClickListener {
    /** 手机登录P */
    private PhoneLoginPresenter mPresenter;

    /**
     * Number passed to the two-argument constructor; it is copied into the input in initData only
     * when non-empty.
     */
    private String mPhone;
    /** 账号布局 */
    private View mLayoutPhone;
    /** 手机号(输入框) */
    private EditText mPhoneEt;

    // 第三方登录
    private View mBtnThirdLoginWx;
    private View mBtnThirdLoginQQ;
    private View mBtnThirdLoginPlatform;
    private ThirdLoginPresenter mThirdLoginPresenter;

    private TextView versionTv;

    /**
     * Row scanned by isOverBtnMax.
     */
    private LinearLayout mButtonsLayout;

    /**
     * Root view that receives the shared switch button.
     */
    private RelativeLayout mainView;

    public PhoneLoginDialog(Context context) {
        super(context);
    }

    public PhoneLoginDialog(Context context, String mobileNo) {
        super(context);
        mPhone = mobileNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_phone_login);
        // initView must come first, because initData hides or fills the third-party buttons and
        // mPhoneEt that initView looks up.
        initView();
        initData();
    }

    private void showSwitchBtn() {
        // Runs only when the shared button, its layout params and the root all exist. A view can
        // have only one parent, and addView throws if it already has one. The button is therefore
        // first detached from wherever it sits, then added here.
        if (ConstantParam.switchBtn != null
                && mainView != null
                && ConstantParam.switchBtnLp != null) {
            if (ConstantParam.switchBtn.getParent() != null
                    && ConstantParam.switchBtn.getParent() instanceof ViewGroup) {
                ((ViewGroup) ConstantParam.switchBtn.getParent())
                        .removeView(ConstantParam.switchBtn);
            }
            mainView.addView(ConstantParam.switchBtn, ConstantParam.switchBtnLp);
        }
    }

    @Override
    public void show() {
        // Adding it again on each show pulls the shared button back if another view took it after
        // this dialog was built.
        super.show();
        showSwitchBtn();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mainView = (RelativeLayout) findViewById(Res.id.nd_dialog_modal_bg);
        // 手机
        mLayoutPhone = findViewById(Res.id.nd_layout_account);
        // Tapping anywhere on the account row focuses the phone field and opens the keyboard
        // through showInput.
        mLayoutPhone.setOnClickListener(this);
        mPhoneEt = (EditText) findViewById(Res.id.nd_et_mobile_no);

        // 下一步
        Button btnNext = (Button) findViewById(Res.id.nd_btn_next);
        btnNext.setOnClickListener(this);

        // 快速注册
        View fastRegisterLink = findViewById(Res.id.nd_tv_fast_register_link);
        fastRegisterLink.setOnClickListener(this);
        // 账号
        View accountLink = findViewById(Res.id.nd_tv_account);
        accountLink.setOnClickListener(this);
        //游客登录
        View guestLink = findViewById(Res.id.nd_tv_guest_link);
        guestLink.setOnClickListener(this);

        // 第三方登录
        mBtnThirdLoginWx = findViewById(Res.id.nd_btn_third_login_weixin);
        mBtnThirdLoginQQ = findViewById(Res.id.nd_btn_third_login_qq);
        mBtnThirdLoginPlatform = findViewById(Res.id.nd_login_third_login);
        mBtnThirdLoginWx.setOnClickListener(this);
        mBtnThirdLoginQQ.setOnClickListener(this);
        mBtnThirdLoginPlatform.setOnClickListener(this);

        // 版本信息
        versionTv = (TextView) findViewById(Res.id.nd_login_tv_version);
        if (ConstantParam.showLoginVersion) {
            versionTv.setVisibility(View.VISIBLE);
            // Shown as "V" followed by the SDK version; a version of 3.0 gives "V3.0".
            versionTv.setText("V" + ConstantParam.sdkVersion);
        } else {
            versionTv.setVisibility(View.GONE);
        }
        
        if (ConstantParam.showFastRegister) {
            fastRegisterLink.setVisibility(View.VISIBLE);
        } else {
            fastRegisterLink.setVisibility(View.GONE);
        }

        if (ConstantParam.showGuestLogin) {
            guestLink.setVisibility(View.VISIBLE);
        } else {
            guestLink.setVisibility(View.GONE);
        }

        mButtonsLayout = (LinearLayout) findViewById(Res.id.nd_layout_buttons);

        showSwitchBtn();
    }

    private void initData() {
        // Both presenters are made here, after initView, so the third-party setup below finds the
        // buttons already looked up.
        mPresenter = new PhoneLoginPresenter(this);
        mThirdLoginPresenter = new ThirdLoginPresenter(this);
        // 初始化第三方登录平台
        if (ConstantParam.thirdPlatformLoginVisible) {
        	mThirdLoginPresenter.initThirdLoginPlatformInLoginForm();
        } else {
            // With third-party login turned off, all three third-party buttons are hidden and the
            // presenter is not asked to set them up.
            mBtnThirdLoginWx.setVisibility(View.GONE);
            mBtnThirdLoginQQ.setVisibility(View.GONE);
            mBtnThirdLoginPlatform.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPhone)) {
            mPhoneEt.setText(mPhone);
        }
        
        // The back view from BaseDialog is shown only when the presenter allows going back.
        mBackView.setVisibility(mPresenter.isShowBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The WeChat and QQ clicks start the login first, then log an analytics event whose value
        // is a JSON object built from the platform name, such as {"source":"<name>"}.
        if (id == Res.id.nd_btn_next) {
            // 下一步
            mPresenter.next();
            
        } else if (id == Res.id.nd_btn_third_login_weixin) {
            // 微信登录
            mThirdLoginPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_WX);
            AnalyticsHelper.customEvent(getActivityContext(),
                    "ndsdk_thirdlogin_click",
                    "点击第三方登录按钮",
                    "{\"source\":\""+Platform.WE_CHAT.getName()+"\"}",
                    "第三方登录");
            
        } else if (id == Res.id.nd_btn_third_login_qq) {
            // QQ登录
            mThirdLoginPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_QQ);
            AnalyticsHelper.customEvent(getActivityContext(),
                    "ndsdk_thirdlogin_click",
                    "点击第三方登录按钮",
                    "{\"source\":\""+Platform.QQ.getName()+"\"}",
                    "第三方登录");
            
        } else if (id == Res.id.nd_login_third_login) {
            // 第三方登录
            mPresenter.openThirdLoginPlatform();
            
        } else if (id == Res.id.nd_tv_fast_register_link) {
            // 快速注册
            mPresenter.openFastRegister();

        } else if (id == Res.id.nd_tv_account) {
            // 账号登录
            DialogManager.showDialog(LoginDialog.class, getActivityContext());

        } else if (id == Res.id.nd_layout_account) {
            showInput();
        } else if (id == Res.id.nd_tv_guest_link) {
            // 游客登录
            mThirdLoginPresenter.guestLogin(null);
            // Guest login passes null to the presenter and logs an event with an empty value.
            AnalyticsHelper.customEvent(getActivityContext(),
                    "ndsdk_guest_login",
                    "点击游客登录",
                    "",
                    "游客登录");
        }
    }

    @Override
    public void onBack() {
        // Whether and where to go back is left to the presenter.
        mPresenter.onBack();
    }

    @Override
    public String getMobileNo() {
        // Raw field text, untrimmed; it is empty when nothing has been typed.
        return mPhoneEt.getText().toString();
    }

    @Override
    public View getEtMobileNo() {
        return mPhoneEt;
    }

    @Override
    public View getLayoutPhone() {
        return mLayoutPhone;
    }

    @Override
    public void changeLoginAccount(String account) {

    }

    @Override
    public void displayQQLogin(boolean visible) {
        mBtnThirdLoginQQ.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayWXLogin(boolean visible) {
        mBtnThirdLoginWx.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayThirdLogin(boolean visible) {
        mBtnThirdLoginPlatform.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void hideContentView() {

    }

    @Override
    public boolean isCloseDialogAfterLoadPlatformFailed() {
        return false;
    }

    @Override
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the field is attached to a
        // window, since a null token gives no window to hide from. HIDE_NOT_ALWAYS leaves in place
        // a keyboard opened with SHOW_FORCED.
        if (inputMethodManager.isActive()) {
            if (mPhoneEt.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(mPhoneEt.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showInput() {
        // Focus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT marks
        // the request as not explicitly asked for by the user.
        mPhoneEt.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mPhoneEt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean isOverBtnMax() {
        // Counts the visible children of the button row other than the WeChat, QQ and third-party
        // buttons, and reports true at three or more. Three other visible children plus a visible
        // QQ button give a count of 3 and true; two others give false whatever the third-party
        // buttons show. With no row found it returns false.
        if (mButtonsLayout == null) {
            return false;
        }
        int count = 0;
        int childCount = mButtonsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mButtonsLayout.getChildAt(i);
            if (childAt.getId() != Res.id.nd_btn_third_login_weixin
                    && childAt.getId() != Res.id.nd_btn_third_login_qq
                    && childAt.getId() != Res.id.nd_login_third_login
                    && childAt.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count >= 3;
    }
}
