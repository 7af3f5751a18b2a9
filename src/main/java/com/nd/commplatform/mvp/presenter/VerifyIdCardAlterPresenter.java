/*
 * Drives a real-name verification prompt dialog and relays its outcome to the caller-supplied
 * listener. The user can open the verification form, decline, or have the current ID-card status
 * fetched; every path closes the dialog except a successful fetch with no accepted status, which
 * switches the dialog to its alternate page instead.
 */
package com.nd.commplatform.mvp.presenter;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.ipresenter.IVerifyIdCardAlterPresenter;
import com.nd.commplatform.mvp.iview.IVerifyIdCardAlterView;
import com.nd.commplatform.util.HttpToast;

public class VerifyIdCardAlterPresenter implements IVerifyIdCardAlterPresenter {

    private IVerifyIdCardAlterView                   mView;
    private NdCallbackListener<NdIdCardInfo>         mCallback;

    public VerifyIdCardAlterPresenter(IVerifyIdCardAlterView view,
                                      NdCallbackListener<NdIdCardInfo> callback) {
        this.mView = view;
        this.mCallback = callback;
    }

    @Override
    public void openVerifyIdCard(Context context) {
        // The caller's listener goes straight to verifyIdCard, so the final verification result
        // reaches it from there rather than from this presenter.
        NdCommplatform.getInstance().verifyIdCard(context, mCallback);
        mView.closeDialog();
        AnalyticsHelper.customEvent(mView.getActivityContext(),
                "ndsdk_realname_ok", "点击填写认证", "", "实名认证");
    }

    @Override
    public void onCancle() {
        if (null != mCallback) {
            // Declining reports the cancel error code with null data before the dialog closes.
            mCallback.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL, null);
        }
        mView.closeDialog();
        AnalyticsHelper.customEvent(mView.getActivityContext(),
                "ndsdk_realname_cancel", "点击暂不认证", "", "实名认证");
    }

    @Override
    public void getIdCard() {
        mView.showLoading();
        NdCommplatform.getInstance().getIdCardInfo(mView.getContext(),
                new NdCallbackListener<NdIdCardInfo>() {
                    @Override
                    public void callback(int code, NdIdCardInfo info) {
                        if (0 == code) {
                            // Only these four status codes end the flow here; a null info or any
                            // other status falls to showAlter, which neither calls the listener
                            // nor closes the dialog.
                            if (info != null &&
                                    (info.getRealNameStatus() == 21015
                                            || info.getRealNameStatus() == 21016
                                            || info.getRealNameStatus() == 21030
                                            || info.getRealNameStatus() == 21031)) {
                                if (mCallback != null) {
                                    mCallback.callback(code, info);
                                }
                                mView.closeDialog();
                            } else {
                                mView.showAlter();//切换页面
                            }
                        } else {
                            // On a request error the listener still receives the code and whatever
                            // info came back, after the toast.
                            HttpToast.showResponseToast(this, mView.getContext(), code);
                            if (mCallback != null) {
                                mCallback.callback(code, info);
                            }
                            mView.closeDialog();
                        }
                    }
                });
    }
}
