/*
 * Lets a guest account be bound either to a mobile number or to a third-party platform identified
 * by THIRD_PLATFORM_WX or THIRD_PLATFORM_QQ. initView finds the phone row, phone field, next
 * button and the two platform buttons and routes all their clicks to onClick. initData then
 * creates the bind presenter and a ThirdLoginPresenter and asks the bind presenter to set up the
 * platform buttons; their visibility is switched through displayQQLogin and displayWXLogin. The
 * next button and the platform buttons hand the work to the bind presenter. Tapping the phone row
 * only focuses the field and raises the keyboard.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.ipresenter.IGuestBindAccountPresenter;
import com.nd.commplatform.mvp.iview.IGuestBindAccountView;
import com.nd.commplatform.mvp.iview.IThirdLoginView;
import com.nd.commplatform.mvp.presenter.GuestBindAccountPresenter;
import com.nd.commplatform.mvp.presenter.ThirdLoginPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class GuestBindAccountDialog extends BaseDialog implements IGuestBindAccountView, IThirdLoginView, View.OnClickListener{

    private View mLayoutPhone;
    private EditText mPhoneEt;
    private String mPhone;
    private IGuestBindAccountPresenter mPresenter;
    private View mBtnThirdLoginWx;
    private View mBtnThirdLoginQQ;
    private ThirdLoginPresenter mThirdLoginPresenter;

    /**
     * 构造方法
     * @param context 上下文
     */
    public GuestBindAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_guest_bind_account);
        // initView runs first, so the button fields exist before the presenters are created and
        // may call back into displayQQLogin or displayWXLogin.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new GuestBindAccountPresenter(this);
        mThirdLoginPresenter = new ThirdLoginPresenter(this);
        mPresenter.initThirdLoginPlatformInLoginForm();
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        mLayoutPhone = findViewById(Res.id.nd_layout_account);
        // Tapping anywhere on the phone row reaches onClick and calls showInput, not only taps on
        // the field itself.
        mLayoutPhone.setOnClickListener(this);
        mPhoneEt = (EditText) findViewById(Res.id.nd_et_mobile_no);
        findViewById(Res.id.nd_btn_next).setOnClickListener(this);
        mBtnThirdLoginWx = findViewById(Res.id.nd_btn_third_login_weixin);
        mBtnThirdLoginQQ = findViewById(Res.id.nd_btn_third_login_qq);
        mBtnThirdLoginWx.setOnClickListener(this);
        mBtnThirdLoginQQ.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Res.id.nd_btn_next) {
            mPresenter.next();
        } else if (id == Res.id.nd_btn_third_login_weixin) {
            // Only the platform constant is passed on; the presenter decides how that platform is
            // bound.
            mPresenter.bindThirdPlatform(ConstantParam.THIRD_PLATFORM_WX);
        } else if (id == Res.id.nd_btn_third_login_qq) {
            mPresenter.bindThirdPlatform(ConstantParam.THIRD_PLATFORM_QQ);
        } else if (id == Res.id.nd_layout_account) {
            showInput();
        }
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_guest_bind_account;
    }


    @Override
    public void displayThirdLogin(boolean display) {
        //stub
    }

    @Override
    public void displayQQLogin(boolean display) {
        mBtnThirdLoginQQ.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayWXLogin(boolean display) {
        mBtnThirdLoginWx.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContentView() {
        //stub
    }

    @Override
    public void hideContentView() {
        //stub
    }

    @Override
    public boolean isCloseDialogAfterLoadPlatformFailed() {
        // Returning false tells the caller to keep this dialog open when loading the platform list
        // fails.
        return false;
    }


    @Override
    public String getMobileNo() {
        return mPhoneEt.getText().toString();
    }

    @Override
    public View getEtMobileNo() {
        // Exposed as a plain View although the field is an EditText.
        return mPhoneEt;
    }

    @Override
    public View getLayoutPhone() {
        return mLayoutPhone;
    }

    @Override
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, which is null while the field is not
        // attached to a window; in that case, or when no input method is active, nothing is done.
        if (imm.isActive() && mPhoneEt.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mPhoneEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showInput() {
        // Focus is requested first because showSoftInput opens the keyboard for the view that has
        // focus.
        mPhoneEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPhoneEt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean isOverBtnMax() {
        // Always false for this dialog.
        return false;
    }
}
