/*
 * Lets the user change the login password and, on success, logs them out. doSubmit reads the old
 * and new strings from the view and stops at the first failed check with a toast. It then shows
 * loading and calls changePassword with a listener that decides the outcome. The server's code
 * decides between a full sign-out sequence and an error toast.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.mvp.iview.IModifyPasswordView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.ND2UIUtil;

/**
 * Holds only the view reference, so every doSubmit call reads fresh input and builds its own
 * listener.
 */
public class ModifyPasswordPresenter {
    private IModifyPasswordView mModifyPwdVew;
    
    
    public ModifyPasswordPresenter(IModifyPasswordView modifyPwdVew) {
        mModifyPwdVew = modifyPwdVew;
    }
    
    public void doSubmit() {
        String oldStr = mModifyPwdVew.getOldString();
        String newStr = mModifyPwdVew.getNewString();
        
        // Checks run in order: old empty, new empty, then the checkPass rule on the new value. A
        // failure returns before loading is shown, so no spinner is left behind.
        if (oldStr == null || oldStr.length() == 0) {
            HttpToast.showToast(mModifyPwdVew.getContext(), Res.string.nd_error_oldpsw_empty);
            return;
        }
        
        if (newStr == null || newStr.length() == 0) {
            HttpToast.showToast(mModifyPwdVew.getContext(), Res.string.nd_error_newpsw_empty);
            return;
        }
        if (!ND2UIUtil.checkPass(newStr)) {
            HttpToast.showToast(mModifyPwdVew.getContext(), Res.string.nd_error_newpsw_invalid);
            return;
        }
        
        mModifyPwdVew.showLoading();
        
        NdCallbackListener<Object> changePswListener = new NdCallbackListener<Object>() {
	
		@Override
		public void callback(int code, Object t) {
			// Code 0 is success; any other code goes to showResponseToast, which picks the
			// message. Both branches hide the loading shown before the call.
			if (code == 0) {
				mModifyPwdVew.hideLoading();
			    HttpToast.showToast(mModifyPwdVew.getContext(), Res.string.nd_error_code_5000);
			    // Dialogs are cleared before logout, and the control view exits after the
			    // switch-account notice. Nothing from the old session is left on screen.
			    DialogManager.clear();
			    // after a password change the user is logged out and must log in again
			    NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, mModifyPwdVew.getContext());
			    NdMiscCallbackListener.onSwitchAccount(NdErrorCode.ND_COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT);
			    UtilControlView.exit();
			} else {
			    mModifyPwdVew.hideLoading();
			    HttpToast.showResponseToast(this, mModifyPwdVew.getContext(), code);
			}
		}
	};
        
        NdCommplatformSdk.getInstance().changePassword(oldStr, newStr, mModifyPwdVew.getContext(), changePswListener);
    }
}
