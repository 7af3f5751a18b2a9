/*
 * Asks the server under act 64 about the current account's security and hands the returned
 * PhoneBindUrl to the caller's listener. req installs a fresh MessageHandler, then posts a
 * parameterless request and stores its id and receive buffer. The handler's callbacks compare each
 * event's id with that stored id. A completed transfer is validated in responseHttp and ends in
 * exactly one callBack or rspSessionInvalid.
 */
package com.nd.commplatform.bind.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 64:判断当前账号安全级别，返回绑定手机地址
 */
public class CheckAccountSecurityAct extends BaseAct {

	/**
	 * Maps a request id to the buffer the transfer engine fills. The entry is added in reqData and
	 * removed by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap();
	/**
	 * Id of the request in flight; listener events carrying any other id are ignored.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	/**
	 * Stays null until a reply parses, so error callbacks before that pass a null response.
	 */
	private HttpResponse response;
	private final short ACT = 64;

	/**
	 * 网络请求入口
	 */
	public int req(Context ctx, com.nd.commplatform.NdCallbackListener<String> callbackListener) {
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData, because it is passed into netPostGetData.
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
				// A nonzero second argument is taken as a failed connection and reported with -2.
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
		// The buffer is fetched before closeHTTP removes its map entry.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
		// An empty or absent body is reported as -3, as is an unreadable reply below.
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
					// Code 2 goes to rspSessionInvalid instead of the listener; every other
					// nonzero code is passed straight to callBack with no result.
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
		String needRedirect = response.getValueByParam("NeedRedirect");
		String phoneBindUrl = response.getValueByParam("PhoneBindUrl");

		// On success the listener receives the PhoneBindUrl value as its result.
		callBack(response, errorCode, phoneBindUrl);
	}

	/**
	 * 关闭网络连接
	 */
	private void closeHTTP() {
		try {
			// Cancels the transfer and drops its buffer; any exception is printed and swallowed so
			// the callback still runs.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求流程封装:
	 * 1.创建BufferData对象
	 * 2.获取请求地址
	 * 3.开始网络请求传输
	 * 4.Hashmap中设置当前请求进行网络传输的BufferData对象实例
	 */
	private int reqData() {
		BufferData data = new BufferData();
		String url = AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url);
		// The returned id is saved before the buffer is registered under it, and both must be set
		// before completion is handled.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(url, setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	/**
	 * 构造请求参数
	 */
	private byte[] setReqData() {
		// The request carries only the act number 64, with type byte 0 and no parameters.
		HttpRequest hr = new HttpRequest((byte) 0, ACT, ctx);
		byte[] bytesData = hr.getHttpRequestData();
		return bytesData;
	}

}
