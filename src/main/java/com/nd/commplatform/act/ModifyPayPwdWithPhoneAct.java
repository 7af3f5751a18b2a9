/*
 * Requests a new payment password for a user identified by uin, authorised by a verification code,
 * without sending a phone number. req saves the inputs, context and listener, builds a
 * MessageHandler whose three listeners react only to the current request id, and posts a type-2
 * request. The engine fills the BufferData kept in hashMap under that id. On completion,
 * responseHttp parses it and reports -3 or the server code, or hands code 2 to rspSessionInvalid.
 * Nothing local changes on success; the listener just receives code 0.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 通过手机号修改支付密码
 */
public class ModifyPayPwdWithPhoneAct extends BaseAct {

	/**
	 * Request id for the active transfer, used as the filter by every listener.
	 */
	private int reqData;

	private MessageHandler messageHandler;

	/**
	 * Filled by responseHttp. Earlier failure paths hand the listener its current value, which is
	 * null on a first call.
	 */
	private HttpResponse response;

	// 以下为请求参数
	private String verifyCode;

	private String payPassword;

	private String uin;

	/**
	 * Holds the buffer for the active request id between posting and closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 修改支付密码(通过手机号)
	 */
	public int req(Context ctx, String uin, String VerifyCode,
			String newPayPassword, NdCallbackListener callbackListener) {
		this.ctx = ctx;
		this.uin = uin;
		this.verifyCode = VerifyCode;
		this.payPassword = newPayPassword;
		this.callbackListener = callbackListener;
		// Creates the handler the post needs, so it runs before reqData().
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		// Returns the id at once; callBack delivers the result later.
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
				// Processing errors cancel the transfer first, then report -2.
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
		// Read before closeHTTP(), which deletes the map entry.
		BufferData buff = hashMap.get(requestCode);
		closeHTTP();
		if (buff.getByteBuffer() == null || buff.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buff.getByteBuffer());
		// A false isInvalidFlag() counts as a bad body and reports -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}

		int errCode = response.getErrorCode();
		if (errCode != 0) {
			// Code 2 is passed to rspSessionInvalid. Other non-zero codes, say 4, are reported
			// unchanged.
			if (errCode == 2) {
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				rspSessionInvalid(response, errCode);
				return;
			}
			LogDebug.e(TAG, "this error code is " + errCode, ctx);
			callBack(response, errCode, null);
		} else {
			LogDebug.d(TAG, "success request data!", ctx);
			callBack(response, errCode, null);
		}
	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			// Not reached when the cancel throws, which leaves the entry in place.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buff = new BufferData();
		// ACT_MODIFY_PAY_PWD_WITH_PHONE here and in setReqData() must stay equal.
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_MODIFY_PAY_PWD_WITH_PHONE,
								Constant.url), setReqData(), buff, null,
						messageHandler, ctx);
		hashMap.put(reqData, buff);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 2 and the parameters from setReqParam() form the body.
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_MODIFY_PAY_PWD_WITH_PHONE, ctx)
				.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// Same keys as ACT_MODIFY_PAY_PWD_BIND_PHONE except PhoneNo, which this request does not
		// send.
		param.putParam("Uin", uin);
		param.putParam("VerifyCode", verifyCode);
		param.putParam("PayPassword", payPassword);
		return param;
	}
}
