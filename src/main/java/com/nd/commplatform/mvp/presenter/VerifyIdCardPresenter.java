/*
 * Fetches the user's ID-card info for a web-view based verification screen, logs an analytics
 * event carrying the reported age group, and forwards the unchanged result to the caller-supplied
 * listener.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.ipresenter.IVerifyIdCardPresenter;
import com.nd.commplatform.mvp.iview.IVerifyIdCardView;

import java.util.Locale;

public class VerifyIdCardPresenter extends BaseWebviewPresenter implements IVerifyIdCardPresenter {

    private NdCallbackListener<NdIdCardInfo>        mCallback;

    public VerifyIdCardPresenter(IVerifyIdCardView view, NdCallbackListener<NdIdCardInfo> callback) {
        super(view);
        this.mCallback = callback;
    }

    @Override
    public void getIdCard() {
        NdCommplatform.getInstance().getIdCardInfo(mWebview.getContext(),
                new NdCallbackListener<NdIdCardInfo>() {
                    @Override
                    public void callback(int code, NdIdCardInfo info) {
                        // With no listener the result is dropped entirely, analytics event
                        // included.
                        if (mCallback == null) return;
                        // The event label is a small JSON object, e.g. age group 2 gives
                        // {"ageGroup":2}, and a null info reports 0; Locale.PRC fixes the number
                        // format.
                        AnalyticsHelper.customEvent(mWebview.getActivityContext(),
                                "ndsdk_realname_result",
                                "填写实名认证状态",
                                String.format(Locale.PRC, "{\"ageGroup\":%d}", info != null ? info.getAgeGroup() : 0),
                                "实名认证");
                        mCallback.callback(code, info);
                    }
                });
    }
}
