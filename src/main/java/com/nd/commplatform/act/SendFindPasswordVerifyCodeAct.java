/*
 * Posts a user name and phone number under ACT_SEND_FIND_PASSWORD_VERIFY_CODE and reports only the
 * response code to the callback. req builds a MessageHandler, then posts. reqData keeps the
 * request id that every listener checks, and hashMap keeps the filled buffer under it until
 * closeHTTP cancels and removes it. responseHttp checks the body, sends error code 2 to
 * rspSessionInvalid and reports every other code, including 0, with a null result.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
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
 * 请求手机验证
 */
public class SendFindPasswordVerifyCodeAct extends BaseAct {

	private int reqData;
	private String userName;
	private String phoneNo;
	
	/**
	 * Null until a body is parsed; the -2 and statusCode callbacks pass whatever it holds.
	 */
	private HttpResponse response;
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public SendFindPasswordVerifyCodeAct() {
	}

	/**
	 * Returns the request id; the handler is created before the post because the post takes it.
	 */
	public int req(String userName, String phoneNo, Context ctx, NdCallbackListener callbackListener) {
		this.userName = userName;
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
			public void onProcessComplete(int requestId, int statusCode) {
				if (requestId == reqData) {
					responseHttp(requestId);
				}
			}
		});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(final int inRequestId, int statusCode) {
				// A zero status is ignored; otherwise -2 is reported without cancelling.
				if (0 != statusCode) {
					if (inRequestId == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int inRequestId, int statusCode, Exception e) {
				if (inRequestId == reqData) {
					if (0 != statusCode) {
						closeHTTP();
						// Unlike the other acts here, a process error reports statusCode itself as
						// the code instead of -2.
						callBack(response, statusCode, null);
						return;
					}
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		BufferData buffer = hashMap.get(requestId);
		// The buffer is read first, since closeHTTP removes it.
		closeHTTP();

		if (buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buffer.getByteBuffer());
		// Parsing continues only when isInvalidFlag() returns true; false is reported as -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();

		// 成功
		if (errorCode == 0) {
			LogDebug.d(TAG, "success request data!", ctx);
		}
		// 账户过期
		else if (errorCode == 2) {
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			rspSessionInvalid(response, errorCode);
			// Returns early so the shared callback below is not also called for code 2.
			return;
		}
		// 根据错误码 返回错误信息 失败
		else {
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
		}
		
		// Reached for 0 and any code but 2, e.g. code 5 is logged, then passed as the code with a
		// null result.
		callBack(response, errorCode, null);
	}

	private void closeHTTP() {
		try {
			// Any exception is printed and not rethrown; if the cancel throws, the remove is
			// skipped.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		// ACT_SEND_FIND_PASSWORD_VERIFY_CODE is used here and in setReqData, and both must match.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_SEND_FIND_PASSWORD_VERIFY_CODE, Constant.url), setReqData(), buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 2, with UserName and PhoneNo as the parameters.
		return (new HttpRequest((byte) 2, ConstantActCode.ACT_SEND_FIND_PASSWORD_VERIFY_CODE, ctx)).getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> reqParam = new HashMap<String, String>();
		reqParam.put("UserName", userName);
		reqParam.put("PhoneNo", phoneNo);
		return reqParam;
	}
}
