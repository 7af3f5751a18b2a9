/*
 * Asks the pay service for the account balance with action 103, encryption type 0 and no
 * parameters, using the same handler and request-number pattern as BaseCommonAct. On code 0 it
 * stores the pay-password flags and the raw balance text in ConstantParam, then reports the
 * balance parsed as a Double. Code 2 takes the session-invalid path, and other codes are reported
 * with null data. Each req call builds a new handler and replaces reqData.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class Bean91BalanceAct extends BaseAct<Double> {

	private MessageHandler messageHandler;

	private HttpResponse response;
	private int reqData;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Sets ctx and listener before the request, because callBack and the request body both read
	 * them. Returns the request number.
	 */
	public int req(Context ctx, NdCallbackListener<Double> callbackListener) {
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
			public void onProcessComplete(int reqNumber, int statusCode) {
				// Callbacks whose number differs from the latest reqData are dropped.
				if (reqNumber == reqData) {
					responseHttp(reqNumber);
				}
			}
		});

		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int reqNumber, int statusCode) {
						// A nonzero connect status reports -2 with null data.
						if (statusCode != 0 && reqNumber == reqData) {
							callBack(response, -2, null);
						}
					}
				});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int reqNumber, int statusCode, Exception exception) {
				if (reqNumber == reqData) {
					// Only a nonzero status cancels and reports, so status 0 produces no call.
					if (statusCode != 0) {
						closeHTTP();
						callBack(response, statusCode, null);
					}
				}
			}
		});
	}

	/**
	 * Read the buffer first, since closeHTTP removes its map entry. Unlike BaseCommonAct, there is
	 * no parser: success goes through saveResponse, and other codes report null data.
	 */
	private void responseHttp(int reqNumber) {
		BufferData bd = hashMap.get(reqNumber);
		closeHTTP();
		
		if (null == bd.getByteBuffer() || bd.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(bd.getByteBuffer());
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int code = response.getErrorCode();
		if (0 == code) {
			LogDebug.d(TAG, "success request data!", ctx);
			saveResponse(code);
		} else if (2 == code) {
			LogDebug.e(TAG, "this error code is " + code, ctx);
			rspSessionInvalid(response, code);
		} else {
			LogDebug.e(TAG, "this error code is " + code, ctx);
			callBack(response, code, null);
		}
	}
	
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void saveResponse(int code) {
		ConstantParam.needCheckPayPassword = response
				.getValueByParam("NeedCheckPayPassword");
		String hasPassword = response.getValueByParam("HasPassword");
		// A missing HasPassword counts as true, and otherwise only "1" after trimming does. For
		// example, " 1 " gives true and "0" gives false.
		ConstantParam.hasSetPassword = hasPassword == null ? true
				: (hasPassword.trim().equals("1") ? true : false);
		String balanceValue = response.getValueByParam("Balance");
		// Stores the raw text even when it is empty or null.
		ConstantParam.balance_virtual = balanceValue;
		// A missing or empty Balance gives a null balance. Non-numeric text makes parseDouble
		// throw.
		if (balanceValue != null && balanceValue.length() > 0) {
			callBack(response, code, Double.parseDouble(balanceValue));
		} else {
			callBack(response, code, null);
		}
	}

	private int reqData() {
		BufferData data = new BufferData();

		CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();
		reqData = instance.netPostGetData(
				AddressActUtil.getUrlByAct(103, Constant.payUrl), setReqData(),
				data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	/**
	 * The body carries encryption type 0 and action 103 with no parameter map.
	 */
	private byte[] setReqData() {
		return new HttpRequest((byte) 0,
				(short) 103, ctx).getHttpRequestData();
	}
}
