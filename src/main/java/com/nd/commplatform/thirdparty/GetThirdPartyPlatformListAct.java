/*
 * Runs a single HTTP request cycle. req builds a MessageHandler with listeners, then posts through
 * CNetHttpTransfer. The id the transfer returns is kept in reqData, and the receive buffer is kept
 * in hashMap under that id. Listeners ignore any other request id. Connect, transport and
 * HTTP-status failures report -2. Completion calls responseHttp, which cancels the transfer, drops
 * the buffer entry and parses the body. An empty or invalid body gives -3, error 2 goes to
 * rspSessionInvalid, and 0 parses the list.
 */
package com.nd.commplatform.thirdparty;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the third-party platform list (ACT_THIRD_LOGIN_PLATFORM_LIST) with an empty parameter set. On success the list
 * goes to the callback and is also copied into ConstantParam.thirdList.
 */
public class GetThirdPartyPlatformListAct  extends
		BaseAct<List<NdThirdPartyPlatform>> {
	private short ACT = ConstantActCode.ACT_THIRD_LOGIN_PLATFORM_LIST;
	/**
	 * Request id returned by netPostGetData; every listener compares incoming ids against it.
	 */
	private int reqData;
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Receive buffer per request id, added in reqData and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(Context ctx,
			NdCallbackListener<List<NdThirdPartyPlatform>> callbackListener) {
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		// netListener must run before reqData, because the handler it creates is passed into
		// netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();

	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					@Override
					public void onProcessComplete(int requestid, int statusCode) {
						if (requestid == reqData) {
							responseHttp(requestid);
						}
					}
				});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int requestid, int statusCode) {
				// A nonzero statusCode on connect is reported as -2 with no data.
				if (statusCode != 0) {
					if (requestid == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int requestid, int statusCode, Exception e) {
				// Errors are reported only when statusCode is nonzero, and the transfer is
				// cancelled before the callback.
				if (requestid == reqData && statusCode != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnHTTPStatusListener(new MessageHandler.OnHTTPStatusListener() {
			@Override
			public void onHTTPStatus(int requestid, int httpStatus) {
				// A status below 200 or of 400 and above fails with -2.
				if (requestid == reqData && (httpStatus < 200 || httpStatus >= 400)) {
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int requestid) {
		// The buffer is read before closeHTTP, because closeHTTP removes the map entry.
		BufferData data = hashMap.get(requestid);
		closeHTTP();
		// A null or zero-length body fails with -3 without parsing, so response still holds any
		// earlier parse, or null on the first call.
		if (data.getByteBuffer() != null && data.getByteBuffer().length != 0) {
			response = new HttpResponse(data.getByteBuffer());
			// The error code is read only when isInvalidFlag() returns true; otherwise the result
			// is -3.
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				if (errorCode == 0) {
					LogDebug.d(TAG, "success request data!", ctx);
					saveResponse(errorCode);
				} else if (errorCode == 2) {
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Error code 2 goes to rspSessionInvalid rather than straight to the callback.
					rspSessionInvalid(response, errorCode);
				} else {
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode, null);
				}
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		} else {
			callBack(response, -3, null);
		}
	}

	private void saveResponse(int errorCode) {
		// If ThirdPlatformList is absent, the callback still gets code 0 with an empty Vector, and
		// ConstantParam.thirdList is left unchanged.
		JSONArray lstJSON = response.getJSONArrayByParam("ThirdPlatformList");
		Vector<NdThirdPartyPlatform> vlist = new Vector<NdThirdPartyPlatform>();
		if(lstJSON!=null){
			try {
				// The shared list is created once and cleared on later calls, so it mirrors only
				// the latest response.
				if (ConstantParam.thirdList == null) {
					ConstantParam.thirdList = new ArrayList<NdThirdPartyPlatform>();
				}else {
					ConstantParam.thirdList.clear();
				}
				int count = lstJSON.length();
				JSONObject json = null;
				for (int i = 0; i < count; i++) {
					json = lstJSON.getJSONObject(i);
					// Missing fields become empty strings rather than null.
					String type = json.optString("PlatformType", "");
					String name = json.optString("PlatformName", "");
					String id = json.optString("AppID", "");
					NdThirdPartyPlatform platform = new NdThirdPartyPlatform();
					platform.setAppId(id);
					platform.setPlatformName(name);
					platform.setPlatformType(type);
					vlist.add(platform);
					// The same platform object goes into both the callback list and the shared
					// list.
					ConstantParam.thirdList.add(platform);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		callBack(response, errorCode, vlist);
	}

	private void closeHTTP() {
		try {
			// Cancels by the stored reqData; the listeners only call this after matching requestid
			// to it.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int reqData() {
		BufferData data = new BufferData();
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url),
						setReqData(), data, null, messageHandler, ctx);
		hashMap.put(reqData, data);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> params = new HashMap<String, String>();
		// No parameters are sent for this request.
		return params;
	}

}
