/*
 * Posts a phone number and the check code sent to it under ACT_CONFIRM_REGISTER_VERIFY_CODE and
 * reports the server's answer through BaseAct's callback. req saves the inputs and context, builds
 * a new MessageHandler with netListener, and then starts the post in reqData. The session id from
 * the engine ties handler events to the BufferData stored in hashMap. Completion leads to
 * responseHttp, which releases the transfer and returns 0, the server error code, or -3. A failed
 * connection gives -2, and a processing error passes on the engine's own code.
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
 * Checks the verification code sent to a phone number during registration
 * (ACT_CONFIRM_REGISTER_VERIFY_CODE).
 */
public class ConfirmRegisterVerifyCodeAct  extends BaseAct {
	private MessageHandler messageHandler;
	/**
	 * Latest session id; events carrying a different id fall through without any callback.
	 */
	private int reqData;
	private HttpResponse response;
	/**
	 * Holds each live request's reply buffer until closeHTTP cancels it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private String phoneNo;
	private String mobileCheckCode;
	/**
	 * The order matters: fields and handler must be set before reqData, because the post reads
	 * them straight away.
	 */
	public int req(String phoneNo, String checkCode, Context context, NdCallbackListener listener) {
		this.phoneNo = phoneNo;
		this.mobileCheckCode = checkCode;
		this.ctx = context;
		this.callbackListener = listener;
		this.netListener();
		LogDebug.d(TAG, "begin request data!", context);
		return this.reqData();
	}
	/**
	 * 监听网络事件
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int session, int result) {
				if(session == reqData) 
					responseHttp(session);
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int session, int result) {
				// Connect failures are reported as -2 without closing the transfer.
				if(result!=0)// 连接失败
					if(session == reqData)
						callBack(response, -2, null);
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int session, int result, Exception exception) {
				if(session == reqData && result!=0) {
					// The buffer is released before the error code is forwarded to the callback.
					closeHTTP();
					callBack(response, result, null);
				}
			}
		});
	}

	/**
	 * 解析服务器返回的信息
	 */
	private void responseHttp(int session) {
		BufferData buffer = hashMap.get(session);
		// Reads the buffer first, because closeHTTP deletes its map entry.
		this.closeHTTP();
		// A null or zero-length body ends the request with -3 and skips parsing.
		if(buffer.getByteBuffer()!=null && buffer.getByteBuffer().length!=0) {
			response = new HttpResponse(buffer.getByteBuffer());
		}else {
			callBack(response, -3, null);
			return;
		}
		// 数据无效，则返回
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		if(errorCode != 0){
			// Session-invalid replies go to rspSessionInvalid; every other nonzero code is only
			// logged and then passed to callBack.
			if(errorCode == 2){ // session invalid
				LogDebug.e(TAG, "this error code is "+ errorCode, ctx);
				rspSessionInvalid(response, errorCode);
				return;
			}else {
				LogDebug.e(TAG, "this error code is "+ errorCode, ctx);
			}
		}else{
			LogDebug.d(TAG, "success request data!", ctx);
		}
		callBack(response, errorCode, null);
	}
	/**
	 * 关闭http 连接
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 发起请求
	 */
	private int reqData() {
		BufferData buffer = new BufferData();
		CNetHttpTransfer tran = CNetHttpTransfer.getInstance();
		// ACT_CONFIRM_REGISTER_VERIFY_CODE here must stay equal to the protocol number in setReqData.
		reqData = tran.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_CONFIRM_REGISTER_VERIFY_CODE, Constant.url), this.setReqData(), 
				buffer, null, messageHandler, ctx);
		// Stored under the id that netPostGetData returned, so that responseHttp can find it when
		// the session completes.
		hashMap.put(reqData, buffer);
		return reqData;
	}
	/**
	 * 设置请求数据请求头部
	 */
	private byte[] setReqData() {
		return new HttpRequest((byte) 2,ConstantActCode.ACT_CONFIRM_REGISTER_VERIFY_CODE,ctx).getHttpRequestData(this.setReqParam());
	}

	/**
	 * 设置请求参数 
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();	
		// Only these two parameters are sent; no user name is included for this act.
		hash.put("PhoneNo", this.phoneNo);
		hash.put("MobileCheckCode", this.mobileCheckCode);
		return hash;
	}
}
