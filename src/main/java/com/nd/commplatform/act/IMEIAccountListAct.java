/*
 * Fetches the list of accounts linked to this device and stores it in AccountPool. req gathers the
 * device identifiers, installs network callbacks on a fresh MessageHandler and posts one request
 * through CNetHttpTransfer. The returned request number is kept in reqData, and the response
 * buffer is kept in hashMap under that number. On completion, responseHttp reads the buffer,
 * releases the transfer, and then either reports an error or hands off to saveResponse, which
 * splits the names and calls back with code 0. Connection and process failures are reported as -2,
 * and empty or invalid data as -3.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.ManageEmulatorIMEI;
import com.nd.commplatform.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可以绑定的账号
 * 
 * 
 */
public class IMEIAccountListAct extends BaseAct {

	/**
	 * reqData holds the number of the request in flight; each listener compares against it, so
	 * callbacks carrying other request numbers are ignored.
	 */
	private int imeiType,reqData;
	private String imei,oaid;
	private HttpResponse response;
	private ManageEmulatorIMEI manageEmulatorIMEI;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	private short ACT = ConstantActCode.ACT_GET_ACCOUNT_LIST;
	public void req(Context context,NdCallbackListener callbackListener) {
		manageEmulatorIMEI = new ManageEmulatorIMEI();
		imei = manageEmulatorIMEI.getIMEI(context);
		imeiType = ConstantParam.IMEIType;
		oaid = manageEmulatorIMEI.getOaid(context);
		this.ctx = context;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData() runs, because it is passed to netPostGetData and
		// receives that request's callbacks.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		reqData();
	}

	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int reqNumber, int statusCode) {
				if (reqNumber == reqData){
					responseHttp(reqNumber);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int reqNumber, int statusCode) {
				if (statusCode != 0){
					if (reqNumber == reqData) {
						// response here is whatever an earlier call left behind, or null on the
						// first call.
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int reqNumber, int statusCode, Exception e) {
				if (reqNumber == reqData){
					if (statusCode != 0){
						closeHTTP();
						callBack(response, -2, null);
					}
				}
			}
		});
	}


	/**
	 * 处理http响应的包
	 * @param messageTag
	 */
	private void responseHttp(int messageTag) {
		// The buffer is looked up before closeHTTP, because closeHTTP removes the entry from
		// hashMap.
		BufferData bufferData = hashMap.get(messageTag);
		closeHTTP();
		if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length == 0) {
			callBack(response, -3, null);
			return;
		}

		response = new HttpResponse(bufferData.getByteBuffer());
		// A false isInvalidFlag() is the case treated as bad data, and it is reported with -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		Log.d("accountlist code is",""+errorCode);
		if (errorCode != 0) {
			// Code 2 goes to rspSessionInvalid; every other non-zero code is passed to the
			// listener unchanged.
			if (errorCode == 2) {
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				rspSessionInvalid(response, errorCode);
			} else {
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				callBack(response, errorCode, null);
			}
			return;
		}

		this.saveResponse();
	}

	/**
	 * 响应包处理账号信息
	 */
	private void saveResponse() {
		String accountNames = response.getValueByParam(Util.byteDecode("BE9C9C908A918BB3968C8B"));
		ArrayList<String> accountList = new ArrayList<String>();
		if (!TextUtils.isEmpty(accountNames)) {
			// String.split drops trailing empty strings, so "a,b," becomes [a, b], while "a,,b"
			// keeps an empty middle entry. A null or empty value yields an empty list.
			String[] names = accountNames.split(",");
			for (int i = 0; i < names.length; i++) {
				accountList.add(names[i]);
			}
		}
		LogDebug.d(TAG, "accountList size:" + accountList.size(), ctx);
		// The pool is updated before the listener runs.
		AccountPool.setList(ctx, accountList);
		callBack(response, 0, accountList);
	}

	/**
	 * 关闭http连接
	 */
	private void closeHTTP() {
		try {
			// If cancelling throws, the hashMap entry is left in place and the exception is only
			// printed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url), setReqData(),
				buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}


	private byte[] setReqData() {
		return new HttpRequest((byte) 0, ACT, ctx).getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam map = new HashParam();
		// The keys are produced by Util.byteDecode at run time. The values are the IMSI, the
		// device id and its type stored by req, and the oaid.
		map.putParam(Util.byteDecode("B6B2ACB6"), ManageEmulatorIMEI.getIMSI(ctx));
		map.putParam(Util.byteDecode("B6B2BAB6"), imei);
		map.putParam(Util.byteDecode("B6B2BAB6AB868F9A"), String.valueOf(imeiType));
		map.putParam(Util.byteDecode("B0BEB6BB"), oaid);
		return map;
	}

}
