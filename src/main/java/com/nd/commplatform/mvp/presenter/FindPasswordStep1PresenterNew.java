/*
 * Handles the first step of password recovery: it checks the account and the image verification
 * code, then asks the server to confirm them. On success it closes itself and opens step two with
 * the bound phone number, the account and the code. An invalid code clears and reloads the image.
 * An account with no bound phone leads to a confirm dialog that offers the normal recovery flow.
 * The class extends no base presenter and works only through the view it holds.
 */
package com.nd.commplatform.mvp.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.mvp.iview.IFindPasswordStep1ViewNew;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FindPasswordStep2DialogNew;
import com.nd.commplatform.mvp.view.NormalFindPasswordDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;

import java.util.Random;

public class FindPasswordStep1PresenterNew {
    
    /**
     * Every read of input and every UI change goes through this view.
     */
    private IFindPasswordStep1ViewNew mFindPasswordStep1View;
    
    public FindPasswordStep1PresenterNew(IFindPasswordStep1ViewNew view) {
        mFindPasswordStep1View = view;
    }

	public void doConfirm() {
        final String account = mFindPasswordStep1View.getAccount();
        final String verifyCode = mFindPasswordStep1View.getVerifyCode();
        // Each check stops at the first failure, shows a toast and marks the field invalid. A
        // blank account gets the same message as a badly formatted one.
        if (account == null || account.trim().length() == 0) {
			HttpToast.showToast(mFindPasswordStep1View.getContext(), Res.string.nd_91acount_check);
            InputValidUtil.setInputValid(mFindPasswordStep1View.getEtAccount(), false);
            return;
        }
		if (!ND2UIUtil.check91Account(account)) {
			HttpToast.showToast(mFindPasswordStep1View.getContext(), Res.string.nd_91acount_check);
			InputValidUtil.setInputValid(mFindPasswordStep1View.getEtAccount(), false);
            return;
		}
        if (TextUtils.isEmpty(verifyCode)) {
            HttpToast.showToast(mFindPasswordStep1View.getContext(), Res.string.nd_img_verifycode_hint);
            InputValidUtil.setInputValid(mFindPasswordStep1View.getEtVerifyCode(), false);
            return;
        }
        if (!ND2UIUtil.isImgVerifyCode(verifyCode)) {
            HttpToast.showToast(mFindPasswordStep1View.getContext(), Res.string.nd_img_verifycode_invalid);
            InputValidUtil.setInputValid(mFindPasswordStep1View.getEtVerifyCode(), false);
            return;
        }
        
        // Confirm stays disabled until the callback re-enables it.
        mFindPasswordStep1View.setConfirmBtn(false);
        mFindPasswordStep1View.showLoading();
        NdCommplatformSdk.getInstance().confirmFindPasswordImgVerifyCode(account, verifyCode,
                        mFindPasswordStep1View.getContext(), new NdCallbackListener<BindStatusInfo>() {

                            @Override
                            public void callback(int nRet, BindStatusInfo data) {
                                mFindPasswordStep1View.hideLoading();
                                mFindPasswordStep1View.setConfirmBtn(true);
                                if (nRet == 0) {
                                    mFindPasswordStep1View.closeDialog();
                                    // The phone number comes from the server's BindStatusInfo,
                                    // while the account and code are the validated local values.
                                    DialogManager.showDialog(FindPasswordStep2DialogNew.class, 
                                    		mFindPasswordStep1View.getActivityContext(), new Class<?>[] {String.class, String.class, String.class}, 
                                    		new Object[] {data.getPhoneNo(), account, verifyCode});
                                } else {
                                    // Any other error code only shows the toast below.
                                    if (nRet == NdErrorCode.ND_COM_IMG_VERIFY_INVALID) {
                                        // 清空并刷新图片验证码
                                        mFindPasswordStep1View.clearVerifyCode();
                                        loadVerifyCode();
                                    } else if (nRet == NdErrorCode.ND_COM_PLATFORM_ERROR_UN_BIND_PHONE_ERROR) {
                                    	// The confirm dialog replaces this one while it is open.
                                    	// Yes closes this step and opens normal recovery, and No
                                    	// shows this step again.
                                    	IConfirmPresenter presenter = new IConfirmPresenter() {
                                            @Override
                                            public void onYes() {
                                                openNormalFindPassword();
                                            }

                                            @Override
                                            public void onNo() {
                                            	mFindPasswordStep1View.show();
                                            }
										};
										mFindPasswordStep1View.hide();
                                        DialogManager.showDialog(ConfirmDialog.class, mFindPasswordStep1View.getActivityContext(),
                                                new Class<?>[] { int.class, IConfirmPresenter.class },
                                                new Object[] { Res.string.nd_normal_find_password_confirm, presenter });
                                    } 
                                    // The response toast is shown for every nonzero code,
                                    // including the two handled above.
                                    HttpToast.showResponseToast(this, mFindPasswordStep1View.getContext(), nRet);
                                }
                            }
                        });
    }

	public void openNormalFindPassword() {
		// This dialog closes before the normal recovery dialog opens.
		mFindPasswordStep1View.closeDialog();
        DialogManager.showDialog(NormalFindPasswordDialog.class, mFindPasswordStep1View.getActivityContext());
	}

	public void listenerInputChanged() {
    	// As in registration, these watchers only restore the valid mark and never set it invalid.
    	mFindPasswordStep1View.getEtAccount().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Log.d("onTextChanged",s.toString());
            	if (s.toString().length()>0) {
					if (ND2UIUtil.check91Account(s.toString())) {
						InputValidUtil.setInputValid(mFindPasswordStep1View.getEtAccount(), true);
					}
				}else {
					InputValidUtil.setInputValid(mFindPasswordStep1View.getEtAccount(), true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    	
    	mFindPasswordStep1View.getEtVerifyCode().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (s.toString().length()>0) {
					if (ND2UIUtil.isImgVerifyCode(s.toString())) {
						InputValidUtil.setInputValid(mFindPasswordStep1View.getEtVerifyCode(), true);
					}
				} else {
					InputValidUtil.setInputValid(mFindPasswordStep1View.getEtVerifyCode(), true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void loadVerifyCode() {
        // Uses the session id when logged in, otherwise the temporary one.
        String sId = (NdCommplatform.getInstance().isLogined() ? ConstantParam.sessionId :
            ConstantParam.tempSessionId);
        // The random value is between 0 and 9999998, so each load gets a different URL, for
        // example "?s=4821&sid=..." one time and "?s=77310&sid=..." the next.
        String verifyDataUrl = Constant.imgVerifyUrl + "?s=" + new Random().nextInt(9999999) + "&sid=" + sId;

        // Clearing the old input with each new image means a code typed for the previous image is
        // never submitted.
        mFindPasswordStep1View.clearVerifyCode();
        mFindPasswordStep1View.refreshVerCode(verifyDataUrl);
	}
}
