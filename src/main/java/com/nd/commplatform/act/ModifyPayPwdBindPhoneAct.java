/*
 * Sends a request that sets a new payment password for an account, using a phone number and a
 * verification code. req stores the uin, phone number, code, new password, context and listener,
 * creates a MessageHandler, and posts a type-2 request carrying those four values. The returned id
 * keys both the listener filtering and the BufferData the engine fills in hashMap. responseHttp
 * turns the reply into a result code for callBack: -3 for an empty or rejected body, otherwise the
 * server's error code. Code 2 is sent to rspSessionInvalid instead.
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
 * 通过手机号修改支付密码(正对绑定手机号)
 */
public class ModifyPayPwdBindPhoneAct extends BaseAct {

	/**
	 * Id from netPostGetData; listener events for any other id are ignored.
	 */
	private int reqData;

	private MessageHandler messageHandler;

	/**
	 * Set only after a reply is parsed. The -2 and empty-body paths pass whatever it holds, which
	 * is null on a first request.
	 */
	private HttpResponse response;

	// 以下为请求参数
	private String phoneNo;

	private String verifyCode;

	private String payPassword;

	private String uin;

	/**
	 * Maps the request id to the buffer being filled; the entry is cleared by closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 修改支付密码(通过手机号)
	 * @param phoneNo
	 *            绑定的手机号
	 * @param VerifyCode
	 *            收到的验证码
	 * @param newPayPassword
	 *            新支付密码
	 */
	public int req(Context ctx, String uin, String phoneNo, String VerifyCode,
			String newPayPassword, NdCallbackListener callbackListener) {
		this.ctx = ctx;
		this.uin = uin;
		this.phoneNo = phoneNo;
		this.verifyCode = VerifyCode;
		this.payPassword = newPayPassword;
		this.callbackListener = callbackListener;
		// Must precede reqData(), which passes messageHandler to the engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		// Returns the request id; the result comes later through callBack.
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
				// A connection failure reports -2 without cancelling the transfer or clearing
				// hashMap.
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
		// Taken before closeHTTP() removes it from the map.
		BufferData buff = hashMap.get(requestCode);
		closeHTTP();
		// A missing or empty body reports -3 and skips parsing.
		if (buff.getByteBuffer() == null || buff.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buff.getByteBuffer());
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}

		int errCode = response.getErrorCode();
		if (errCode != 0) {
			// Code 2 goes to rspSessionInvalid and skips callBack. For example, code 7 is logged
			// and reported as 7, and code 0 is reported as success.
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
			// Skipped if cancelling throws, since the exception is caught after the cancel call.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buff = new BufferData();
		// ACT_MODIFY_PAY_PWD_BIND_PHONE selects the URL and must match the act in setReqData().
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_MODIFY_PAY_PWD_BIND_PHONE,
								Constant.url), setReqData(), buff, null,
						messageHandler, ctx);
		hashMap.put(reqData, buff);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 2, with the parameters from setReqParam() as the body.
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_MODIFY_PAY_PWD_BIND_PHONE, ctx)
				.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// Keys are sent exactly as written. Unlike ACT_MODIFY_PAY_PWD_WITH_PHONE, this request also
		// carries PhoneNo.
		param.putParam("Uin", uin);
		param.putParam("PhoneNo", phoneNo);
		param.putParam("VerifyCode", verifyCode);
		param.putParam("PayPassword", payPassword);
		return param;
	}
}
