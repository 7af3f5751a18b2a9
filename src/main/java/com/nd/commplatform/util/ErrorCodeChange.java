package com.nd.commplatform.util;

import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.constant.ConstantErrorCode;
import com.nd.commplatform.mvp.presenter.ModifyPhonePresenter;

/**
 * Turns a server code (ConstantErrorCode.RESPONSE_CODE_*, 0 or above) into the code the callers and
 * the UI compare against (NdErrorCode, 0 or below): a server code N becomes -N, as the two tables
 * pair up (25003 and -25003, 54005 and -54005, 74011 and -74011 ...), except where a code has its own
 * client code, or is a state its caller reads as it comes. 0 and codes already negative stay as they
 * are, so a code may pass here twice.
 */
public class ErrorCodeChange {

	public static int getOutCode(int code) {
		if (code <= 0)
			return code;
		switch (code) {
		case ConstantErrorCode.RESPONSE_CODE_2: // session invalid (BaseAct.rspSessionInvalid)
			return NdErrorCode.ND_COM_PLATFORM_ERROR_SESSIONID_INVALID;
		case ConstantErrorCode.RESPONSE_CODE_6609: // guest already bound: BaseLoginAct keeps the UserName for it
			return NdErrorCode.ND_COM_PLATFORM_ERROR_GUEST_HAS_BIND;
		case ModifyPhonePresenter.CAN_UPDATE_STATE: // bind states, read as they come (ModifyPhonePresenter)
		case ModifyPhonePresenter.UPDATING_STATE:
			return code;
		default:
			return -code;
		}
	}
}
