/*
 * Drives the second step of a phone-based password reset for the view passed to the constructor.
 * It reads the mobile number, verification code and new password from that view, checks them, and
 * sends a verify-code request and then a password-change request through NdCommplatformSdk,
 * reporting results with toasts and marks on invalid inputs. After a code is sent, a
 * java.util.Timer ticks once a second on its own thread, and a Handler posts each button update
 * back to the thread that built the presenter, locking the send button for 60 seconds. Each
 * request type has its own failure counter, and either can open a confirm dialog that offers the
 * normal reset flow; destroySendTimer stops the ticker.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.mvp.eventbus.ClearPasswordEvent;
import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.mvp.iview.IFindPasswordStep2ViewNew;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.NormalFindPasswordDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordStep2PresenterNew {
    private IFindPasswordStep2ViewNew mFindPasswordStep2View;

    /**
     * Built in the constructor on the calling thread's Looper; countdown ticks run on the Timer's
     * thread, so every view change they cause is posted through this handler.
     */
    private Handler mHandler = null;

    // 重复发送验证
    private Timer mSendTimer = null;
    /**
     * Lock-out length in milliseconds; the button text shows it divided by 1000, so the countdown
     * starts at 60.
     */
    private static final int MAX_SEND_PEROID = 60 * 1000;// 60s

    /**
     * Milliseconds elapsed in the current countdown: reset to 0 in startSendTimer, raised by 1000
     * on each tick and read by the posted runnable.
     */
    private int mTotalPeroid = 0;

    /**
     * Number of failures of one request type that opens the max-error dialog; the counter goes
     * back to 0 when it reaches this, so the dialog shows on the 5th, 10th, 15th failure and so
     * on.
     */
    private static final int MAX_SMS_INVALID = 5;

    // 短信忽略计数器
    private int mCheckSmsInvalidCounter = 0;

    /**
     * Counts failed sendVeryfyCode calls, except the two codes that open the dialog at once;
     * mCheckSmsInvalidCounter does the same for doConfirm, and neither counter affects the other.
     */
    private int mSendSmsInvalidCounter = 0;

    /**
     * True means the field is taken to show plain text, so the first togglePasswordVisible call
     * switches it to masked input.
     */
    private boolean mPasswordVisible = true;

    public FindPasswordStep2PresenterNew(IFindPasswordStep2ViewNew view) {
        this.mFindPasswordStep2View = view;
        this.mHandler = new Handler();
    }

    /**
     * Only an empty number is rejected here, and any format check is left to the server. On
     * success it starts the 60-second lock-out; on failure it shows the server's message and may
     * offer the normal reset flow.
     */
    public void sendVeryfyCode() {
        String strUserName = mFindPasswordStep2View.getUserName();
        String strMobileNo = mFindPasswordStep2View.getMobileNo();

        if (TextUtils.isEmpty(strMobileNo)) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                    Res.string.nd_phone_register_hint);
            // The mobile-number watcher added in listenerInputChanged clears this mark once the
            // input becomes a valid number or is emptied.
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileNo(), false);
            return;
        }

        mFindPasswordStep2View.showLoading();
        NdCommplatformSdk.getInstance().sendFindPasswordVerifyCode(strUserName, strMobileNo,
                mFindPasswordStep2View.getContext(), new NdCallbackListener<Object>() {

                    @Override
                    public void callback(int code, Object obj) {
                        // Loading is hidden before the branch, so both success and failure dismiss
                        // it.
                        mFindPasswordStep2View.hideLoading();
                        if (code == 0) {
                            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                                    Res.string.nd_send_success);
                            startSendTimer();
                        } else {
                            HttpToast.showResponseToast(this, mFindPasswordStep2View.getContext(),
                                    code);
                            // Yes leaves this flow for the normal reset dialog; No shows this view
                            // again, because showConfirmDialog hides it before opening the dialog.
                            IConfirmPresenter confirmPresenter = new IConfirmPresenter() {

                                @Override
                                public void onYes() {
                                    openNormalFindPassword();
                                }

                                @Override
                                public void onNo() {
                                    mFindPasswordStep2View.show();
                                }
                            };
                            // These two codes skip the counter and offer the normal reset flow at
                            // once; every other failure only counts toward MAX_SMS_INVALID.
                            if (code == -10011
                                    || code == -25003) {
                                showConfirmDialog(confirmPresenter,
                                        Res.string.nd_normal_find_password_confirm);
                            } else {
                                mSendSmsInvalidCounter++;
                                // Example: with the counter at 4, a fifth failure raises it to 5,
                                // so it is reset to 0 and the dialog opens; the sixth failure
                                // starts again at 1.
                                if (mSendSmsInvalidCounter >= MAX_SMS_INVALID) {
                                    mSendSmsInvalidCounter = 0;// 归0
                                    showConfirmDialog(confirmPresenter,
                                            Res.string.nd_find_password_max_error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Hides this view, then opens ConfirmDialog through DialogManager with constructor types and
     * values given as parallel arrays, which must match in order: the title resource id first,
     * then the presenter.
     */
    private void showConfirmDialog(IConfirmPresenter presenter, int title) {
        mFindPasswordStep2View.hide();
        DialogManager.showDialog(ConfirmDialog.class, mFindPasswordStep2View.getActivityContext(),
                new Class[] { int.class, IConfirmPresenter.class }, new Object[] { title,
                        presenter });
    }

    /**
     * Disables the send button, shows the full 60 seconds at once, then schedules a tick every
     * 1000 ms.
     */
    private void startSendTimer() {
        mFindPasswordStep2View.setSendBtnEnable(false);
        String text = mFindPasswordStep2View.getContext().getString(Res.string.nd_send_timer,
                MAX_SEND_PEROID / 1000);
        mFindPasswordStep2View.setSendBtnText(text);
        mSendTimer = new Timer();
        mTotalPeroid = 0;
        // A delay of 0 runs the first tick right away, so the text drops from 60 to 59 almost at
        // once; the 60th tick brings the elapsed time to 60000.
        mSendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTotalPeroid += 1000;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Seconds left are (60000 - elapsed) / 1000; for example, after 15 ticks
                        // this is 45000 / 1000 = 45.
                        String text = mFindPasswordStep2View.getContext().getString(Res.string.nd_send_timer,
                                (MAX_SEND_PEROID - mTotalPeroid) / 1000);
                        mFindPasswordStep2View.setSendBtnText(text);
                        // On the tick where elapsed reaches 60000 the label shows 0, the timer is
                        // cancelled so no more ticks arrive, and the button gets its normal label
                        // back.
                        if (mTotalPeroid >= MAX_SEND_PEROID) {
                            if (mSendTimer != null) {
                                mSendTimer.cancel();
                            }
                            mFindPasswordStep2View.setSendBtnEnable(true);
                            mFindPasswordStep2View.setSendBtnText(mFindPasswordStep2View.getContext()
                                    .getString(Res.string.nd_send_verifycode));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Cancels any running countdown and clears the reference, so a second call does nothing; the
     * send button is not re-enabled here.
     */
    public void destroySendTimer() {
        if (mSendTimer != null) {
            mSendTimer.cancel();
            mSendTimer = null;
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast and an
     * invalid mark on that field: number present, code present, code format, password present,
     * password rule. The value from getVerCode goes to the server unchecked.
     */
    public void doConfirm() {
        String strUserName = mFindPasswordStep2View.getUserName();
        String strVerCode = mFindPasswordStep2View.getVerCode();
        String strMobileNo = mFindPasswordStep2View.getMobileNo();
        String strMobileVerCode = mFindPasswordStep2View.getMobileVerCode();
        String strPass = mFindPasswordStep2View.getPassword();

        if (TextUtils.isEmpty(strMobileNo)) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                    Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileNo(), false);
            return;
        }

        if (TextUtils.isEmpty(strMobileVerCode)) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                    Res.string.nd_phone_verifycode_hint);
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileVerCode(), false);
            return;
        }

        // Format is checked only after presence, so an empty code gets the hint toast rather than
        // the invalid-code toast.
        if (!ND2UIUtil.isRegisterVerifyCode(strMobileVerCode)) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                    Res.string.nd_phone_verifycode_invalid);
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileVerCode(), false);
            return;
        }

        if (strPass == null || strPass.length() == 0) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(), Res.string.nd_password_null);
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtPassword(), false);
            return;
        }

        if (!ND2UIUtil.checkPass(strPass)) {
            HttpToast.showToast(mFindPasswordStep2View.getContext(), Res.string.nd_password_check);
            InputValidUtil.setInputValid(mFindPasswordStep2View.getEtPassword(), false);
            return;
        }

        // The confirm button stays disabled until the callback, which re-enables it for every
        // outcome, so a second tap can't send another request while one is running.
        mFindPasswordStep2View.setConfirmBtnEnable(false);
        mFindPasswordStep2View.showLoading();

        NdCommplatformSdk.getInstance().modifyPhonePassword(strUserName, strMobileNo,
                strMobileVerCode, strVerCode, strPass,
                mFindPasswordStep2View.getContext(), new NdCallbackListener<Object>() {

                    @Override
                    public void callback(int code, Object obj) {
                        mFindPasswordStep2View.hideLoading();
                        mFindPasswordStep2View.setConfirmBtnEnable(true);
                        if (code == 0) {
                            HttpToast.showToast(mFindPasswordStep2View.getContext(),
                                    Res.string.nd_modify_password_success);
                            // On success, a ClearPasswordEvent carrying the account name is posted
                            // to the default EventBus for any subscriber, and then
                            // DialogManager.back leaves this dialog.
                            ClearPasswordEvent event = new ClearPasswordEvent();
                            event.account = strUserName;
                            EventBus.getDefault().post(event);
                            DialogManager.back();
                        } else {
                            HttpToast.showResponseToast(this, mFindPasswordStep2View.getContext(),
                                    code);
                            IConfirmPresenter confirmPresenter = new IConfirmPresenter() {

                                @Override
                                public void onYes() {
                                    openNormalFindPassword();
                                }

                                @Override
                                public void onNo() {
                                    mFindPasswordStep2View.show();
                                }
                            };
                            if (code == -10011
                                    || code == -25003) {
                                showConfirmDialog(confirmPresenter,
                                        Res.string.nd_normal_find_password_confirm);
                            } else {
                                // Same rule as mSendSmsInvalidCounter, but it counts only failed
                                // change requests.
                                mCheckSmsInvalidCounter++;
                                if (mCheckSmsInvalidCounter >= MAX_SMS_INVALID) {
                                    mCheckSmsInvalidCounter = 0;// 归0
                                    showConfirmDialog(confirmPresenter,
                                            Res.string.nd_find_password_max_error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Closes this dialog first, then opens NormalFindPasswordDialog through DialogManager without
     * extra constructor arguments.
     */
    public void openNormalFindPassword() {
        mFindPasswordStep2View.closeDialog();
        DialogManager.showDialog(NormalFindPasswordDialog.class,
                mFindPasswordStep2View.getActivityContext());
    }

    /**
     * Adds one watcher to each of the three inputs. A watcher only ever clears the invalid mark:
     * when the text becomes empty, or when it passes isMobileNo for the number or the same check
     * doConfirm uses for the code or password. Text that fails its check leaves the current mark
     * as it is, and every call adds another set of watchers.
     */
    public void listenerInputChanged() {
        mFindPasswordStep2View.getEtMobileNo().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", s.toString());
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.isMobileNo(s.toString())) {
                        InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileNo(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileNo(), true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mFindPasswordStep2View.getEtMobileVerCode().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.isRegisterVerifyCode(s.toString())) {
                        InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileVerCode(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(mFindPasswordStep2View.getEtMobileVerCode(), true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mFindPasswordStep2View.getEtPassword().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.checkPass(s.toString())) {
                        InputValidUtil.setInputValid(mFindPasswordStep2View.getEtPassword(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(mFindPasswordStep2View.getEtPassword(), true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The flag, not the field's current input type, decides the direction: masked input goes with
     * nd_icon_eye and visible input with nd_icon_eye_on, and the flag is flipped to match.
     */
    public void togglePasswordVisible(EditText mEtPassword) {
        if (mPasswordVisible) {
            mEtPassword
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mFindPasswordStep2View.getIconEye().setImageResource(ThemeRes.drawable.nd_icon_eye);
            mPasswordVisible = false;
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mFindPasswordStep2View.getIconEye().setImageResource(
                    ThemeRes.drawable.nd_icon_eye_on);
            mPasswordVisible = true;
        }
    }
}
