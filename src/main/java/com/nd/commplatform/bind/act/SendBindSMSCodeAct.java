/*
 * Asks the server under act 56 to send a bind verification SMS to the given phone number, carrying
 * no result object back. req stores the number, context and listener, creates a MessageHandler,
 * and posts the request. It keeps the returned id and buffer. When the transfer for that id
 * completes, responseHttp checks the reply and reports only its error code to the listener, except
 * for code 2, which goes to rspSessionInvalid.
 */
package com.nd.commplatform.bind.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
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
 * Act:56<br/>
 * 56:发送绑定手机短信验证码<br/>
 * 
 */
public class SendBindSMSCodeAct extends BaseAct {
	/**
	 * Set by req and read by setReqParam when the request body is built.
	 */
	private String phoneNo;
	private HashMap<Integer, BufferData> hashMap = new HashMap();
	/**
	 * Latest request id; events with other ids, including from earlier calls, are ignored.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	/**
	 * Null until the first parse, so early failure callbacks pass null.
	 */
	private HttpResponse response;
	private final short ACT = 56;

	public int req(String phoneNo, Context ctx, NdCallbackListener callbackListener) {
		this.phoneNo = phoneNo;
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
			public void onProcessComplete(int i, int i1) {
				if (i == reqData) {
					int requestID = i;
					responseHttp(requestID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int i, int i1) {
				// Nonzero connect status for the current request reports -2.
				if (i1 != 0) {
					if (i == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int i, int i1, Exception e) {
				// A processing error on the current request closes it, then reports -2.
				if (i == reqData && i1 != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int requestID) {
		// Take the buffer before closeHTTP removes it.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
		// Empty bodies and replies failing the validity check both report -3.
		if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length == 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			} else {
				int errorCode = response.getErrorCode();
				if (errorCode != 0) {
					if (errorCode == 2) {
						LogDebug.e(TAG, "this error code is " + errorCode, ctx);
						rspSessionInvalid(response, errorCode);
						// Returning here keeps code 2 from also reaching callBack below.
						return;
					} else {
						LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					}
				} else {
					LogDebug.d(TAG, "success request data!", ctx);
				}
				// Success and ordinary errors share this call; the result is always null, only the
				// code differs.
				callBack(response, errorCode, null);
			}
		}
	}

	private void closeHTTP() {
		try {
			// A thrown exception is printed and skips the map removal.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData data = new BufferData();
		CNetHttpTransfer transfer = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();
		// The id is assigned before the buffer is registered and before completion is looked up by
		// it.
		reqData = transfer.netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.url), setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		// Unlike the query acts, this request is built with type byte 2 and carries PhoneNo.
		HttpRequest hr = new HttpRequest((byte) 2, ACT, ctx);
		byte[] bytesData = hr.getHttpRequestData(setReqParam());
		return bytesData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam params = new HashParam();
		params.putParam("PhoneNo", phoneNo);
		return params;
	}

}
