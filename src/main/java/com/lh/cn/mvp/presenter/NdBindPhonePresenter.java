/*
 * Drives the phone-binding dialog by reading the mobile number and SMS code from the view,
 * checking them locally, and only then calling NdBindPhoneBO. A successful send request (server
 * "result" of 1) starts a 60-second countdown on the send button. A java.util.Timer thread
 * advances the elapsed time, and each tick posts the button update through mHandler so the view is
 * touched on the Handler's thread. A successful bind closes the dialog and reports a JSON result
 * with the masked number through NdlhUi.onExtraData. destroySendTimer stops the countdown; until
 * it is called or the minute runs out, the timer keeps posting updates to the view.
 */
package com.lh.cn.mvp.presenter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.lh.cn.NdlhUi;
import com.lh.cn.mvp.iview.IBindPhoneView;
import com.lh.cn.mvp.model.NdBindPhoneBO;
import com.lh.cn.net.util.NDInputValidUtil;
import com.lh.cn.net.util.NdToast;
import com.lh.cn.net.util.NdValidUtil;
import com.lh.cn.net.util.NdlhAPIHttpUtil;
import com.lh.cn.r.SdkR;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机Dialog Presenter.
 */
public class NdBindPhonePresenter {
    /**
     * Supplies the inputs, the edit fields, the context and the handler callback that every method
     * here reads; the presenter keeps no copies of the input values.
     */
    private IBindPhoneView mIBindPhoneView;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, which the button shows as 60 seconds.
     */
    private static final int MAX_SEND_PEROID = 60 * 1000;
    private Timer mSendTimer = null;
    /**
     * Milliseconds elapsed in the current countdown; the timer thread adds to it, and the posted
     * runnable reads it to compute the seconds left.
     */
    private int mTotalPeroid = 0;
    /**
     * Bound to the looper of the thread that built the presenter, so countdown text and button
     * changes run there rather than on the timer thread.
     */
    private Handler mHandler = null;
    private boolean isModify = false;

    public NdBindPhonePresenter(IBindPhoneView iBindPhoneView) {
        this.mIBindPhoneView = iBindPhoneView;
        mHandler = new Handler();
    }


    /**
     * 发送验证码.
     */
    public void sendVeryfyCode() {
        final String mobileNo = mIBindPhoneView.getMobileNo();

        // The number is checked for emptiness first and format second; each failure shows a toast,
        // marks the field invalid and returns before any network call.
        if (TextUtils.isEmpty(mobileNo)) {
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_phone_register_hint);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
            return;
        }

        if (!NdValidUtil.isMobileNo(mobileNo)) {
            //手机号码看似无效
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_sdk_error_phoneno_invalid);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
            return;
        }

        // The button is disabled before the request so repeated taps cannot send twice. It is
        // re-enabled on a failed or unparseable reply; on success it stays disabled until the
        // countdown ends.
        mIBindPhoneView.setSendBtn(false);
        mIBindPhoneView.showLoading();

        NdBindPhoneBO.sendVeryfyCode(mobileNo, new NdlhAPIHttpUtil.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Log.d("BindPhonePresenter", "userData=" + userData + ",data=" + data);
                mIBindPhoneView.hideLoading();
                try {
                    JSONObject jd = new JSONObject(data);
                    if (jd != null) {
                        // A reply without "result" defaults to -1 and takes the failure branch,
                        // which shows the server's "msg" (possibly empty).
                        int result = jd.optInt("result", -1);
                        String msg = jd.optString("msg", "");
                        if (result == 1) {
                            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_send_success);
                            startSendTimer();//发送成功，才进行替换
                        } else {
                            NdToast.showToast(mIBindPhoneView.getActivityContext(), msg);
                            mIBindPhoneView.setSendBtn(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On unparseable reply data the button is re-enabled so the user can retry;
                    // loading was already hidden above.
                    mIBindPhoneView.setSendBtn(true);
                }
            }
        });
    }

    /**
     * 开始发送定时器
     */
    private void startSendTimer() {

        int totalSeconds = MAX_SEND_PEROID / 1000;
        // The button shows the full 60 seconds at once, before the first timer tick.
        String sendTimerText = mIBindPhoneView.getActivityContext().getString(SdkR.string.nd_send_timer, totalSeconds);
        mIBindPhoneView.setSendBtnText(sendTimerText);

        mSendTimer = new Timer();
        mTotalPeroid = 0;
        // A delay of 0 and a period of 1000 mean the first tick runs immediately: mTotalPeroid
        // becomes 1000 and the text drops to 59. After 60 ticks it reaches 60000, shows 0, and the
        // finish branch below runs.
        mSendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTotalPeroid += 1000;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentSenconds = (MAX_SEND_PEROID - mTotalPeroid) / 1000;
                        String sendTimerText = mIBindPhoneView.getActivityContext().getString(SdkR.string.nd_send_timer, currentSenconds);
                        mIBindPhoneView.setSendBtnText(sendTimerText);
                        if (mTotalPeroid >= MAX_SEND_PEROID) {
                            // The timer is cancelled from inside the posted runnable, then the
                            // button's enabled state, style, background and original "send code"
                            // text are restored.
                            mSendTimer.cancel();

                            mIBindPhoneView.setSendBtn(true);
                            mIBindPhoneView.setSendBtnStyle(SdkR.style.nd_dialog_btn_send);
                            mIBindPhoneView.setSendBtnBackground(SdkR.drawable.nd_btn_send_bg);
                            mIBindPhoneView.setSendBtnText(mIBindPhoneView.getActivityContext().getString(SdkR.string.nd_send_verifycode));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 关闭发送定时器.
     */
    public void destroySendTimer() {
        // The null check lets this run before any code was sent or a second time without error.
        if (mSendTimer != null) {
            mSendTimer.cancel();
            mSendTimer = null;
        }
    }

    /**
     * Validates the number the same way sendVeryfyCode does, then the code: it must be non-empty
     * and accepted by NdValidUtil.isSmsVerifyCode with either 6 or 7 as the second argument. Only
     * then does it submit the binding.
     */
    public void doConfirm() {
        final String mobileNo = mIBindPhoneView.getMobileNo();
        final String verifyCode = mIBindPhoneView.getVerifyCode();

        if (TextUtils.isEmpty(mobileNo)) {
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_phone_register_hint);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
            return;
        }
        if (!NdValidUtil.isMobileNo(mobileNo)) {
            //手机号码看似无效
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_sdk_error_phoneno_invalid);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_phone_verifycode_hint);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), false);
            return;
        }
        if (!NdValidUtil.isSmsVerifyCode(verifyCode, 6) && !NdValidUtil.isSmsVerifyCode(verifyCode, 7)) {
            //手机短信验证码看似无效
            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_phone_verifycode_invalid);
            NDInputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), false);
            return;
        }

        // Confirm stays disabled while the request is in flight and is re-enabled as soon as any
        // reply arrives, before that reply is parsed.
        mIBindPhoneView.setConfirmBtn(false);
        mIBindPhoneView.showLoading();

        NdBindPhoneBO.submitBindPhone(mobileNo, verifyCode, new NdlhAPIHttpUtil.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Log.d("BindPhonePresenter", "userData=" + userData + ",data=" + data);
                mIBindPhoneView.hideLoading();
                mIBindPhoneView.setConfirmBtn(true);

                JSONObject jOut = new JSONObject();
                try {
                    JSONObject jd = new JSONObject(data);
                    if (jd != null) {
                        int result = jd.optInt("result", -1);
                        String msg = jd.optString("msg", "");
                        // A missing "BindDate" is reported as "0".
                        String bindDate = jd.optString("BindDate", "0");
                        if (result == 1) {
                            NdToast.showToast(mIBindPhoneView.getActivityContext(), SdkR.string.nd_bind_phone_number_success);
                            mIBindPhoneView.closeDialog();
                            //绑定成功
                            jOut.put("code", "1");
                            jOut.put("isbind", "1");
                            jOut.put("number", formatPhone(mobileNo));
                            jOut.put("bindDate", bindDate);
                            Log.d("BindPhonePresenter", "jsonCallback=" + jOut.toString());
                            // Reported only on success; a failed bind shows a toast, and bad JSON
                            // only logs the stack trace.
                            NdlhUi.onExtraData(mIBindPhoneView.getHanlderCallback(), NdlhUi.MSG_ON_OPEN_MOBILE_THIRD_PLATFORM_BIND_RESULT, jOut.toString());

                        } else {
                            NdToast.showToast(mIBindPhoneView.getActivityContext(), msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces characters at indices 3 to 8 with '*' and keeps the others. For example,
     * "12345678901" becomes "123******01", and "12345" becomes "123**". Null or empty input is
     * returned unchanged.
     */
    protected String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }

        String resultPhone = "";

        for (int i = 0; i < phone.length(); i++) {
            if (i >= 3 && i < 9) {
                resultPhone += "*";
            } else {
                resultPhone += phone.charAt(i);
            }
        }

        return resultPhone;
    }

    /**
     * 监听手机号以及验证码的填写状况.
     */
    public void listenerInputChanged() {
        // Only onTextChanged acts. It clears the invalid mark once the text is empty or a valid
        // number, and never sets it while the user types, so a mark set by sendVeryfyCode or
        // doConfirm stays until the input is fixed.
        mIBindPhoneView.getEtMobileNo().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", s.toString());
                if (s.toString().length() > 0) {
                    if (NdValidUtil.isMobileNo(s.toString())) {
                        NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), true);
                    }
                } else {
                    NDInputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIBindPhoneView.getEtVerifyCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // Uses the same rule as doConfirm: a code counts as valid if isSmsVerifyCode
                    // accepts it with 6 or with 7.
                    if (NdValidUtil.isSmsVerifyCode(s.toString(), 6) || NdValidUtil.isSmsVerifyCode(s.toString(), 7)) {
                        NDInputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), true);
                    }
                } else {
                    NDInputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public boolean isModify() {
        return isModify;
    }

}
