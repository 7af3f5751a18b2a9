/*
 * Resets the login password of a phone-bound account, sending the user name, two verification
 * codes and the new password. req stores these along with the context and listener. It then wires
 * a fresh MessageHandler and posts a type-2 request; the returned id keys both event filtering and
 * the BufferData in hashMap. On a reply, responseHttp reports -3 for an empty or rejected body and
 * routes code 2 to rspSessionInvalid. On code 0 it clears the locally saved password before
 * telling the listener.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 修改登录密码(对于绑定手机号)
 */
public class ModifyPhonePasswordAct extends BaseAct {

	/**
	 * Id of the in-flight request; all three listeners ignore events with any other id.
	 */
	private int reqData;

	private MessageHandler messageHandler;

	/**
	 * Null until a reply has been parsed. The -2 and empty-body paths pass it as it stands.
	 */
	private HttpResponse response;

	private String userName;

	private String mobileCheckCode;

	private String verifyCode;

	private String password;

	/**
	 * Maps the request id to its receiving buffer. An entry lives from reqData() until
	 * closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 修改登录密码(对于绑定手机号)
	 * 
	 * @param extra
	 *            未使用
	 * @param mobileCheckCode
	 *            手机验证码
	 * @param verifycode
	 *            密码验证码
	 * @param password
	 *            新密码
	 */
	public int req(String userName, String extra, String mobileCheckCode,
			String verifycode, String password, Context context,
			NdCallbackListener listener) {
		this.userName = userName;
		this.mobileCheckCode = mobileCheckCode;
		this.verifyCode = verifycode;
		this.password = password;
		this.ctx = context;
		this.callbackListener = listener;
		// Must run before reqData(), so the post receives a handler.
		netListener();
		LogDebug.d(TAG, "begin request data!", context);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();

		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					public void onProcessComplete(int requestCode, int result) {
						if (requestCode == reqData) {
							responseHttp(requestCode);
						}
					}
				});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			public void onBuildConnect(int requestCode, int errorCode) {
				// A failed connection reports -2 without calling closeHTTP().
				if (errorCode != 0) {
					if (requestCode == reqData) {
						callBack(response,
								-2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			public void onProcessError(int requestCode, int errorCode,
					Exception exception) {
				if (requestCode == reqData) {
					if (errorCode != 0) {
						closeHTTP();
						// A processing error reports -2.
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	private void responseHttp(int requestCode) {
		// Taken before closeHTTP() removes the entry.
		BufferData buff = hashMap.get(requestCode);
		closeHTTP();
		if (buff.getByteBuffer() == null || buff.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buff.getByteBuffer());
		// An isInvalidFlag() result of false marks the body as unusable and reports -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}

		int errCode = response.getErrorCode();
		if (errCode != 0) {
			// Code 2 goes to rspSessionInvalid rather than callBack. For example, code 3 is logged
			// and reported as 3.
			if (errCode == 2) {
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				rspSessionInvalid(response, errCode);
				return;
			}
			LogDebug.e(TAG, "this error code is " + errCode, ctx);
			callBack(response, errCode, null);
		} else {
			LogDebug.d(TAG, "success request data!", ctx);
			// Saved credentials are cleared before the listener learns of success.
			clearLoginSign();
			callBack(response, errCode, null);
		}
	}

	private void clearLoginSign() {
		// Clears the stored password for ConstantParam.userName, then turns off password saving.
		// The userName field is only sent to the server.
		AccountPool.clearPassword(ctx, ConstantParam.userName);
		LoginAccountPreferences.setIsSavePassword(ctx, false);
	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			// Skipped when the cancel throws, so the buffer then stays mapped.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buff = new BufferData();
		// ACT_MODIFY_PHONE_PASSWORD selects the URL and must match the act in setReqData().
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_MODIFY_PHONE_PASSWORD,
								Constant.url), setReqData(), buff, null,
						messageHandler, ctx);
		hashMap.put(reqData, buff);
		return reqData;
	}

	private byte[] setReqData() {
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_MODIFY_PHONE_PASSWORD, ctx)
				.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		// A plain HashMap, so every key is added even when its value is null.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("MobileCheckCode", mobileCheckCode);
		param.put("NewPassword", password);
		param.put("UserName", userName);
		param.put("VerifyCode", verifyCode);
		return param;
	}
}
