/*
 * Loads the current user's account details into the account-settings view and sends its two
 * actions on to other dialogs. getAccountInfo asks the SDK for the account of
 * ConstantParam.userName. It then shows or hides the password-change row by user type id, labels
 * the phone row as bind or modify, and stores a bound number with BindPhoneFlow.setBindPhone.
 * modifyOrBindPhone reads BindPhoneFlow.getPhoneNo to choose which phone dialog to open. Both
 * action methods hide this view before handing off to DialogManager.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.AccountInfo;
import com.nd.commplatform.mvp.ipresenter.IAccountSetPresenter;
import com.nd.commplatform.mvp.iview.IAccountSetView;
import com.nd.commplatform.mvp.view.BindPhoneDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.MobileSafeDialog;
import com.nd.commplatform.mvp.view.ModifyPasswordDialog;
import com.nd.commplatform.mvp.view.ModifyPhoneDialog;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;

public class AccountSetPresenter implements IAccountSetPresenter {

    private IAccountSetView mAccountView;

    /**
     * User type id from the last account lookup that returned data; it stays -1 until such a
     * lookup.
     */
    private int mUserTypeId = -1;

    public AccountSetPresenter(IAccountSetView view) {
        mAccountView = view;
    }

    @Override
    public void getAccountInfo() {
        // The loader stays up until the callback: on success it is hidden at once, on failure only
        // after the delayed runnable runs.
        mAccountView.showLoading();
        NdCommplatformSdk.getInstance().getAccountInfo(mAccountView.getActivityContext(), ConstantParam.userName, new NdCallbackListener<AccountInfo>() {
            @Override
            public void callback(int statusCode, AccountInfo data) {
                // A null payload is the only failure test; statusCode is not consulted.
                if (data != null) {
                    mAccountView.hideLoading();
                    String userType = data.getUserType();
                    String bindPhone = data.getBindPhone();
                    mUserTypeId = data.getUserTypeId();
                    // Only type id 0 gets the password-change row; any other value hides it.
                    if (mUserTypeId == 0) {
                        mAccountView.setModifyPwdLayoutVisibility(true);
                    } else {
                        mAccountView.setModifyPwdLayoutVisibility(false);
                    }
                    mAccountView.setUserType(userType);
                    // With no bound phone, the row gets the bind label id plus that label's own
                    // text. Otherwise it gets the modify label id plus the number itself, and the
                    // number is also recorded in BindPhoneFlow.
                    if (TextUtils.isEmpty(bindPhone)) {
                        String bindContent = mAccountView.getActivityContext().getResources().getString(Res.string.nd_account_set_bind_phone);
                        mAccountView.setBindPhoneMsg(Res.string.nd_account_set_bind_phone, bindContent);
                    } else {
                        mAccountView.setBindPhoneMsg(Res.string.nd_account_set_modify_phone, bindPhone);
                        BindPhoneFlow.setBindPhone(bindPhone);
                    }
                } else {
                    // On failure, waits 500 ms before hiding the loader, showing the toast and
                    // closing this dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAccountView.hideLoading();
                            HttpToast.showToast(mAccountView.getActivityContext(), Res.string.nd_get_account_info_failed);
                            mAccountView.closeDialog();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void modifyPassword() {
        // This view is hidden first, then DialogManager opens the password dialog on the same
        // activity context.
        mAccountView.hide();
        DialogManager.showDialog(ModifyPasswordDialog.class, mAccountView.getActivityContext());
    }

    @Override
    public void modifyOrBindPhone() {
        mAccountView.hide();
        // A non-empty number leads to a modify flow picked by ConstantParam.modifyHandPhoneConfig.
        // 0 opens ModifyPhoneDialog and 1 opens MobileSafeDialog. Any other value opens nothing,
        // though this view is already hidden.
        if (!TextUtils.isEmpty(BindPhoneFlow.getPhoneNo())) {
            if (ConstantParam.modifyHandPhoneConfig == 0) {
                DialogManager.showDialog(ModifyPhoneDialog.class, mAccountView.getActivityContext());
            } else if (ConstantParam.modifyHandPhoneConfig == 1) {
                DialogManager.showDialog(MobileSafeDialog.class, mAccountView.getActivityContext());
            }
        } else {
            // With no number on record, the bind dialog is opened instead.
            DialogManager.showDialog(BindPhoneDialog.class, mAccountView.getActivityContext());
        }

    }

}
