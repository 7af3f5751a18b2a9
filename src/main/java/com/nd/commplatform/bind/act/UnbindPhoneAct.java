/*
 * Sends one request to unbind a phone number and reports the outcome through the callback
 * inherited from BaseAct. req stores the phone number and verify code, builds a fresh
 * MessageHandler with three listeners, then posts the request built from those fields to the URL
 * looked up for act code 0x3c. Completion goes to responseHttp, which parses the reply and passes
 * its error code to callBack; a failed connection or processing error reports -2 and empty or
 * unreadable data reports -3. The reqData field ties listener events to the current request, and
 * hashMap holds the buffer the transfer fills for that task id.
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

public class UnbindPhoneAct extends BaseAct {
	/**
	 * Maps a transfer task id to the BufferData the network layer fills for it; entries are added
	 * in reqData() and removed in closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Task id returned by netPostGetData; every listener compares incoming task ids with it, so
	 * events for any other task are ignored.
	 */
	private int reqData;
	
	/**
	 * 验证码
	 */
	private String verifyCode;
	/**
	 * 电话号码
	 */
	private String phoneNo;
	
	private MessageHandler messageHandler;
	/**
	 * Same value as ConstantActCode.ACT_UNBIND_PHONE; used both to look up the request URL and to
	 * build the request header.
	 */
	private final short ACT = 0x3c;
	/**
	 * Last parsed reply; it stays null until responseHttp parses a body, so the -2 and -3
	 * callbacks can pass null here.
	 */
	private HttpResponse response;
	
	/**
	 * 请求解绑手机号
	 * @param verifyCode
	 * @param phoneNo
	 * @param ctx
	 * @param callbackListener
	 */
	public int req(String verifyCode, String phoneNo, Context ctx,
			NdCallbackListener<Boolean> callbackListener) {
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// Must run before reqData(), because the post hands messageHandler to the transfer and the
		// listeners must already be attached.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		// Returns the task id of the posted request, the same value later matched in the
		// listeners.
		return reqData();
	}
	/**
	 * 网络监听
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		// 数据请求后的监听
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					@Override
					public void onProcessComplete(int taskId, int statusCode) {
						if (taskId == reqData) {
							responseHttp(taskId);
						}
					}
				});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					@Override
					public void onBuildConnect(int taskId, int statusCode) {
						// Only a non-zero status is treated as a connection failure; unlike the
						// process-error path, this one does not call closeHTTP().
						if (statusCode != 0) {
							if (taskId == reqData) {
								callBack(response, -2,
										null);
							}	
						}
					}
				});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
					@Override
					public void onProcessError(int taskId, int errorCode,
							Exception e) {
						if (taskId == reqData) {
							// An error code of 0 is ignored, so no callback is sent for it.
							if(errorCode != 0){
								closeHTTP();
								callBack(response, -2,
										null);
							}
						}
					}
				});

	}
	
	private void responseHttp(int taskId) {
		// The buffer is read before closeHTTP(), because closeHTTP() removes the map entry for
		// reqData.
		BufferData buDa = hashMap.get(taskId);
		closeHTTP();
		// A null or zero-length body is reported as -3 and never reaches the HttpResponse parser.
		if (buDa.getByteBuffer() == null || buDa.getByteBuffer().length == 0) {
			// 数据异常
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(buDa.getByteBuffer());
		// A false result from isInvalidFlag() is treated as unreadable data and reported as -3.
		if (!response.isInvalidFlag()){
			LogDebug.e(TAG, "Invalid data!",ctx);
			callBack(response, -3, null);
			return;
		}

		int errCode = response.getErrorCode();
		if (errCode != 0) {
			// Error code 2 goes to rspSessionInvalid instead of callBack and returns early, so the
			// listener gets no direct callback here.
			if (errCode == 2) {
				// session失效
				LogDebug.e(TAG, "this error code is " + errCode,ctx);
				rspSessionInvalid(response, errCode);
				return;
			} else {
				LogDebug.e(TAG, "this error code is " + errCode,ctx);
			}
		} else {
			LogDebug.d(TAG, "success request data!",ctx);
		}
		// Every other code, including 0 for success, is passed through unchanged; for example a
		// server code of 5 becomes callBack(response, 5, null).
		callBack(response, errCode, null);
		return;
	}
	
	/**
	 * 关闭连接
	 */
	private void closeHTTP() {
		// Cancels the transfer for the current task and drops its buffer; any exception is printed
		// and swallowed so cleanup never breaks the callback path.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// Overwrites the previous task id, so after a second req() call the listeners ignore
		// events from the earlier request.
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT,Constant.url),
						setReqData(), bufferData, null, messageHandler,ctx);

		// The empty buffer is stored under the new id so responseHttp can find the filled data
		// when the task completes.
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 设置请求参数
	 */
	private byte[] setReqData() {
		byte[] data;
		HttpRequest request = new HttpRequest((byte) 2,
				ACT,ctx);
		data = request.getHttpRequestData(setReqParam());
		return data;
	}
	/**
	 * 设置网络通讯参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		@SuppressWarnings("unchecked")
		HashParam map = new HashParam();
			// The server receives the phone number and code under the keys PhoneNo and VerifyCode.
			map.putParam("PhoneNo", phoneNo);
			map.putParam("VerifyCode", verifyCode);
		return map;
	}
}
