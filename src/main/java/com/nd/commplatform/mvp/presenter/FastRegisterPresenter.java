/*
 * Runs fast registration. loadRandomAccount asks the server for a suggested account name and fills
 * it in together with a random password. doRegister checks the agreement box, the name and the
 * password in that order, then registers and flags whether the name is still the suggested one. A
 * successful registration records the login and register results and moves on to
 * confirmSaveToAlbum. The text watchers only clear error marks, and the back behaviour depends on
 * ConstantParam.mainType.
 */
package com.nd.commplatform.mvp.presenter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.ipresenter.IFastRegisterPresenter;
import com.nd.commplatform.mvp.iview.IFastRegisterView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastLoginListDialog;
import com.nd.commplatform.mvp.view.FastRegisterDialog;
import com.nd.commplatform.mvp.view.PrivacyDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.StringUtils;

public class FastRegisterPresenter extends BaseLoginPresenter<IFastRegisterView> implements IFastRegisterPresenter {
    
    /**
     * Longer account names are cut to this many characters to form the nickname.
     */
    private static final int NICKNAME_MAX_LENGTH = 10;
    
    /** 预设注册账号 */
    private String mPreRegisterAccount = "";
    
    /** 当前密码是否可见 */
    private boolean mPasswordVisible = true;
    
    public FastRegisterPresenter(IFastRegisterView view) {
        super(view);
    }
    
    @Override
    public void loadRandomAccount() {
        // The loading state is hidden in the callback on both outcomes.
        view.showLoading();
        NdCommplatformSdk.getInstance().getPreRegisterAccount(view.getContext(), new NdCallbackListener<String>() {
            @Override
            public void callback(int nRet, String data) {
                view.hideLoading();
                if (nRet == 0) {
                    // Kept so that doRegister can tell whether the user left the suggested name
                    // unchanged.
                    mPreRegisterAccount = data;
                    view.setUserName(data);
                    view.setPassword(StringUtils.createRandomPassword());
                } else {
                    HttpToast.showResponseToast(this, view.getContext(), nRet);
                }
            }
        });
    }
    
    @Override
    public void doRegister() {
        String userName = view.getUserName();
        String password = view.getPassword();
        
        // Each check stops at the first failure, shows a toast and marks the offending field
        // invalid.
        if (!view.isAgreementChecked()) {
        	HttpToast.showToast(view.getContext(), Res.string.nd_agreement_unchecked_tips);
        	return;
        }
        
        // An empty or blank name gets the same message as a badly formatted one.
        if (userName == null || userName.trim().length() == 0) {
            HttpToast.showToast(view.getContext(), Res.string.nd_91acount_check);
            InputValidUtil.setInputValid(view.getEtLoginAccount(), false);
            return;
        }
		if (!ND2UIUtil.check91Account(userName)) {
			HttpToast.showToast(view.getContext(), Res.string.nd_91acount_check);
            InputValidUtil.setInputValid(view.getEtLoginAccount(), false);
            return;
		}
        if (password == null || password.length() == 0) {
            HttpToast.showToast(view.getContext(), Res.string.nd_password_null);
            InputValidUtil.setInputValid(view.getEtPassword(), false);
            return;
        }
        if (!ND2UIUtil.checkPass(password)) {
            HttpToast.showToast(view.getContext(), Res.string.nd_password_check);
            InputValidUtil.setInputValid(view.getEtPassword(), false);
            return;
        }
        
        // For example, "abcdefghijkl" (12 characters) gives the nickname "abcdefghij", while a
        // name of 10 or fewer characters is used whole.
        String nickname = userName.length() <= NICKNAME_MAX_LENGTH ? userName : userName.substring(0, NICKNAME_MAX_LENGTH);
        view.showLoading();
        // The button stays disabled until the callback re-enables it, which blocks repeat
        // submissions during the request.
        view.setRegisterBtn(false);
        // The fourth argument is true only when the name equals the stored suggestion. After a
        // success the field is null, and equals(null) is false.
        NdCommplatformSdk.getInstance().register(userName, password, nickname, userName.equals(mPreRegisterAccount), true, view.getContext(), new NdCallbackListener<Object>() {
            @Override
            public void callback(int nRet, Object data) {
                view.hideLoading();
                view.setRegisterBtn(true);
                if (nRet == 0) {
                    // 增加立即登录的统计
                    NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, nRet);
                    NDProcessResult.setResult(NDProcessResult.PROCESS_REGISTER, nRet);
                    
                    // Cleared so that a later registration is not flagged as using the suggested
                    // name.
                    mPreRegisterAccount = null;
                    HttpToast.showToast(view.getContext(), Res.string.nd_register_success);
                    // The cast requires the view to be a FastRegisterDialog.
                    confirmSaveToAlbum(false, nRet, (FastRegisterDialog) view, 0);
                } else {
                    HttpToast.showResponseToast(this, view.getContext(), nRet);
                    AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("快速注册失败：" + nRet + "#" + getResult()), "快速注册");
                }
                // Called on both success and failure, so the register process always ends here.
                NdMiscCallbackListener.finishRegisterProcess(nRet);
            }
        });
        // Logged as soon as the request is issued, whatever its outcome.
        AnalyticsHelper.customEvent(view.getActivityContext(), "ndsdk_fastregister_submit", "点击注册并登录", "", "快速注册");
    }

	@Override
	public void openAgreementLink() {
		// This dialog is hidden rather than closed before the agreement opens.
		view.hide();
		DialogManager.showAgreementDialog(view.getActivityContext());
	}
	
	@Override
	public void openPrivacyLink() {
		view.hide();
		DialogManager.showDialog(PrivacyDialog.class, view.getActivityContext());
	}
	
    @Override
    public void togglePasswordVisible(EditText etPassword) {
        // The field starts in visible mode, and each call swaps the input type and the eye icon
        // together.
        if (mPasswordVisible) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.getIconEye().setImageResource(ThemeRes.drawable.nd_icon_eye);
            mPasswordVisible = false;
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.getIconEye().setImageResource(ThemeRes.drawable.nd_icon_eye_on);
            mPasswordVisible = true;
        }
    }
    
    @Override
    public void listenerInputChanged() {
    	// Each watcher only sets the mark back to valid, when the text is empty or passes the
    	// check. Only doRegister marks a field invalid.
    	view.getEtLoginAccount().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Log.d("onTextChanged",s.toString());
            	if (s.toString().length()>0) {
					if (ND2UIUtil.check91Account(s.toString())) {
						InputValidUtil.setInputValid(view.getEtLoginAccount(), true);
					}
				}else {
					InputValidUtil.setInputValid(view.getEtLoginAccount(), true);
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
    	
    	view.getEtPassword().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length()>0) {
					if (ND2UIUtil.checkPass(s.toString())) {
						InputValidUtil.setInputValid(view.getEtPassword(), true);
					}
				}else {
					InputValidUtil.setInputValid(view.getEtPassword(), true);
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
    
    @Override
    public void onBack() {
        // In mode 2 this dialog is the main entry. Back goes to the quick-login list when saved
        // accounts exist, and otherwise clears all dialogs.
        if (ConstantParam.mainType == 2) {
            if (AccountPool.hasAutoLoginAccount(view.getContext())) {
                DialogManager.showDialog(FastLoginListDialog.class, view.getActivityContext());
            } else {
                DialogManager.clear();
            }
        } else {
            DialogManager.back();
        }
    }
    
    @Override
    public boolean isShowBack() {
        // Mirrors onBack: the back icon shows when there is a list to return to, otherwise it
        // follows the config flag, and in other modes it always shows.
        if (ConstantParam.mainType == 2) {
            if (AccountPool.hasAutoLoginAccount(view.getContext())) {
                return true;
            }
            return ConstantParam.showLoginDialogCloseIcon;
        }
        return true;
    }
}
