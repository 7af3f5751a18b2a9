/*
 * Sends a user name, phone number and phone check code to the server under
 * ACT_CONFIRM_FIND_PASSWORD_VERIFY_CODE and reports the result through the callback inherited from
 * BaseAct. req stores the inputs, installs a fresh MessageHandler, then posts the request. The
 * engine returns a session id, which is kept in reqData and mapped to the BufferData that receives
 * the reply. The handler ignores events for any other session. On completion responseHttp cancels
 * the transfer, parses the buffer and calls back with 0, the server's error code, or -3 for an
 * empty or invalid body.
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
 * 查询密码校验验证码
 */
public class ConfirmFindPasswordVerifyCodeAct extends BaseAct {
	/**
	 * Replaced on every req call; the same instance is given to the engine both to start and to
	 * cancel the transfer.
	 */
	private MessageHandler messageHandler;
	/**
	 * Session id of the latest request; each listener compares the incoming session against it.
	 */
	private int reqData;
	private HttpResponse response;
	/**
	 * Maps a session id to its reply buffer; reqData adds the entry and closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private String userName;
	private String phoneNo;
	private String mobileCheckCode;

	/**
	 * Returns the engine's session id. netListener must run before reqData, because the handler it
	 * creates is passed into netPostGetData.
	 */
	public int req(String username, String phoneno, String mobilecheckcode,
			Context context, NdCallbackListener listener) {
		this.userName = username;
		this.phoneNo = phoneno;
		this.mobileCheckCode = mobilecheckcode;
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
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					@Override
					public void onProcessComplete(int session, int result) {
						if (session == reqData)
							responseHttp(session);
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					@Override
					public void onBuildConnect(int session, int result) {
						// Only a nonzero connect result for the current session is reported, as
						// -2; response may still be null at this point.
						if (result != 0)// 连接失败
							if (session == reqData)
								callBack(response, -2, null);
					}
				});
		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
					@Override
					public void onProcessError(int session, int result,
							Exception exception) {
						// Cancels the transfer and drops its buffer before calling back, so that
						// the session's map entry is not left behind.
						if (session == reqData && result != 0) {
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
		// The buffer is fetched before closeHTTP removes it from the map; the local reference
		// keeps its bytes readable.
		this.closeHTTP();
		if (buffer.getByteBuffer() != null
				&& buffer.getByteBuffer().length != 0) {
			response = new HttpResponse(buffer.getByteBuffer());
		} else {
			callBack(response, -3, null);
			return;
		}
		// 数据无效，则返回
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		if (errorCode != 0) {
			// Code 2 is handed to rspSessionInvalid instead of the normal callback.
			if (errorCode == 2) { // session invalid
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				rspSessionInvalid(response, errorCode);
				return;
			} else {
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			}
		} else {
			LogDebug.d(TAG, "success request data!", ctx);
		}
		callBack(response, errorCode, null);
	}

	/**
	 * 关闭http 连接
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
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
		// ACT_CONFIRM_FIND_PASSWORD_VERIFY_CODE here must match the protocol number used in
		// setReqData.
		reqData = tran.netPostGetData(AddressActUtil.getInstance()
				.getUrlByAct(ConstantActCode.ACT_CONFIRM_FIND_PASSWORD_VERIFY_CODE, Constant.url), this.setReqData(),
				buffer, null, messageHandler, ctx);
		// The buffer can only be stored once the post call has returned the id; responseHttp looks
		// it up by that id.
		hashMap.put(reqData, buffer);
		return reqData;
	}

	/**
	 * 设置请求数据请求头部
	 */
	private byte[] setReqData() {
		return new HttpRequest((byte) 2,
				ConstantActCode.ACT_CONFIRM_FIND_PASSWORD_VERIFY_CODE, ctx)
				.getHttpRequestData(this.setReqParam());
	}

	/**
	 * 设置请求参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("UserName", this.userName);
		hash.put("PhoneNo", this.phoneNo);
		hash.put("MobileCheckCode", this.mobileCheckCode);
		return hash;
	}

}
