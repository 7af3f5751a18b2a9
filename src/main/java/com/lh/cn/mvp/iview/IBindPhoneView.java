/*
 * View contract for phone binding: exposes the mobile and code inputs, controls the send and
 * confirm buttons, and provides a Handler and a back action.
 */
package com.lh.cn.mvp.iview;

import android.os.Handler;
import android.widget.EditText;

public interface IBindPhoneView extends IBaseView{

	String getMobileNo();
	String getVerifyCode();

	EditText getEtVerifyCode();
	EditText getEtMobileNo();

	void setSendBtn(Boolean b);
	void setSendBtnText(String str);
	void setSendBtnStyle(int flag);
	void setSendBtnBackground(int drawable);

	void setConfirmBtn(Boolean b);

	Handler getHanlderCallback();

	void onBack();
}
