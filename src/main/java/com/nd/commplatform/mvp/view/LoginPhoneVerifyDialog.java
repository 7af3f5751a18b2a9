/*
 * Shows a dialog where the user types an SMS verification code for a phone number, then hands the
 * finished code to a LoginPhoneVerifyPresenter. onCreate inflates the layout and wires the
 * listeners in initView, and only then builds the presenter in initData. Because of that order,
 * every click or completion callback arrives after mPresenter is set. The presenter drives the
 * view back through setSendBtn, setSendBtnText and clearVerificationCode. These toggle and relabel
 * the resend text and reset the code boxes.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.mvp.iview.ILoginPhoneVerifyView;
import com.nd.commplatform.mvp.presenter.LoginPhoneVerifyPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.widget.VerificationCodeInput;

public class LoginPhoneVerifyDialog extends BaseDialog implements ILoginPhoneVerifyView, VerificationCodeInput.OnCompleteListener, View.OnClickListener {
    /**
     * Default action type, set by the three-argument constructor.
     */
    public static final int VERIFY_TYPE_REGISTER = 0;
    /**
     * 验证绑定手机
     */
    public static final int VERIFY_TYPE_GUEST_BIND = 1;
    private TextView mContentTv;
    private TextView mTimeTv;
    private VerificationCodeInput mCodeInput;
    private String mPhone;
    private PhoneLoginRegCodeInfo mLoginRegCodeInfo;
    private TextView mAgreementLabel;
    private CheckBox mCheckBox;
    private int actionType;
    private LoginPhoneVerifyPresenter mPresenter;

    /**
     * The phone and code-info object are kept so initData can build the presenter and onComplete
     * and onClick can pass the phone on.
     */
    public LoginPhoneVerifyDialog(Context context, String phone,
                                  PhoneLoginRegCodeInfo loginRegInfo) {
        super(context);
        this.mPhone = phone;
        this.mLoginRegCodeInfo = loginRegInfo;
        this.actionType = VERIFY_TYPE_REGISTER;
    }

    public LoginPhoneVerifyDialog(Context context, String phone, PhoneLoginRegCodeInfo loginRegInfo, int actionType) {
        super(context);
        this.mPhone = phone;
        this.mLoginRegCodeInfo = loginRegInfo;
        // the passed type is not used; this constructor always means guest binding
        this.actionType = VERIFY_TYPE_GUEST_BIND;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_login_phone_verify);
        initView();
        initData();
    }

    private void initView() {
        mCheckBox = findViewById(Res.id.nd_dialog_cb_agreement);
        mAgreementLabel = findViewById(Res.id.nd_dialog_agreement_label);
        mContentTv = findViewById(Res.id.nd_message_content);
        mTimeTv = findViewById(Res.id.nd_time_text);
        mCodeInput = findViewById(Res.id.nd_et_verify_code);
        // The agreement link, the resend text and the optional privacy link all route to this
        // dialog's onClick, which tells them apart by view id.
        findViewById(Res.id.nd_dialog_agreement_link).setOnClickListener(this);
        mCodeInput.setOnCompleteListener(this);
        mTimeTv.setOnClickListener(this);
        // The privacy link stays in its layout state unless a privacy URL is configured; a null or
        // empty URL skips this block.
        if (!TextUtils.isEmpty(ConstantParam.privacyUrl)) {
            View view = findViewById(Res.id.nd_layout_privacy_link);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    private void initData() {
        // The presenter is built after initView has looked up every view, so any call it makes
        // back into the view finds the fields set.
        mPresenter = new LoginPhoneVerifyPresenter(this,
                mLoginRegCodeInfo);
        // The agreement checkbox is hidden, so only the label text and the link show.
        mCheckBox.setVisibility(View.GONE);
        mAgreementLabel.setText(Res.string.nd_agreement_verify_label);
        // The server message replaces the layout's text only when it is non-empty; otherwise the
        // text from the layout remains.
        if (!TextUtils.isEmpty(mLoginRegCodeInfo.getVerifyCodeMessage())) {
            mContentTv.setText(mLoginRegCodeInfo.getVerifyCodeMessage());
        }
    }

    @Override
    public void setSendBtn(boolean clickable) {
        if (clickable) {
            mTimeTv.setEnabled(true);
            mTimeTv.getPaint().setFakeBoldText(true);
            mTimeTv.setText(Res.string.nd_send_verify_again);
            mTimeTv.setTextColor(getContext().getResources().getColor(ThemeRes.color.nd_send_again_color));
        } else {
            mTimeTv.setEnabled(false);
            mTimeTv.getPaint().setFakeBoldText(false);
            mTimeTv.setTextColor(getContext().getResources().getColor(ThemeRes.color.nd_sms_send_text));
        }
    }

    @Override
    public void setSendBtnText(String timeText) {
        mTimeTv.setText(timeText);
    }

    @Override
    public void clearVerificationCode() {
        // Clears the typed digits and shows the input again so a new code can be entered.
        mCodeInput.clearText();
        mCodeInput.showInput();
    }

    @Override
    public void onComplete(String code) {
        mPresenter.submit(mPhone, code);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the time text asks for a new code; a disabled view gets no clicks, so this fires
        // only after setSendBtn(true).
        if (id == Res.id.nd_time_text) {
            mPresenter.sendVerifyCode(mPhone);

        } else if (id == Res.id.nd_dialog_agreement_link) {
            mPresenter.openAgreementLink();

        } else if (id == Res.id.nd_layout_privacy_link) {
            mPresenter.openPrivacyLink();
        }

    }
}
