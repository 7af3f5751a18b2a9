/*
 * Sends an authentication request with a third-party platform type and OAuth parameters, then
 * reports only the result code. req stores the arguments, context and callback, registers
 * listeners on a new MessageHandler, and posts through CNetHttpTransfer. Replies are matched by
 * reqData; the buffer lives in hashMap until closeHTTP cancels the transfer and removes it.
 * Connect or transport failures give -2, and an empty or invalid body gives -3.
 */
package com.nd.commplatform.thirdparty;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * user authentication by third party platform
 *
 */
public class UserAuthByThirdPlatformAct extends BaseAct {
	/**
	 * ACT_USER_AUTH_BY_THIRD_PLATFORM selects the URL through AddressActUtil and is passed to HttpRequest.
	 */
	private short ACT = ConstantActCode.ACT_USER_AUTH_BY_THIRD_PLATFORM;
	/**
	 * Transfer id of the pending request; listeners drop events for any other id.
	 */
	private int reqData;
	private HttpResponse response;
	private MessageHandler messageHandler;
	/**
	 * Receive buffer keyed by request id, removed by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private int mThirdPlatformType;
	private String mOAuthParams;

	public int req(Context ctx, int thirdPlatformType, String oAuthParams,
			NdCallbackListener callbackListener) {
		mThirdPlatformType = thirdPlatformType;
		mOAuthParams = oAuthParams;
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		// Listeners are created before the post, because messageHandler is passed to
		// netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 注册网络请求的回调监听
	 * 
	 */
	private void netListener() {
		// A fresh handler per req replaces the previous one, so older listeners stop being used
		// for new posts.
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					public void onProcessComplete(int requestid, int statusCode) {
						if (requestid == reqData) {
							responseHttp(requestid);
						}
					}
				});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int requestid, int statusCode) {
				if (statusCode != 0) {
					if (requestid == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int requestid, int statusCode, Exception e) {
				// Only a nonzero statusCode counts as an error; the transfer is cancelled first.
				if (requestid == reqData && statusCode != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}

	/**
	 * 解析请求返回的数据
	 * 
	 * @param requestid
	 */
	private void responseHttp(int requestid) {
		// Fetched before closeHTTP, which removes this entry from hashMap.
		BufferData data = hashMap.get(requestid);
		closeHTTP();
		// An empty or null body gives -3 with response still holding any earlier value, or null.
		if (data.getByteBuffer() != null && data.getByteBuffer().length != 0) {
			response = new HttpResponse(data.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				// Success falls through to the callBack below with code 0 and null data; no
				// payload is parsed.
				if (errorCode == 0) {
					LogDebug.d(TAG, "success request data!", ctx);
				} else if (errorCode == 2) {
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					rspSessionInvalid(response, errorCode);
					// Returning here keeps the callback from also firing after rspSessionInvalid.
					return;
				} else {
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				}
				// Every code except 2, including 0, reaches the callback with null data.
				callBack(response, errorCode, null);
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		} else {
			callBack(response, -3, null);
		}

	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int reqData() {
		BufferData data = new BufferData();
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url),
						setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		// The request is built with first argument 2, where the platform-list request uses 0.
		HttpRequest httpRequest = new HttpRequest((byte) 2, ACT, ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ThirdPlatformType",
				String.valueOf(mThirdPlatformType));
		// The OAuth parameters are sent unchanged alongside the decimal platform type.
		params.put("OAuthParams", mOAuthParams);
		return params;
	}

}
