/*
 * Sends a user name and image verify code, then reports the bind status from the reply. req stores
 * the inputs, builds a fresh handler and posts the request, and the handler routes the matching
 * request number to responseHttp. An empty or failed body gives -3 and code 2 takes the
 * session-invalid path. Every other code, errors included, is reported along with a BindStatusInfo
 * built from NeedBind and PhoneNo.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Checks an image verify code for a user name, using ACT_CONFIRM_FIND_PASSWORD_IMG_VERIFY_CODE on
 * Constant.url with encryption type 2. The listener gets the bind status from the reply.
 */
public class ConfirmFindPasswordImgVerifyCodeAct extends BaseAct<BindStatusInfo> {

	/**
	 * Kept from req until setReqParam builds the body.
	 */
	private String userName;
	private String verifyCode;
	private String mNeedBind;
	private MessageHandler messageHandler;

	private HttpResponse response;
	private int reqData;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * The inputs and listener are set before reqData, because setReqParam and callBack read them.
	 */
	public int req(String userName, String verifyCode, Context ctx,
			NdCallbackListener<BindStatusInfo> callbackListener) {
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {

		messageHandler = new MessageHandler();
		
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int reqNumber, int statusCode) {
				if (reqNumber == reqData) {
					responseHttp(reqNumber);
				}
			}
		});

		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int reqNumber, int statusCode) {
						// A nonzero connect status reports -2 with null data.
						if (statusCode != 0 && reqNumber == reqData) {
							callBack(response, -2, null);
						}
					}
				});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int reqNumber, int statusCode, Exception exception) {
				if (reqNumber == reqData) {
					// A status-0 error neither cancels nor reports.
					if (statusCode != 0) {
						closeHTTP();
						callBack(response, statusCode, null);
					}
				}
			}
		});
	}

	/**
	 * The buffer is read before closeHTTP, which removes its entry. Code 2 returns after the
	 * session-invalid path, and any other code falls through to build the result.
	 */
	private void responseHttp(int reqNumber) {
		BufferData bd = hashMap.get(reqNumber);
		closeHTTP();
		if (null == bd.getByteBuffer() || bd.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(bd.getByteBuffer());
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int code = response.getErrorCode();
		if (0 == code) {
			LogDebug.d(TAG, "success request data!", ctx);
		} else if (2 == code) {
			LogDebug.e(TAG, "this error code is " + code, ctx);
			rspSessionInvalid(response, code);
			return;
		} else {
			LogDebug.e(TAG, "this error code is " + code, ctx);
		}

		// Built for code 0 and for error codes alike. NeedBind is true only for exactly "1", so a
		// missing field gives false. PhoneNo may be null.
		BindStatusInfo bindMobileInfo = new BindStatusInfo();
		bindMobileInfo.setNeedBind("1".equals(response.getValueByParam("NeedBind")));
		bindMobileInfo.setPhoneNo(response.getValueByParam("PhoneNo"));

		callBack(response, code, bindMobileInfo);
	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int reqData() {
		BufferData data = new BufferData();

		CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();
		// The same action code picks the URL here and the request header in setReqData.
		reqData = instance.netPostGetData(
				AddressActUtil.getUrlByAct(ConstantActCode.ACT_CONFIRM_FIND_PASSWORD_IMG_VERIFY_CODE, Constant.url),
				setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_CONFIRM_FIND_PASSWORD_IMG_VERIFY_CODE, ctx)
				.getHttpRequestData(setReqParam());
	}

	/**
	 * Keys UserName and VerifyCode. A null input is put into the map as null.
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserName", userName);
		params.put("VerifyCode", verifyCode);
		return params;
	}
}
