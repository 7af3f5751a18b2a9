/*
 * Gives one request a fixed flow: a subclass supplies the encryption type, URL, parameters and
 * parser. req builds the body, posts it and stores the receive buffer under the returned request
 * number. The handler then calls back on the network side, and only the number in reqData is acted
 * on. responseHttp validates the reply and routes it by error code. The constructor must run
 * before req, because it creates the handler that req passes to the transfer.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public abstract class BaseCommonAct<T> extends BaseAct<T> {

	/**
	 * Holds the reply's error code before parseResponse runs, so a subclass parser can read it or
	 * overwrite it, and callBack reports the value left afterwards.
	 */
	protected int mCode;
	protected short actNo;
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Number of the latest request. A new req overwrites it, so callbacks for an earlier request
	 * are then ignored.
	 */
	private int reqData;
	/**
	 * Buffer per request number, filled by the network engine and removed by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public BaseCommonAct(Context context,
			NdCallbackListener callbackListener, short act) {
		this.ctx = context;
		this.callbackListener = callbackListener;
		this.actNo = act;
		netListener();
	}

	private void netListener() {

		messageHandler = new MessageHandler();
		
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int reqNumber, int statusCode) {
				if (reqNumber == reqData) {
					responseHttp(reqNumber);
				}
			}
		});

		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int reqNumber, int statusCode) {
						// A nonzero status while connecting cancels the transfer and reports -2
						// with the default data. response is still null here unless an earlier
						// reply set it.
						if (statusCode != 0 && reqNumber == reqData) {
							closeHTTP();
							callBack(response, -2, getDefaultResponse());
						}
					}
				});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int reqNumber, int statusCode, Exception exception) {
				if (reqNumber == reqData) {
					closeHTTP();
					// An error with status 0 cancels the transfer but reports nothing.
					if (statusCode != 0) {
						callBack(response, statusCode, getDefaultResponse());
					}
				}
			}
		});
	}

	/**
	 * The buffer is read before closeHTTP, because closeHTTP removes its map entry. An empty body
	 * or a failed isInvalidFlag check gives -3. Code 2 goes to the session-invalid path without
	 * parsing. Code 1002 from InitTransportAisleAct is parsed but not reported. Every other code
	 * is parsed and then reported.
	 */
	private void responseHttp(int reqNumber) {
		BufferData bd = hashMap.get(reqNumber);
		closeHTTP();
		if (null == bd.getByteBuffer() || bd.getByteBuffer().length == 0) {
			callBack(response, -3, getDefaultResponse());
			return;
		}
		response = new HttpResponse(bd.getByteBuffer());
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, getDefaultResponse());
			return;
		}
		mCode = response.getErrorCode();
		if (0 == mCode) {
			LogDebug.d(TAG, "success request data!", ctx);
		} else if (2 == mCode) {
			LogDebug.e(TAG, "this error code is " + mCode, ctx);
			rspSessionInvalid(response, mCode);
			return;
		} else if (1002 == mCode && this instanceof InitTransportAisleAct) {
			parseResponse(response);
			return;
		} else {
			LogDebug.e(TAG, "this error code is " + mCode, ctx);
		}
		// callBack reads mCode after parsing, so any change the parser makes to it is what the
		// listener gets.
		T t = parseResponse(response);
		callBack(response, mCode, t);
	}

	/**
	 * The data passed with failure codes -2, -3 and network errors. It is null unless a subclass
	 * overrides it.
	 */
	protected T getDefaultResponse() {
		return null;
	}

	public int req() {
		BufferData data = new BufferData();

		String url = AddressActUtil.getUrlByAct(actNo, getUrl());
		Log.e("CommonAct", "url=" + url + ";actNo=" + actNo);

		reqData = CNetHttpTransfer.getInstance().netPostGetData(url,
				setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}
	
	/**
	 * Exceptions from cancelling are printed and swallowed, so callers always go on to report.
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] setReqData() {
		return new HttpRequest(getEncryptType(), actNo, ctx)
				.getHttpRequestData(setReqParam());
	}

	protected abstract byte getEncryptType();

	protected abstract String getUrl();

	protected abstract HashMap<String, String> setReqParam();

	protected abstract T parseResponse(HttpResponse response);

}
