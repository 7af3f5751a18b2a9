/*
 * Runs the phone-binding screen as one dialog with three pages, each held in a ViewStub: a home
 * page showing the bound phone, a step that verifies the old phone, and a step that binds a new
 * one. switchPage makes one stub visible, hides the other two, sets the title, and looks up that
 * page's widgets the first time it is shown. Each widget field therefore stays null until its page
 * has been shown once. Clicks are forwarded to ModifyPhonePresenter, which is asked for the bind
 * info at creation; the IModifyPhoneView methods are how the page is set back. The presenter's
 * send timer is stopped when the dialog closes.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.mvp.iview.IModifyPhoneView;
import com.nd.commplatform.mvp.presenter.ModifyPhonePresenter;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.PhonyUtil;
import com.nd.commplatform.widget.NdTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 【修改和取消绑定手机号码弹出框】
 */
public class ModifyPhoneDialog extends BaseDialog implements IModifyPhoneView, View.OnClickListener {

    /** 首页【即：绑定/修改/解绑手机首页】 */
    public static final int INDEX_HOME = 0;
    /** 第一步【旧手机验证】 */
    public static final int INDEX_STEP_ONE = 1;
    /** 第二步【新手机绑定】 */
    public static final int INDEX_STEP_TWO = 2;
    
    /**
     * Created in onCreate with this dialog as its view, so it is null before onCreate runs.
     */
    private ModifyPhonePresenter mPresenter;
    /** 首页布局 */
    private ViewStub homeViewStub;
    /** 第一步布局 */
    private ViewStub oneViewStub;
    /** 第二步布局 */
    private ViewStub twoViewStub;
    /** 当前页 */
    private int mPage = 0;
    
    // 首页变量
    /** 完成按钮 */
    private Button completeBtn;
    /** 置换按钮 */
    private Button changeBtn;
    /**
     * These home-page widgets are filled by showChangePhoneView and showCancelBindView. The phone
     * row and the tip are shown for a bound phone and hidden for the cancel layout, and
     * bindContentTv takes the page's description text.
     */
    private View bindPhoneLl;
    private TextView bindPhoneTv;
    private NdTextView bindContentTv;
    private View bindPhoneTip;
    
    // 第一步变量
    /** 下一步按钮 */
    private Button nextBtn;
    /** 自动获取验证码按钮 */
    private Button oldSendBtn;
    /** 手机号(输入框) */
    private EditText mEtMobileNoOld;
    /** 验证码(验证码输入框) */
    private EditText mEtVerifyCodeOld;
    /** 提示信息 */
    private TextView mTips;
    /**
     * Number found in the step-one tip text, written as four digits, a hyphen and eight digits. It
     * stays null when the tip holds no such number, and the tip's click span reads it.
     */
    private String mPhone;
    
    // 第二步变量
    /** 提交按钮 */
    private Button saveBtn;
    /** 自动获取验证码按钮 */
    private Button newSendBtn;
    /** 手机号(输入框) */
    private EditText mEtMobileNoNew;
    /** 验证码(验证码输入框) */
    private EditText mEtVerifyCodeNew;

    public ModifyPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_modify_phone);
        // The layout must be set before initView looks up the stubs. The presenter must exist
        // before initView, which calls switchPage and reqBindInfo.
        mPresenter = new ModifyPhonePresenter(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 初始化View
        homeViewStub = (ViewStub) findViewById(Res.id.nd_modify_phone_home_stub);
        oneViewStub = (ViewStub) findViewById(Res.id.nd_modify_phone_one_stub);
        // All three stubs must be found before switchPage, which sets visibility on each.
        // switchPage(INDEX_HOME) then inflates the home page and looks up its widgets, and the
        // page is set invisible afterwards, so its widgets exist for the presenter's callbacks
        // while the page is not shown.
        twoViewStub = (ViewStub) findViewById(Res.id.nd_modify_phone_two_stub);
        
        // 默认第一次显示的为首页
        switchPage(INDEX_HOME);
        
        //防止ViewStub未显示时，获取控件为空
        homeViewStub.setVisibility(View.INVISIBLE);
        
        //获取绑定信息
        mPresenter.reqBindInfo();
    }

    /**
     * 初始化首页View
     */
    private void initViewHome() {
        // 完成按钮(绑定成功获取其它状态下显示/解绑成功时不显示)
        if (completeBtn == null) {
            // Each lookup is guarded by a null check, so a page shown again reuses the widgets and
            // listeners found the first time.
            completeBtn = (Button) findViewById(Res.id.nd_tv_confirm_no);
            completeBtn.setOnClickListener(this);
        }
        // 置换按钮
        if (changeBtn == null) {
            changeBtn = (Button) findViewById(Res.id.nd_phone_change);
            changeBtn.setOnClickListener(this);
        }

        if (bindPhoneLl == null) {
            bindPhoneLl = findViewById(Res.id.nd_bind_phone_ll);
        }

        if (bindPhoneTv == null) {
            bindPhoneTv = (TextView) findViewById(Res.id.nd_bind_phone_tv);
        }

        if (bindContentTv == null) {
            bindContentTv = (NdTextView) findViewById(Res.id.nd_phone_content_view);
            // The description colour is set once, on first lookup.
            bindContentTv.setTextColor(getContext().getResources().getColor(
                    Res.color.nd_text_color_99));
        }

        if (bindPhoneTip == null) {
            bindPhoneTip = findViewById(Res.id.nd_bind_phone_tip);
        }

    }
    
    /**
     * 初始化第一步View
     */
    private void initViewOne() {
        // 下一步
        if (nextBtn == null) {
            nextBtn = (Button) findViewById(Res.id.nd_btn_next);
            nextBtn.setOnClickListener(this);
        }
        // 自动获取验证码
        if (oldSendBtn == null) {
            oldSendBtn = (Button) findViewById(Res.id.nd_btn_send_old);
            oldSendBtn.setOnClickListener(this);
        }
        // 旧手机
        if (mEtMobileNoOld == null) {
            mEtMobileNoOld = (EditText) findViewById(Res.id.nd_et_mobile_no_old);
        }
        // 旧手机验证码
        if (mEtVerifyCodeOld == null) {
            mEtVerifyCodeOld = (EditText) findViewById(Res.id.nd_et_verify_code_old);
        }
        // 提示信息
        if (mTips == null) {
            // The tip is parsed only on the first lookup of step one; an empty tip returns early
            // and leaves mPhone null.
            mTips = (TextView) findViewById(Res.id.nd_tips);
            String tips = mTips.getText().toString();
            if (TextUtils.isEmpty(tips)) {
                return;
            }
            // 使用RegExp查找是否有电话信息
            Pattern pattern = Pattern.compile("\\d{4}-\\d{8}");
            // The first match becomes mPhone; for a tip reading "Call 1234-56789012 now", mPhone
            // is "1234-56789012".
            Matcher matcher = pattern.matcher(tips);
            if (matcher.find()) {
                mPhone = matcher.group();
            }

            if (!TextUtils.isEmpty(mPhone)) {
                // The span covers just the number: in the example, start is 5 and end is 5 + 13 =
                // 18, with end exclusive.
                int start = tips.indexOf(mPhone);
                int end = start + mPhone.length();

                if (start != -1) {
                    // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps;
                    // without it the number would be coloured but do nothing.
                    mTips.setText(getClickableSpan(start, end));
                    mTips.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
    
    /**
     * 初始化第二步View
     */
    private void initViewTwo() {
        // 提交
        if (saveBtn == null) {
            // Step-two fields start null and are set here the first time the page is shown;
            // getEtMobileNo(false), setConfirmBtn and the new-side send setters rely on this.
            saveBtn = (Button) findViewById(Res.id.nd_btn_confirm);
            saveBtn.setOnClickListener(this);
        }
        // 自动获取验证码
        if (newSendBtn == null) {
            newSendBtn = (Button) findViewById(Res.id.nd_btn_send);
            newSendBtn.setOnClickListener(this);
        }
        // 新手机
        if (mEtMobileNoNew == null) {
            mEtMobileNoNew = (EditText) findViewById(Res.id.nd_et_mobile_no);
        }
        // 新手机验证码
        if (mEtVerifyCodeNew == null) {
            mEtVerifyCodeNew = (EditText) findViewById(Res.id.nd_et_verify_code);
        }
    }
    
    @Override
    public void closeDialog() {
        super.closeDialog();
        // Stops the presenter's send timer after the base close has run.
        mPresenter.destroySendTimer();
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_account_set_modify_phone;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each id matches a listener set in the page init methods; a click on any other view does
        // nothing.
        if (id == Res.id.nd_btn_next) {
            // 下一步【发送获取新手机验证码】
            mPresenter.nextBtnClick();
            
        } else if (id == Res.id.nd_phone_change) {
            // 修改按钮
            //显示旧手机验证界面,将新旧手机号和输入框清空
            cleanInputContent(true);
            // Only the old-phone side is cleared before switching. cleanInputContent checks each
            // widget for null, so this also works before step one has ever been inflated.
            switchPage(INDEX_STEP_ONE);
            
        } else if (id == Res.id.nd_btn_confirm) {
            // 修改手机号码
            mPresenter.confirmModifyPhone();
            
        } else if (id == Res.id.nd_btn_send_old) {
            // 获取验证码【旧】
            mPresenter.sendVerifyCode(true);
            
        } else if (id == Res.id.nd_btn_send) {
            // 获取验证码【新】
            mPresenter.sendVerifyCode(false);
            
        } else if (id == Res.id.nd_tv_confirm_no) {
            // 完成
            onBack();
            
        }
    }
    
    @Override
    public void switchPage(int index) {
        // Showing a stub inflates it on first use and afterwards toggles the inflated layout;
        // setting GONE on a stub that was never shown does not inflate it.
        switch (index) {
        // 切换首页
        case INDEX_HOME:
            homeViewStub.setVisibility(View.VISIBLE);
            oneViewStub.setVisibility(View.GONE);
            twoViewStub.setVisibility(View.GONE);
            mTitleTv.setText(Res.string.nd_modify_phone_title);
            initViewHome();
            break;
        // 切换第一步【旧手机验证】
        case INDEX_STEP_ONE:
            homeViewStub.setVisibility(View.GONE);
            oneViewStub.setVisibility(View.VISIBLE);
            twoViewStub.setVisibility(View.GONE);
            // Must run before nextBtn is used below, since the field is null until step one is
            // first shown.
            initViewOne();
            int state = mPresenter.getState();
            
            // With any other presenter state, the title and the button text are left as they were.
            if (state == ModifyPhonePresenter.UPDATING_STATE) {
                mTitleTv.setText(Res.string.nd_phone_modify_cancel);
                nextBtn.setText(Res.string.nd_yes);    
            } else if (state == ModifyPhonePresenter.CAN_UPDATE_STATE) {
                //重新绑定手机以前绑定过h或者修改手机号
                mTitleTv.setText(Res.string.nd_identity_verify);
                nextBtn.setText(Res.string.nd_btn_next);
            }
            break;
        // 切换第二步【新手机绑定】
        case INDEX_STEP_TWO:
            homeViewStub.setVisibility(View.GONE);
            oneViewStub.setVisibility(View.GONE);
            twoViewStub.setVisibility(View.VISIBLE);
            mTitleTv.setText(Res.string.nd_set_new_phone);
            initViewTwo();
            break;
        }
        // Recorded even for an index that matches no case, in which case no page was changed.
        mPage = index;
    }

    @Override
    public void onBack() {
        // The dialog returned by DialogManager.back is refreshed only when the presenter reports a
        // change and that dialog is an AccountSetDialog.
        BaseDialog dialog = DialogManager.back();
        //刷新手机绑定标签的展示
        if (mPresenter.isModify() && dialog != null && dialog instanceof AccountSetDialog) {
            ((AccountSetDialog) dialog).refreshInfo();
        }
    }

    @Override
    public EditText getEtMobileNo(boolean isOldPhone) {
        // Returns null for a side whose page has not yet been shown; getEtVerifyCode behaves the
        // same way.
        return isOldPhone ? mEtMobileNoOld : mEtMobileNoNew;
    }

    @Override
    public EditText getEtVerifyCode(boolean isOldPhone) {
        return isOldPhone ? mEtVerifyCodeOld : mEtVerifyCodeNew;
    }

    @Override
    public void setSendBtn(boolean isOldPhone, boolean enable) {
        // isOldPhone picks the old (true) or new (false) send button. Enabling also clears that
        // side's period in the presenter. The chosen button must already be inflated.
        if (isOldPhone) {
            oldSendBtn.setEnabled(enable);
        } else {
            newSendBtn.setEnabled(enable);
        }
        
        if (enable) {
            mPresenter.clearTotalPeriod(isOldPhone);
        }
    }

    @Override
    public void setNextBtn(boolean enable) {
        // Needs step one to have been shown, as nextBtn is null before that.
        nextBtn.setEnabled(enable);
    }

    @Override
    public void setConfirmBtn(boolean enable) {
        // Needs step two to have been shown, as saveBtn is null before that.
        saveBtn.setEnabled(enable);
    }

    @Override
    public void setSendBtnText(boolean isOldPhone, String text) {
        // The chosen side's page must have been shown, or its button is null.
        if (isOldPhone) {
            oldSendBtn.setText(text);
        } else {
            newSendBtn.setText(text);
        }
    }

    @Override
    public void cleanInputContent(boolean isOldPhone) {
        // Resets one side. Its send button is re-enabled through setSendBtn, which also clears
        // that side's presenter period, and gets the default send text. Both fields are emptied
        // and marked valid through InputValidUtil, and widgets not yet looked up are skipped.
        if (isOldPhone) {
            //旧
            if (oldSendBtn != null) {
                setSendBtn(true, true);
                oldSendBtn.setText(getContext().getString(Res.string.nd_send_verifycode));
            }
            
            if (mEtMobileNoOld != null) {
                mEtMobileNoOld.setText("");
                InputValidUtil.setInputValid(mEtMobileNoOld, true);
            }

            if (mEtVerifyCodeOld != null) {
                mEtVerifyCodeOld.setText("");
                InputValidUtil.setInputValid(mEtVerifyCodeOld, true);
            }

        } else {
            //新
            if (newSendBtn != null) {
                setSendBtn(false, true);
                newSendBtn.setText(getContext().getString(Res.string.nd_send_verifycode));
            }

            if (mEtMobileNoNew != null) {
                mEtMobileNoNew.setText("");
                InputValidUtil.setInputValid(mEtMobileNoNew, true);
            }

            if (mEtVerifyCodeNew != null) {
                mEtVerifyCodeNew.setText("");
                InputValidUtil.setInputValid(mEtVerifyCodeNew, true);
            }
        }
    }

    @Override
    public void showChangePhoneView(String phone) {
        // Uses home widgets, which initView looks up, so this can run any time after onCreate.
        changeBtn.setText(Res.string.nd_phone_change_str);
        bindPhoneLl.setVisibility(View.VISIBLE);

        // A null or empty phone falls back to the number held by BindPhoneFlow.
        if (!TextUtils.isEmpty(phone)) {
            bindPhoneTv.setText(phone);
        } else {
            bindPhoneTv.setText(BindPhoneFlow.getPhoneNo());
        }

        bindContentTv.setText(
                getContext().getString(
                        Res.string.nd_modify_phone_text));
        bindPhoneTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelBindView(String content) {
        // The cancel layout hides the phone row and the tip, and puts the given content in the
        // description.
        changeBtn.setText(Res.string.nd_phone_modify_cancel);
        bindPhoneLl.setVisibility(View.GONE);
        bindContentTv.setText(content);
        bindPhoneTip.setVisibility(View.GONE);
    }

    @Override
    public void showHomeCompleteBtn(boolean visible) {
        // Does nothing if the home widgets have not been looked up yet.
        if (completeBtn != null) {
            if (visible) {
                completeBtn.setVisibility(View.VISIBLE);
            } else {
                completeBtn.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 获取可点击的spannableString
     */
    private SpannableString getClickableSpan(int start, int end) {
        // The listener reads mPhone at tap time and dials it through PhonyUtil only if it is
        // non-empty.
        View.OnClickListener l = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mPhone)) {
                    PhonyUtil.callPhone(getActivityContext(), mPhone);
                }
            }
        };

        // The span is laid over the tip's current text, so start and end must be offsets into that
        // same text.
        SpannableString spanStr = new SpannableString(mTips.getText()
                .toString());

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spanStr.setSpan(new Clickable(l), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 可点击的
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Called for each tap on the span. ClickableSpan.onClick and View.OnClickListener.onClick
         * share a signature, so one method serves both.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
        
        @Override
        public void updateDrawState(TextPaint ds){
            // Only the colour is set and super is not called, so the span is drawn in this fixed
            // colour without the default underline.
            ds.setColor(Color.rgb(2,152,255));
        }
    }

}
