/*
 * Asks the server under act 57 to send an unbind verification SMS to the given number. The
 * listener receives only a result code. req stores the inputs, builds a new MessageHandler, then
 * posts the request and keeps its id and receive buffer. Completion for that id flows through
 * responseHttp: empty or invalid replies give -3, and code 2 goes to rspSessionInvalid. Any other
 * code reaches the listener with a null result.
 */
package com.nd.commplatform.bind.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Act:57<br/>
 * 57:发送解绑手机短信验证码<br/>
 * 
 */
public class SendUnBindSMSCodeAct extends BaseAct {
	/**
	 * Copied into the request by setReqParam.
	 */
	private String phoneNo;
	private HashMap<Integer, BufferData> hashMap = new HashMap();
	/**
	 * Id of the active request; each req replaces it, so stale events are dropped.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	/**
	 * Remains null until a reply parses, so network failures call back with null.
	 */
	private HttpResponse response;
	private final short ACT = 57;


	/**
	 * The listener is typed for BindStatusInfo, but every callback here passes null as the result.
	 */
	public int req(String phoneNo, Context ctx, NdCallbackListener<BindStatusInfo> callbackListener) {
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
				// Nonzero connect status for the current request means failure, reported as -2.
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
				// The transfer is cancelled before the -2 report.
				if (i == reqData && i1 != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int requestID) {
		// The buffer is looked up before closeHTTP deletes it.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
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
						// Early return stops code 2 from falling through to callBack.
						return;
					} else {
						LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					}
				} else {
					LogDebug.d(TAG, "success request data!", ctx);
				}
				// Code 0 and non-2 errors alike reach the listener with a null result.
				callBack(response, errorCode, null);
			}
		}
	}

	private void closeHTTP() {
		try {
			// Exceptions are printed and swallowed; removal is skipped if cancel throws.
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
		// The id must be stored before the buffer is registered under it, since completion looks
		// both up by that id.
		reqData = transfer.netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.url), setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		// Built with type byte 2 and act 57, carrying the PhoneNo parameter.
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
