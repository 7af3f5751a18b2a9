/*
 * Keeps one static listener per platform event and forwards each event to it, so registration and
 * dispatch share process-wide state with no locking. A set method replaces its slot's listener,
 * and null clears it; the matching on or finish method calls the listener only when the slot is
 * non-null. Init, login and register codes pass through ErrorCodeChange.getOutCode before
 * delivery, while bind, unbind, OAuth and pay codes are delivered as received. Login and register
 * each notify two slots, the app one and then the SDK one, and only the pay slot empties itself
 * after firing.
 */
package com.nd.commplatform;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.util.ErrorCodeChange;

public class NdMiscCallbackListener {
	/**
	 * These two slots are public, so other code can assign them directly without going through the
	 * setters.
	 */
	public static OnOAuthListener mOnOAuthListener;
	public static OnSessionInvalidListener mOnSessionInvalidListener;
	
	private static OnUserInfoChangeListener sOnUserInfoChangeListener;
	private static OnSwitchAccountListener sSwitchAccountListener;

	private static OnInitProcessListener mOnInitProcessListener;
	private static OnLoginProcessListener mOnLoginProcessListener;
	private static OnLoginProcessListener mOnSdkLoginProcessListener;
	private static OnRegisterProcessListener mOnRegisterProcessListener;
	private static OnRegisterProcessListener mOnSdkRegisterProcessListene;
	private static OnPayProcessListener mOnPayProcessListener;	
	private static OnBindProcessListener mOnBindProcessListener;
	private static OnUnBindProcessListener mOnUnBindProcessListener;
	private static OnDialogCloseListener mOnDialogCloseListener;
	
	public static void setOnUserInfoChangeListener(OnUserInfoChangeListener listener) {
		sOnUserInfoChangeListener = listener;
	}

	public static void onUserInfoChange(int type) {
		if (sOnUserInfoChangeListener != null) {
			sOnUserInfoChangeListener.onUserInfoChanged(type);
		}
	}
	
	public interface OnUserInfoChangeListener {
		/**
		 * These are bit flags: USER_ICON is 1 and USER_INFO is 2, so one status can carry both
		 * bits at once.
		 */
		public static final int USER_ICON 	  = 0x01 << 0;
		public static final int USER_INFO     = 0x01 << 1;
		/**
		 * ~0x00 is all ones, and shifting it left by 2 gives ...11111100. Inverting that leaves
		 * 0b11, so USER_ALL is 3, the OR of USER_ICON and USER_INFO.
		 */
		public static final int USER_ALL      = ~(~0x00 << 2);
		 /**  
	     * 用户信息修改回调方法
	     *  
	     * @param status 修改的信息类型
	     * 
	     **/
		public void onUserInfoChanged(int status);		
	}
	
	public interface OnPlatformBackground {
		public void onPlatformBackground();	
	}
	
	public static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
		sSwitchAccountListener = listener;
	}

	/**
	 * The flag is forwarded without ErrorCodeChange conversion, so it has to arrive already as one
	 * of the values the listener documents.
	 */
	public static void onSwitchAccount(int flag) {
		if (sSwitchAccountListener != null) {
			sSwitchAccountListener.onSwitchAccount(flag);
		}
	}
	
	public interface OnSwitchAccountListener {
		 /**  
	     * 用户切换帐号
	     * @param flag 取值范围： {@link NdErrorCode#ND_COM_PLATFORM_ERROR_USER_RESTART}  游戏需要退出并重启
	     *                     {@link NdErrorCode#ND_COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT} 游戏需要切换帐号
	     * 
	     **/
		public void onSwitchAccount(int flag);   
	
	}
	
	public static void setOnDialogCloseListener(OnDialogCloseListener listener) {
		mOnDialogCloseListener = listener;
	}

	public static void onDialogClose() {
		if (mOnDialogCloseListener != null) {
			mOnDialogCloseListener.onDialogClose();
		}
	}
	
	
	public static void setOnSessionInvalidListener(OnSessionInvalidListener listener) {
		mOnSessionInvalidListener = listener;
	}

	public static void onSessionInvalid() {
		if (mOnSessionInvalidListener != null) {
			mOnSessionInvalidListener.onSessionInvalid();
		}
	}
	
	public static void setOnOAuthListener(OnOAuthListener listener) {
		mOnOAuthListener = listener;
	}

	/**
	 * Both arguments are forwarded as given, with no code conversion and no null check on
	 * thirdLoginTypeInfo.
	 */
	public static void finishOAuthLoginProcess(int errorCode, NdThirdAccountTypeInfo thirdLoginTypeInfo) {
		if (mOnOAuthListener != null) {
			mOnOAuthListener.onOAuth(errorCode, thirdLoginTypeInfo);
		}
	}
	
	public static void setOnInitProcessListener(OnInitProcessListener listener) {
		mOnInitProcessListener = listener;
	}

	/**
	 * The listener sees the converted code from ErrorCodeChange.getOutCode, not the internal code
	 * passed in.
	 */
	public static void finishInitProcess(int errorCode) {
		if (mOnInitProcessListener != null) {
			mOnInitProcessListener.finishInitProcess(ErrorCodeChange.getOutCode(errorCode));
		}
	}

	public static void setOnLoginProcessListener(OnLoginProcessListener listener) {
		mOnLoginProcessListener = listener;
	}

	public static void setOnSdkLoginProcessListener(OnLoginProcessListener listener) {
		mOnSdkLoginProcessListener = listener;
	}
	
	/**
	 * Converts the code separately for each listener, notifying the app listener first. Neither
	 * slot is cleared, so both keep receiving later login results until they are replaced.
	 */
	public static void finishLoginProcess(int errorCode) {
		if (mOnLoginProcessListener != null) {
			mOnLoginProcessListener.finishLoginProcess(ErrorCodeChange.getOutCode(errorCode));
		}
		if (mOnSdkLoginProcessListener != null) {
			mOnSdkLoginProcessListener.finishLoginProcess(ErrorCodeChange.getOutCode(errorCode));
		}
	}

	public static void setOnRegisterProcessListener(OnRegisterProcessListener listener) {
		mOnRegisterProcessListener = listener;
	}
	
	public static void setOnSdkRegisterProcessListener(OnRegisterProcessListener listener) {
		mOnSdkRegisterProcessListene = listener;
	}

	/**
	 * Uses the same two-slot order as login: the app listener first, then the SDK listener held in
	 * mOnSdkRegisterProcessListene.
	 */
	public static void finishRegisterProcess(int errorCode) {
		if (mOnRegisterProcessListener != null) {
			mOnRegisterProcessListener.finishRegisterProcess(ErrorCodeChange.getOutCode(errorCode));
		}
		if (mOnSdkRegisterProcessListene != null) {
			mOnSdkRegisterProcessListene.finishRegisterProcess(ErrorCodeChange.getOutCode(errorCode));
		}
	}

	public static void setOnPayProcessListener(OnPayProcessListener listener) {
		mOnPayProcessListener = listener;
	}

	/**
	 * The paying flag is reset first, even when no listener is set. Unlike login and register, the
	 * code is passed on unconverted. The listener is cleared before it is called, so each payment
	 * needs setOnPayProcessListener again, and a listener registered from inside the callback is
	 * kept for the next payment.
	 */
	public static void finishPayProcess(int errorCode) {
		ConstantParam.paying = false;
		if (mOnPayProcessListener != null) {
			// Copying the listener to a local lets the field be cleared first while the saved
			// listener is still called.
			OnPayProcessListener listener = mOnPayProcessListener;
			mOnPayProcessListener = null;
			listener.finishPayProcess(errorCode);
		}
		
	}	
	public static void setOnBindProcessListener(OnBindProcessListener listener){
        mOnBindProcessListener = listener;
    }
	
	/**
	 * Bind and unbind results go out unconverted, and their listeners stay registered after
	 * firing.
	 */
	public static void finishBindProcess(int errorCode) {
		if(mOnBindProcessListener != null){			
			mOnBindProcessListener.finishBindProcess(errorCode);
		}
	}
    //设置解绑监听
	public static void setOnUnBindProcessListener(OnUnBindProcessListener listener){
        mOnUnBindProcessListener = listener;
    }
	//完成解绑
	public static void finishUnBindProcess(int errorCode) {
		if(mOnUnBindProcessListener != null){			
			// OnUnBindProcessListener also names its method finishBindProcess, so implementations
			// override that name to receive unbind results.
			mOnUnBindProcessListener.finishBindProcess(errorCode);
		}
	}
	public interface OnSessionInvalidListener {
		/**  
	     * 当前会话失效，需要重新登录
	     * 
	     **/
		public void onSessionInvalid();
	}

	public interface OnOAuthListener {
		public void onOAuth(int errorCode, NdThirdAccountTypeInfo thirdLoginTypeInfo);
	}

	public interface OnInitProcessListener {		
		public void finishInitProcess(int errorCode);
	}
	
	public interface OnLoginProcessListener {		
		public void finishLoginProcess(int errorCode);
	}

	public interface OnRegisterProcessListener {		
		public void finishRegisterProcess(int errorCode);
	}
	
	public interface OnLoginViewClosedListener {		
		public void onClosed(); 
	}

	public interface OnPayProcessListener {		
		public void finishPayProcess(int errorCode);
	}
	
	public interface OnBindProcessListener {		
		public void finishBindProcess(int errorCode);
	}

	public interface OnUnBindProcessListener {		
		public void finishBindProcess(int errorCode);
	}
	
	public interface OnDialogCloseListener {
		public void onDialogClose();
	}
}
