/*
 * Drives a multi-page dialog for changing the account's bound phone number. It asks the SDK for
 * the binding state, then either lets the user verify the old number and confirm a new one, or
 * shows a pending change that can be cancelled with a code sent to the old number. The field state
 * is set only from server callbacks and picks which SDK call sendVerifyCode and nextBtnClick make,
 * so reqBindInfo has to succeed before those buttons act. One shared Timer drives the 60-second
 * resend countdowns of both send buttons and posts each tick through a Handler. isModify records
 * whether a change or cancellation succeeded.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.BindPhoneStateInfo;
import com.nd.commplatform.mvp.iview.IModifyPhoneView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhonePresenter {
    
    /** 可修改 */
    public static final int CAN_UPDATE_STATE = 78000;
    
    /** 正在修改、未完成，可取消 */
    public static final int UPDATING_STATE = 78001;
    
    /** 验证码发送间隔：60秒 */
    private static final int MAX_SEND_PEROID = 60 * 1000;
    
    private IModifyPhoneView mIModifyPhoneView;
    
    /**
     * One timer serves both send buttons; it is null whenever no countdown runs, which
     * startSendTimer checks so it never schedules a second timer.
     */
    private Timer mSendTimer = null;
    
    /**
     * Elapsed milliseconds of the old-number button's countdown; -1 means idle, and the timer only
     * updates a button whose counter is not -1.
     */
    private int mTotalPeriodOld = -1;
    
    /**
     * Elapsed milliseconds of the new-number button's countdown, with the same -1 idle convention
     * as mTotalPeriodOld.
     */
    private int mTotalPeriodNew = -1;
    
    /**
     * Created in the constructor, so it posts to that thread's Looper; timer ticks arrive on the
     * Timer thread and are posted through it before touching views or counters.
     */
    private Handler mHandler = null;
    
    /**
     * Starts at 0, which matches neither constant, until reqBindInfo, cancelModifyPHone or
     * confirmModifyPhone stores one of them.
     */
    private int state = 0;
    
    /**
     * Becomes true once a cancellation or a new-number confirmation succeeds; read through
     * isModify().
     */
    private boolean isModify = false;
    
    public ModifyPhonePresenter(IModifyPhoneView iModifyPhoneView) {
        this.mIModifyPhoneView = iModifyPhoneView;
        mHandler = new Handler();
    }
    
    public int getState() {
        return state;
    }
    
    /**
     * Shows loading, then asks the SDK for the binding state of ConstantParam.userName; the status
     * code, not the data, selects which view is shown.
     */
    public void reqBindInfo() {
        mIModifyPhoneView.showLoading();
        
        NdCommplatformSdk.getInstance().getBindPhoneStateInfo(mIModifyPhoneView.getContext(), ConstantParam.userName,
            new NdCallbackListener<BindPhoneStateInfo>() {
                
                @Override
                public void callback(int statusCode, BindPhoneStateInfo data) {
                    // Change allowed: the current number is shown as formatted by the server, or
                    // null when no data came back.
                    if (statusCode == ModifyPhonePresenter.CAN_UPDATE_STATE) {
                        String phoneNo = null;
                        if (null != data) {
                            phoneNo = data.getMobileFormat();
                        }
                        // 切换到Page_0
                        mIModifyPhoneView.switchPage(0);
                        // 显示修改手机号界面
                        mIModifyPhoneView.showChangePhoneView(phoneNo);
                        // 记录状态
                        state = CAN_UPDATE_STATE;
                    }
                    else if (statusCode == ModifyPhonePresenter.UPDATING_STATE) {
                        // Change pending: the delay times arrive as strings of seconds and may be
                        // null when no data came back.
                        String addTime = null;
                        String applyTime = null;
                        if (null != data) {
                            addTime = data.getDelayAddTime();
                            applyTime = data.getDelayApplyTime();
                            
                        }
                        // 切换到Page_0
                        mIModifyPhoneView.switchPage(0);
                        
                        // 显示取消修改界面
                        String diffText = diffTowDate(addTime, applyTime);
                        // The message fills three placeholders: formatted start time, duration
                        // text, formatted end time; e.g. times 1000 and 8200 give a duration of
                        // 7200 s, so the middle value is "2小时".
                        String successText = mIModifyPhoneView.getContext()
                            .getString(Res.string.nd_phone_modify_success_text, parseDate(addTime), diffText,
                                parseDate(applyTime));
                        mIModifyPhoneView.showCancelBindView(successText);
                        // 记录状态
                        state = UPDATING_STATE;
                    }
                    else {
                        // Any other code is an error: a toast is shown and DialogManager.back()
                        // leaves this dialog.
                        HttpToast.showResponseToast(this, mIModifyPhoneView.getContext(), statusCode);
                        
                        DialogManager.back();
                    }
                    
                    // Reached by all three branches, so the loading indicator is cleared whatever
                    // the result.
                    mIModifyPhoneView.hideLoading();
                }
            });
    }
    
    /**
    * 发送验证码
    * @param isOldPhone 是否为原手机号
    */
    public void sendVerifyCode(final boolean isOldPhone) {
        
        // isOldPhone picks the field: true reads the old-number field, false the new-number field.
        EditText editPhoneNo = mIModifyPhoneView.getEtMobileNo(isOldPhone);
        String mobile = editPhoneNo.getText().toString().trim();
        
        // Empty input is checked before the format, so the invalid-number toast only appears for
        // non-empty text; the failing field is highlighted and nothing is sent.
        if (TextUtils.isEmpty(mobile)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(editPhoneNo, false);
            return;
        }
        if (!ND2UIUtil.isMobileNo(mobile)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(editPhoneNo, false);
            return;
        }
        // Loading is shown only after validation has passed; the listener below hides it on every
        // reply.
        mIModifyPhoneView.showLoading();
        
        // One listener is shared by all three send calls: status 0 starts the countdown for the
        // same button, any other code re-enables that button.
        NdCallbackListener<Object> listener = new NdCallbackListener<Object>() {
            
            @Override
            public void callback(int statusCode, Object data) {
                mIModifyPhoneView.hideLoading();
                
                if (statusCode == 0) {
                    HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_send_success);
                    // 开启计时器
                    startSendTimer(isOldPhone);
                }
                else {
                    HttpToast.showResponseToast(this, mIModifyPhoneView.getContext(), statusCode);
                    mIModifyPhoneView.setSendBtn(isOldPhone, true);
                }
            }
        };
        
        // The old-number field serves two flows: in CAN_UPDATE_STATE its code authorises the
        // change, in UPDATING_STATE it authorises cancelling the pending change.
        if (isOldPhone) {
            // 老手机
            if (state == CAN_UPDATE_STATE) {
                // 可修改状态
                NdCommplatformSdk.getInstance().sendModifyPhoneOldVerifyCode(mIModifyPhoneView.getContext(),
                    ConstantParam.userName, mobile, listener);
            }
            else if (state == UPDATING_STATE) {
                // 修改中状态
                NdCommplatformSdk.getInstance().sendModifyPhoneCancelVerifyCode(mIModifyPhoneView.getContext(),
                    ConstantParam.userName, mobile, listener);
            }
        }
        else {
            // 新号码
            NdCommplatformSdk.getInstance().sendModifyPhoneNewVerifyCode(mIModifyPhoneView.getContext(), ConstantParam.userName,
                mobile, listener);
        }
        
    }
    
    /**
    * 开启倒计时
    * @param isOldPhone 是否为原手机号的发送按钮
    */
    private void startSendTimer(final boolean isOldPhone) {
        
        // The button is disabled and labelled with the full 60 seconds at once, before the first
        // tick arrives.
        mIModifyPhoneView.setSendBtn(isOldPhone, false);
        
        String buffer = mIModifyPhoneView.getContext()
            .getString(Res.string.nd_send_timer, (MAX_SEND_PEROID / 1000));
        
        mIModifyPhoneView.setSendBtnText(isOldPhone, buffer);
        
        // Resetting the counter to 0 restarts that button's countdown even when the timer is
        // already running.
        if (isOldPhone) {
            mTotalPeriodOld = 0;
        }
        else {
            mTotalPeriodNew = 0;
        }
        
        // If a timer already exists it keeps ticking and picks up the reset counter on its next
        // tick.
        if (null != mSendTimer) {
            return;
        }
        mSendTimer = new Timer();
        // The first tick runs immediately, then one every 1000 ms.
        mSendTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Trace: counter 0 shows 60 and becomes 1000; at 59000 it shows 1 and
                        // becomes 60000; the next tick sees 60000, re-enables the button, restores
                        // its send text and sets -1.
                        if (mTotalPeriodOld != -1) {
                            if (mTotalPeriodOld >= MAX_SEND_PEROID) {
                                mIModifyPhoneView.setSendBtn(true, true);
                                mIModifyPhoneView.setSendBtnText(true,
                                    mIModifyPhoneView.getContext().getString(Res.string.nd_send_verifycode));
                                mTotalPeriodOld = -1;
                            }
                            else {
                                String buffer = mIModifyPhoneView.getContext()
                                    .getString(Res.string.nd_send_timer,
                                        ((MAX_SEND_PEROID - mTotalPeriodOld) / 1000));
                                mIModifyPhoneView.setSendBtnText(true, buffer);
                                mTotalPeriodOld += 1000;
                            }
                        }
                        // Same countdown as above for the new-number button, using
                        // mTotalPeriodNew.
                        if (mTotalPeriodNew != -1) {
                            if (mTotalPeriodNew >= MAX_SEND_PEROID) {
                                mIModifyPhoneView.setSendBtn(false, true);
                                mIModifyPhoneView.setSendBtnText(false,
                                    mIModifyPhoneView.getContext().getString(Res.string.nd_send_verifycode));
                                mTotalPeriodNew = -1;
                            }
                            else {
                                String buffer = mIModifyPhoneView.getContext()
                                    .getString(Res.string.nd_send_timer,
                                        ((MAX_SEND_PEROID - mTotalPeriodNew) / 1000));
                                mIModifyPhoneView.setSendBtnText(false, buffer);
                                mTotalPeriodNew += 1000;
                            }
                        }
                        // The timer stops itself only when both counters are idle; nulling the
                        // field lets the next startSendTimer build a new one, since a cancelled
                        // java.util.Timer cannot be scheduled again.
                        if (mTotalPeriodOld == -1 && mTotalPeriodNew == -1) {
                            if (null != mSendTimer) {
                                mSendTimer.cancel();
                            }
                            mSendTimer = null;
                        }
                    }
                });
            }
        }, 0, 1000);
    }
    
    /**
    * 下一步
    */
    public void nextBtnClick() {
        // 输入信息的校验
        EditText editOldPhoneNo = mIModifyPhoneView.getEtMobileNo(true);
        
        // Always reads the old-number fields, in both CAN_UPDATE_STATE and UPDATING_STATE.
        String phoneNo = editOldPhoneNo.getText().toString().trim();
        EditText editVeriCode = mIModifyPhoneView.getEtVerifyCode(true);
        
        String verifyCode = editVeriCode.getText().toString().trim();
        
        // Checks run in order: number empty, number format, code empty, code format; the first
        // failure highlights its field and stops.
        if (TextUtils.isEmpty(phoneNo)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(editOldPhoneNo, false);
            return;
        }
        
        if (ND2UIUtil.isMobileNo(phoneNo) == false) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(editOldPhoneNo, false);
            return;
        }
        
        if (TextUtils.isEmpty(verifyCode)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_verifycode_hint);
            InputValidUtil.setInputValid(editVeriCode, false);
            return;
        }
        
        if (ND2UIUtil.isRegisterVerifyCode(verifyCode) == false) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_verifycode_invalid);
            InputValidUtil.setInputValid(editVeriCode, false);
            return;
        }
        
        // The next button stays disabled until a callback in checkOldPhoneVerifyCode or
        // cancelModifyPHone re-enables it.
        mIModifyPhoneView.setNextBtn(false);
        mIModifyPhoneView.showLoading();
        
        // The stored state picks the request: verify the old number, or cancel the pending change.
        if (state == CAN_UPDATE_STATE) {
            // 可修改状态
            checkOldPhoneVerifyCode(verifyCode);
        }
        else if (state == UPDATING_STATE) {
            // 修改中状态
            cancelModifyPHone(verifyCode);
        }
    }
    
    /**
     * 验证原手机号码的验证码
     * @param verifyCode 验证码
     */
    private void checkOldPhoneVerifyCode(String verifyCode) {
        // 校验验证码
        NdCommplatformSdk.getInstance().confirmModifyPhoneOldVerifyCode(mIModifyPhoneView.getContext(), ConstantParam.userName,
            verifyCode, new NdCallbackListener<BindPhoneStateInfo>() {
                
                @Override
                public void callback(int statusCode, BindPhoneStateInfo data) {
                    // Loading and the button are restored before the result is examined, so they
                    // recover on failure too.
                    mIModifyPhoneView.hideLoading();
                    mIModifyPhoneView.setNextBtn(true);
                    if (statusCode == 0) {
                        // On success the inputs are cleared with cleanInputContent(false) and page
                        // 2 is shown.
                        HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_check_verify_code_success);
                        // 清除数据
                        mIModifyPhoneView.cleanInputContent(false);
                        // 切换到Page_2
                        mIModifyPhoneView.switchPage(2);
                    }
                    else {
                        HttpToast.showResponseToast(this, mIModifyPhoneView.getContext(), statusCode);
                    }
                }
            });
    }
    
    /**
     * Sends the code from the old number to cancel a pending change; success is status 0.
     */
    private void cancelModifyPHone(String verifyCode) {
        // 校验验证码并取消修改
        NdCommplatformSdk.getInstance().confirmModifyPhoneCancelVerifyCode(mIModifyPhoneView.getContext(), ConstantParam.userName,
            verifyCode, new NdCallbackListener<BindPhoneStateInfo>() {
                
                @Override
                public void callback(int statusCode, BindPhoneStateInfo data) {
                    mIModifyPhoneView.hideLoading();
                    mIModifyPhoneView.setNextBtn(true);
                    if (statusCode == 0) {
                        // After cancelling, page 0 shows the change view with no number and the
                        // complete button; state returns to CAN_UPDATE_STATE so the next click
                        // verifies the old number, and isModify becomes true.
                        HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_cancel_modify_phone_success);
                        
                        // 切换到Page_0并显示修改手机号界面
                        mIModifyPhoneView.switchPage(0);
                        mIModifyPhoneView.showHomeCompleteBtn(true);
                        mIModifyPhoneView.showChangePhoneView(null);
                        // 记录状态
                        state = CAN_UPDATE_STATE;
                        isModify = true;
                    }
                    else {
                        HttpToast.showResponseToast(this, mIModifyPhoneView.getContext(), statusCode);
                    }
                }
            });
    }
    
    /**
     * Validates the new-number fields in the same order as nextBtnClick, then sends the code
     * together with the new number.
     */
    public void confirmModifyPhone() {
        // 输入信息的校验
        EditText editNewPhoneNo = mIModifyPhoneView.getEtMobileNo(false);
        
        String phoneNo = editNewPhoneNo.getText().toString().trim();
        EditText editVeriCode = mIModifyPhoneView.getEtVerifyCode(false);
        
        String verifyCode = editVeriCode.getText().toString().trim();
        
        if (TextUtils.isEmpty(phoneNo)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(editNewPhoneNo, false);
            return;
        }
        
        if (ND2UIUtil.isMobileNo(phoneNo) == false) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(editNewPhoneNo, false);
            return;
        }
        
        if (TextUtils.isEmpty(verifyCode)) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_verifycode_hint);
            InputValidUtil.setInputValid(editVeriCode, false);
            return;
        }
        
        if (ND2UIUtil.isRegisterVerifyCode(verifyCode) == false) {
            HttpToast.showToast(mIModifyPhoneView.getContext(), Res.string.nd_phone_verifycode_invalid);
            InputValidUtil.setInputValid(editVeriCode, false);
            return;
        }
        
        mIModifyPhoneView.setConfirmBtn(false);
        mIModifyPhoneView.showLoading();
        
        // 校验新号码的验证码
        NdCommplatformSdk.getInstance().confirmModifyPhoneNewVerifyCode(mIModifyPhoneView.getContext(), ConstantParam.userName,
            verifyCode, phoneNo, new NdCallbackListener<BindPhoneStateInfo>() {
                
                @Override
                public void callback(int statusCode, BindPhoneStateInfo data) {
                    // Success here is not 0: the server answers with one of the two state codes,
                    // both of which refresh page 0 and set isModify; the confirm button is
                    // re-enabled only on the error branch.
                    if (statusCode == ModifyPhonePresenter.CAN_UPDATE_STATE) {
                        String phoneNo = null;
                        if (null != data) {
                            phoneNo = data.getMobileFormat();
                        }
                        // 切换到Page_0
                        mIModifyPhoneView.switchPage(0);
                        mIModifyPhoneView.showHomeCompleteBtn(true);
                        mIModifyPhoneView.showChangePhoneView(phoneNo);
                        // 记录状态
                        state = CAN_UPDATE_STATE;
                        isModify = true;
                    }
                    else if (statusCode == ModifyPhonePresenter.UPDATING_STATE) {
                        // The new number is pending: the same delay message as in reqBindInfo is
                        // built and state becomes UPDATING_STATE.
                        String addTime = null;
                        String applyTime = null;
                        if (null != data) {
                            addTime = data.getDelayAddTime();
                            applyTime = data.getDelayApplyTime();
                        }
                        // 切换到Page_0
                        mIModifyPhoneView.switchPage(0);
                        mIModifyPhoneView.showHomeCompleteBtn(true);
                        // 显示取消修改界面
                        String diffText = diffTowDate(addTime, applyTime);
                        String successText = mIModifyPhoneView.getContext()
                            .getString(Res.string.nd_phone_modify_success_text, parseDate(addTime), diffText,
                                parseDate(applyTime));
                        mIModifyPhoneView.showCancelBindView(successText);
                        // 记录状态
                        state = UPDATING_STATE;
                        isModify = true;
                    }
                    else {
                        // 恢复按钮
                        mIModifyPhoneView.setConfirmBtn(true);
                        HttpToast.showResponseToast(this, mIModifyPhoneView.getContext(), statusCode);
                    }
                    
                    // Hides loading for all three outcomes.
                    mIModifyPhoneView.hideLoading();
                }
            });
    }
    
    /**
    * 销毁定时器
    */
    public void destroySendTimer() {
        // Stops both countdowns at once; the counters are left as they are, so a later
        // startSendTimer builds a new timer that also resumes any counter that is not -1.
        if (null != mSendTimer) {
            mSendTimer.cancel();
            mSendTimer = null;
        }
    }
    
    /**
    * @return 是否修改了绑定的手机号
    */
    public boolean isModify() {
        return isModify;
    }
    
    /**
    * 清空时间记录
    * @param isOldPhone 是否为原手机号
    */
    public void clearTotalPeriod(boolean isOldPhone) {
        // Setting -1 makes the timer skip this button without re-enabling or relabelling it; if
        // the other counter is also -1, the next tick stops the timer.
        if (isOldPhone) {
            mTotalPeriodOld = -1;
        }
        else {
            mTotalPeriodNew = -1;
        }
    }
    
    /**
     * 时间计算
     * @param stime 开始时间（秒）
     * @param etime 结束时间（秒）
     * @return 时间差文本
     */
    private String diffTowDate(String stime, String etime) {
        // Second strings are turned into milliseconds, with empty or non-digit input counted as 0.
        // E.g. "1000" and "8200" give 7200 s, 120 minutes, "2小时"; 90 minutes truncates to "1小时";
        // 30 gives "30分钟"; under one minute, including a negative difference, gives "72小时".
        long start = 0;
        if (!TextUtils.isEmpty(stime) && TextUtils.isDigitsOnly(stime)) {
            start = Long.parseLong(stime) * 1000;
        }
        long end = 0;
        if (!TextUtils.isEmpty(etime) && TextUtils.isDigitsOnly(etime)) {
            end = Long.parseLong(etime) * 1000;
        }
        
        long diff = end - start;
        int minutes = (int) ((diff / 1000) / 60);
        if (minutes < 1) {
            return "72小时";// 默认返回结果
        }
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时";
    }
    
    /**
     * Turns a string of seconds into a Date, using the current time when the string is empty or
     * not all digits.
     */
    private Date getDate(String time) {
        long tmp = 0;
        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
            tmp = Long.parseLong(time) * 1000;
        }
        else {
            tmp = System.currentTimeMillis();
        }
        return new Date(tmp);
    }
    
    /**
     * Formats month, day and hour in GMT+8 whatever the device time zone is; a new formatter is
     * built on each call.
     */
    private String parseDate(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日HH时");
        sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sf.format(getDate(time));
    }
    
}
