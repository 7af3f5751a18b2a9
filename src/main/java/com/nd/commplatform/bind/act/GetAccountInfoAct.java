/*
 * Fetches account details under act 82 for a given user name and delivers them as an AccountInfo.
 * req stores the name, context and listener, builds a new MessageHandler, then posts the request
 * and keeps its id and receive buffer in shared fields. When the engine reports completion for
 * that id, responseHttp checks the body, the validity flag and the error code. It then either
 * reports a failure code or builds the AccountInfo in result.
 */
package com.nd.commplatform.bind.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.AccountInfo;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Act:82<br/>
 * 82:获取账号信息<br/>
 * 
 */
public class GetAccountInfoAct extends BaseAct<AccountInfo> {
	/**
	 * Held from req until setReqParam puts it into the request.
	 */
	private String userName;
	/**
	 * Request id to receive buffer. It is filled by reqData and cleared by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap();
	/**
	 * Last request id; each req overwrites it, so events for an earlier request are ignored.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	/**
	 * Null until a reply parses, so network failures report with a null response.
	 */
	private HttpResponse response;
    

	/**
	 * 网络请求入口
	 */
	public int req(Context ctx, String userName, NdCallbackListener<AccountInfo> callbackListener) {
		this.userName = userName;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// Must run before reqData, which hands this handler to the transfer engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 初始化网络事件监听
	 */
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
				// Only a nonzero status for the current request counts as a connect failure,
				// reported as -2.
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
				// Errors for the current request close the transfer first and then report -2.
				if (i == reqData && i1 != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}

	/**
	 * 响应请求
	 */
	private void responseHttp(int requestID) {
		// Read the buffer before closeHTTP removes it from the map.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
		// No bytes means -3; a reply whose validity flag is false is also -3.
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
					// Session error 2 is routed to rspSessionInvalid; other nonzero codes reach
					// the listener with a null result.
					if (errorCode == 2) {
						LogDebug.e(TAG, "this error code is " + errorCode, ctx);
						rspSessionInvalid(response, errorCode);
					} else {
						LogDebug.e(TAG, "this error code is " + errorCode, ctx);
						callBack(response, errorCode, null);
					}
				} else {
					LogDebug.d(TAG, "success request data!", ctx);
					result(errorCode);
				}
			}
		}
	}

	/**
	 * 回调处理
	 */
	private void result(int errorCode) {
		AccountInfo info = new AccountInfo();
		info.setUserType(response.getValueByParam("UserTypeStr"));
		info.setBindPhone(response.getValueByParam("PhoneNo"));
		String userType = response.getValueByParam("UserType");
		// UserType is parsed only when non-empty and all digits. For example "3" sets 3, while
		// "-1" or "" leave userTypeId unset.
		if (!TextUtils.isEmpty(userType) && TextUtils.isDigitsOnly(userType)) {
			info.setUserTypeId(Integer.parseInt(userType));

		}

		// The listener gets code 0 and the filled AccountInfo.
		callBack(response, errorCode, info);
	}

	/**
	 * 关闭网络连接
	 */
	private void closeHTTP() {
		try {
			// Cancel and cleanup share one try; an exception from the cancel skips the map
			// removal.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求流程封装
	 */
	private int reqData() {
		BufferData data = new BufferData();
		String url = AddressActUtil.getUrlByAct(82, Constant.url);
		// The new id replaces reqData before the buffer is stored under it.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(url, setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	/**
	 * 构造请求参数
	 */
	private byte[] setReqData() {
		// Type byte 0 and act 82, with the UserName parameter attached.
		HttpRequest hr = new HttpRequest((byte) 0, (short) 82, ctx);
		byte[] bytesData = hr.getHttpRequestData(setReqParam());
		return bytesData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam params = new HashParam();
		params.putParam("UserName", userName);
		return params;
	}

}
