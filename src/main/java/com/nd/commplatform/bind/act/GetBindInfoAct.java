/*
 * Queries bind status under act 55 and reports it as a BindStatusInfo. req sets up a fresh
 * MessageHandler, posts a parameterless request and remembers its id and receive buffer.
 * Completion for that id runs responseHttp, which rejects empty or invalid replies with -3 and
 * hands session error 2 to rspSessionInvalid. Other errors go to callBack, while success goes to
 * result. result fills defaults for missing fields before building the status object.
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
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Act:55<br/>
 * 55:获取绑定信息<br/>
 * 
 */
public class GetBindInfoAct extends BaseAct {
	/**
	 * Receive buffers keyed by request id, added in reqData and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap();
	/**
	 * Current request id; the listeners drop events for any other id.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	/**
	 * Stays null until a reply is parsed, so earlier failure callbacks carry null.
	 */
	private HttpResponse response;
	private final short ACT = 55;


	public int req(Context ctx, NdCallbackListener<BindStatusInfo> callbackListener) {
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
				// A nonzero status on connect for this request is reported as -2.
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
				// Transfer errors on the current request cancel it, then report -2.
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
		// Buffer must be taken before closeHTTP deletes the map entry.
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
					// Code 2 is handled by rspSessionInvalid; other nonzero codes give the
					// listener a null result.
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

	private void result(int errorCode) {
		BindStatusInfo bindStatusInfo = new BindStatusInfo();
		String needBind = response.getValueByParam("NeedBind");
		String hasActivity = response.getValueByParam("HasActivity");
		// Absent or blank NeedBind defaults to "1", so binding counts as needed.
		if (needBind == null || needBind.trim().equals("".trim())) {
			needBind = "1";
		}
		// Absent or blank HasActivity defaults to "0", i.e. no activity.
		if (hasActivity == null || hasActivity.trim().equals("".trim())) {
			hasActivity = "0";
		}
		// Any nonzero integer means true, e.g. "2" gives true and "0" false; a non-numeric value
		// throws NumberFormatException.
		bindStatusInfo.setNeedBind(Integer.parseInt(needBind) != 0);
		bindStatusInfo.setHasActivity(Integer.parseInt(hasActivity) != 0);
		bindStatusInfo.setActivityInfo(response.getValueByParam("ActivityInfo"));
        
		String phoneNo = response.getValueByParam("PhoneNo");
		// Blank phone numbers are normalised to null, so callers can test for null alone.
		bindStatusInfo.setPhoneNo(phoneNo == null || phoneNo.trim().equals("".trim()) ? null : phoneNo);
		callBack(response, errorCode, bindStatusInfo);
	}

	/**
	 * 关闭网络连接
	 */
	private void closeHTTP() {
		try {
			// Exceptions here are printed and swallowed so callbacks still run.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData data = new BufferData();
		AddressActUtil.getInstance();
		String url = AddressActUtil.getUrlByAct(ACT, Constant.url);
		// The id is stored first so that the completion listener, comparing against reqData,
		// recognises this request.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(url, setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 0 and act 55 with no parameters.
		HttpRequest hr = new HttpRequest((byte) 0, ACT, ctx);
		byte[] bytesData = hr.getHttpRequestData();
		return bytesData;
	}

}
