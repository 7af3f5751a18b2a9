/*
 * Loads the third-party login platform list through the SDK and shows matching login entries on an
 * IThirdLoginView. Both public methods show loading and hide the content first, then let the async
 * callback decide what becomes visible, keyed by the platform ids in the returned map. The
 * login-form variant may collapse platforms into one generic entry and only toasts on failure,
 * while initThirdLoginPlatform shows QQ and WeChat buttons directly and, on an empty list or
 * failure, posts a delayed message that may close the dialog.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.mvp.iview.IThirdLoginView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.widget.NdToast;

import java.util.Map;

public class ThirdLoginPresenter extends BaseLoginPresenter<IThirdLoginView>{

    public ThirdLoginPresenter(IThirdLoginView view) {
        super(view);
    }

    public void initThirdLoginPlatformInLoginForm() {
        view.showLoading();
        view.hideContentView();
        // Loading is hidden in every outcome, but content appears only on code 0 with a non-empty
        // map, so a successful empty or null result leaves content hidden with no message.
        NdCommplatformSdk.getInstance().getThirdPartyPlatformList(view.getContext(),
            new NdCallbackListener<Map<String, NdThirdPartyPlatform>>() {

                @Override
                public void callback(int code, Map<String, NdThirdPartyPlatform> map) {
                    view.hideLoading();
                    if (code == 0) {
                        if (map != null && map.size() > 0) {
                            view.showContentView();
                            // More than two platforms, or a view already over its button limit,
                            // gets the single collapsed entry; a map holding only the QQ and
                            // WeChat keys with room left gets displayThirdLogin(false) plus both
                            // buttons.
                            if (map.size() > 2) {
                                view.displayThirdLogin(true);
                            } else {
                                if (view.isOverBtnMax()) {
                                    view.displayThirdLogin(true);
                                } else {
                                    view.displayThirdLogin(false);
                                    // Map keys are the platform constants as decimal strings, so
                                    // the lookup needs String.valueOf rather than the int.
                                    view.displayQQLogin(map.containsKey(String.valueOf(ConstantParam.THIRD_PLATFORM_QQ)));
                                    view.displayWXLogin(map.containsKey(String.valueOf(ConstantParam.THIRD_PLATFORM_WX)));
                                }
                            }
                        }
                    } else {
                        // Failures only toast, and only when a non-empty message exists for the
                        // code.
                        final String errorMsg = HttpToast.getErrorMsg(view.getContext(), code);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            NdToast.showToast(view.getContext(), errorMsg);
                        }
                    }
                }
            });
    }

    public void initThirdLoginPlatform() {
        view.showLoading();
        view.hideContentView();
        NdCommplatformSdk.getInstance().getThirdPartyPlatformList(view.getContext(),
            new NdCallbackListener<Map<String, NdThirdPartyPlatform>>() {

                @Override
                public void callback(int code,
                                     Map<String, NdThirdPartyPlatform> map) {

                    view.hideLoading();
                    if (code == 0) {
                        if (map != null && map.size() > 0) {
                            view.showContentView();
                            view.displayQQLogin(map.containsKey(String.valueOf(ConstantParam.THIRD_PLATFORM_QQ)));
                            view.displayWXLogin(map.containsKey(String.valueOf(ConstantParam.THIRD_PLATFORM_WX)));
                        } else {
                            // An empty list and a load failure both end in delayClose, differing
                            // only in message id.
                            delayClose(Res.string.nd_account_no_third_login);
                        }
                    } else {
                        delayClose(Res.string
                            .nd_account_third_login_load_failed);
                    }
                }
            });
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper; after 500 ms it hides loading,
     * toasts msgId, and goes back out of the dialog only if the view asks for that.
     */
    private void delayClose(final int msgId) {
        new Handler()
            .postDelayed(new Runnable() {

                @Override
                public void run() {
                    view.hideLoading();
                    HttpToast.showToast(view.getContext(),
                        msgId);
                    if (view.isCloseDialogAfterLoadPlatformFailed()) {
                        DialogManager.back();
                    }
                }
            }, 500);
    }
}
