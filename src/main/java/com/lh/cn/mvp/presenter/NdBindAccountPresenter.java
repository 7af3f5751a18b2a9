/*
 * Drives the account-binding dialog. initSession fetches a session and an optional
 * verification-code image, and bindNdAccount validates the form and sends a registration request.
 * On success, a confirmation dialog offers to save a screenshot, then the result goes to
 * BindAccountCallback and the dialog closes. The view supplies the form values and the Context,
 * and NdCallbackListener callbacks update the view. needVerCode, set by initSession, decides
 * whether bindNdAccount checks the code.
 */
package com.lh.cn.mvp.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.mvp.ipresenter.INdBindAccountPresenter;
import com.lh.cn.mvp.iview.INdBindAccountView;
import com.lh.cn.net.NdCallbackListener;
import com.lh.cn.net.request.RequestFromInit;
import com.lh.cn.net.request.RequestGetVerifyCode;
import com.lh.cn.net.request.RequestRegister;
import com.lh.cn.net.response.ResponseFromInit;
import com.lh.cn.net.response.ResponseRegister;
import com.lh.cn.net.response.ResponseVerifyCode;
import com.lh.cn.r.SdkR;
import com.lh.cn.utils.TextCheckUtils;
import com.lh.cn.utils.ToastUtils;
import com.lh.cn.utils.ViewUtils;

public class NdBindAccountPresenter implements INdBindAccountPresenter {

    /**
     * Number of failed init attempts after which initSession stops retrying, shows the error and
     * closes the dialog.
     */
    private static int ERROR_COUNT_LIMIT = 3;
    /**
     * Wraps the app label in 《》, so a label Demo appears in the message as 《Demo》.
     */
    private final static String BOOK_MARK_APP_NAME = "《%s》";

    private INdBindAccountView mView;
    private Context mContext;
    private BindAccountCallback mCallback;

    /**
     * Stays true unless an init response carries no code image; only then does bindNdAccount skip
     * the verification-code check.
     */
    private boolean needVerCode = true;
    /**
     * Counts init failures for the life of this presenter; a success does not reset it.
     */
    private int errorCount = 0;

    public NdBindAccountPresenter(INdBindAccountView view, BindAccountCallback pCallback) {
        //初始化View
        mView = view;
        mContext = mView.getActivityContext();
        mCallback = pCallback;
    }

    @Override
    public void initSession() {

        // Loading is hidden only on success; the failure path either retries or closes the dialog.
        mView.showLoading();
        mView.refreshVerCode();

        final RequestFromInit reqFromInit = new RequestFromInit(mContext, new NdCallbackListener<ResponseFromInit>() {
            @Override
            public void callback(int retcode, ResponseFromInit res) {
                if (retcode == 0) {
                    mView.hideLoading();
                    byte[] checkCodeStream = res.getCheckCodeStream();
                    // A null image means no code is needed, so showVerCode is skipped; setVerCode
                    // below still receives the null.
                    if (checkCodeStream == null) {
                        needVerCode = false;
                    } else {
                        mView.showVerCode();
                    }
                    mView.setVerCode(checkCodeStream);

                } else {
                    // With a limit of 3, the first two failures each call initSession again, and
                    // the third shows the response description and closes the dialog.
                    errorCount++;
                    if (errorCount >= ERROR_COUNT_LIMIT) {
                        //弹出错误提示，关闭dialog
                        ToastUtils.showToast(mContext, res.getDesc());
                        mView.closeDialog();
                    } else {
                        //重新初始化session
                        initSession();
                    }
                }
            }
        });
        reqFromInit.req();
    }

    @Override
    public void loadVerCode() {
        // Used directly and also after a failed registration that returned no image; the image
        // from the response is passed to setVerCode.
        mView.refreshVerCode();
        RequestGetVerifyCode req = new RequestGetVerifyCode(mContext, new NdCallbackListener<ResponseVerifyCode>() {
            @Override
            public void callback(int retcode, ResponseVerifyCode res) {
                byte[] checkCodeStream = res.getCheckCodeStream();
                mView.setVerCode(checkCodeStream);
            }
        });
        req.req();
    }

    @Override
    public void bindNdAccount() {
        final String account = mView.getAccount();
        final String password = mView.getPassword();
        String confirmPwd = mView.getConfirmPassword();
        String pName = mView.getName();
        String pIdentify = mView.getIdCardNo();
        String pVerCode = mView.getVerCode();

        // Fields are checked in form order. The first failure shows its message, marks that field
        // and returns before any request is sent.
        if (!TextCheckUtils.check91Account(account)) {
            ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_91acount_check);
            mView.setEtAccountError();
            return;
        }

        if (!TextCheckUtils.checkPass(password)) {
            ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_password_check);
            mView.setEtPasswordError();
            return;
        }

        // Exact string match; the confirmation gets no separate format check.
        if (!password.equals(confirmPwd)) {
            ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_confirm_password_check);
            mView.setEtConfirmPwdError();
            return;
        }

        if (!TextCheckUtils.checkName(pName)) {
            ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_name_check);
            mView.setEtNameError();
            return;
        }

        if (!TextCheckUtils.checkIdNo(pIdentify)) {
            ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_id_no_check);
            mView.setEtIdNoError();
            return;
        }

        // The code is required only when initSession received an image.
        if (needVerCode) {
            if (!TextCheckUtils.checkVerCode(pVerCode)) {
                ToastUtils.showToast(mContext, SdkR.string.nd_my_str_bind_verify_code_check);
                mView.setEtVerCodeError();
                return;
            }
        }

        mView.showLoading();

        RequestRegister req = new RequestRegister(mContext, new NdCallbackListener<ResponseRegister>() {

            @Override
            public void callback(int retcode, ResponseRegister res) {
                mView.hideLoading();
                // The returned account id is carried into the screenshot dialog and then into the
                // final callback.
                if (retcode == 0) {
                    final String accountId = res.getAccountId();
                    showConfirmSaveScreenShot(account, accountId);
                } else {
                    ToastUtils.showToast(mContext, res.getDesc());
                    byte[] checkCodeStream = res.getCheckCodeStream();
                    // A null or empty image triggers a fresh fetch; otherwise the image from this
                    // response is shown directly.
                    if (null == checkCodeStream || checkCodeStream.length == 0) {
                        loadVerCode();
                    } else {
                        mView.setVerCode(checkCodeStream);
                    }
                }
            }
        });

        req.setUserName(account);
        req.setPassword(password);
        req.setPasswordConfirm(confirmPwd);
        req.setRealName(pName);
        req.setIdentity(pIdentify);
        // The code field is sent even when needVerCode is false, carrying whatever the field
        // holds.
        req.setVerifyCode(pVerCode);
        req.req();
    }

    private void showConfirmSaveScreenShot(final String account, final String accountId) {
        // The label comes from the application info; when it is empty, a default app-name string
        // is used without the brackets.
        String appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        final String bookmarkAppName = TextUtils.isEmpty(appName) ? mContext.getString(SdkR.string.nd_my_str_default_app_name) : String.format(BOOK_MARK_APP_NAME, appName);
        final String message = mContext.getString(SdkR.string.nd_my_str_bind_account_save_album_confirm, bookmarkAppName);

        // The dialog cannot be cancelled, so the user must pick a button. Both buttons dismiss the
        // dialog and deliver the result, and the positive one first saves a screenshot of the form
        // layout.
        new AlertDialog.Builder(mContext).setCancelable(false)
                .setTitle(SdkR.string.nd_my_str_bing_account_save_album_title)
                .setMessage(message)
                .setPositiveButton(SdkR.string.nd_my_str_bind_account_save_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        View view = mView.getFormLayout();
                        ViewUtils.saveScreenShot(view);
                        arg0.dismiss();

                        callback(account, accountId);
                    }
                }).setNegativeButton(SdkR.string.nd_my_str_bind_account_save_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

                callback(account, accountId);
            }
        }).create().show();
    }

    /**
     * Reports the result before closing the dialog, so the callback runs while the dialog still
     * exists.
     */
    private void callback(String account, String accountId) {
        mCallback.response(account, accountId);
        mView.closeDialog();
    }
}
