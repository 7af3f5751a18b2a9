/*
 * Asks the server to change the login password and, on success, wipes the locally saved password.
 * req records the old and new passwords, the context and the listener, wires a new MessageHandler,
 * then posts a type-2 request whose parameters come from setReqParam. The engine writes the reply
 * into the BufferData stored in hashMap under the returned id. responseHttp parses it once the
 * completion event for that id arrives. Replies with error code 2 are routed to rspSessionInvalid
 * instead of the listener.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 修改登录密码
 */
public class ModifyLoginPasswordAct extends BaseAct {

	/**
	 * Id of the pending request; listener events with any other id are dropped.
	 */
	private int reqData;

	/**
	 * May be null, in which case OldPassword is left out of the parameters.
	 */
	private String oldPassword;

	private String newPassword;

	private MessageHandler messageHandler;

	private HttpResponse response;

	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Returns the request id immediately; the outcome is delivered through callBack.
	 */
	public int req(String oldpassword, String newPassword, Context context,
			NdCallbackListener listener) {
		this.oldPassword = oldpassword;
		this.newPassword = newPassword;
		this.ctx = context;
		this.callbackListener = listener;
		// Builds the handler that reqData() hands to the engine, so it has to come first.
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
						callBack(response,
								-2, null);
					}
				}
			}
		});
	}

	private void responseHttp(int requestCode) {
		// Fetched before closeHTTP(), which removes the entry.
		BufferData buff = hashMap.get(requestCode);
		closeHTTP();
		if (buff.getByteBuffer() == null || buff.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buff.getByteBuffer());
		// An isInvalidFlag() result of false means the body is rejected with -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}

		int errCode = response.getErrorCode();
		if (errCode != 0) {
			// Code 2 is handed to rspSessionInvalid, and the listener's callBack is skipped here.
			if (errCode == 2) {
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				rspSessionInvalid(response, errCode);
				return;
			}
			LogDebug.e(TAG, "this error code is " + errCode, ctx);
			callBack(response, errCode, null);
		} else {
			LogDebug.d(TAG, "success request data!", ctx);
			// Runs before callBack, so the saved credentials are already gone when the listener
			// hears of success. Failures leave them untouched.
			clearLoginSign();
			callBack(response, errCode, null);
		}
	}

	private void clearLoginSign() {
		// Clears the password stored for the user name held in LoginAccountPreferences, then turns
		// off password saving.
		AccountPool.clearPassword(ctx,
				LoginAccountPreferences.getUserName(ctx));
		LoginAccountPreferences.setIsSavePassword(ctx, false);
	}

	private void closeHTTP() {
		try {
			// If cancelling throws, the exception is printed and the buffer stays in hashMap.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buff = new BufferData();
		// ACT_MODIFY_PASSWORD here and in setReqData() must stay the same value.
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_MODIFY_PASSWORD,
								Constant.url), setReqData(), buff, null,
						messageHandler, ctx);
		hashMap.put(reqData, buff);
		return reqData;
	}

	private byte[] setReqData() {
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_MODIFY_PASSWORD, ctx)
				.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// With a null old password, only NewPassword is sent.
		if (oldPassword != null) {
			param.putParam("OldPassword", oldPassword);
		}
		param.putParam("NewPassword", newPassword);
		return param;
	}
}
