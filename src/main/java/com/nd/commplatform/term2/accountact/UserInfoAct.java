/*
 * Fetches one user's profile over HTTP. req stores the four request parameters, with a null
 * argument keeping the current value, wires a MessageHandler, and posts through CNetHttpTransfer.
 * The transaction id returned by the post is stored in reqData, and every listener ignores events
 * for other ids. A finished transfer is parsed into an HttpResponse. Error code 2 goes to
 * rspSessionInvalid, any other nonzero code goes to callBack unchanged, and 0 is turned into an
 * NdUserInfo.
 */
package com.nd.commplatform.term2.accountact;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Sends one request with ACT_GET_USER_INFO for a user's info. Results, or negative codes for transport and
 * data failures, go to callBack.
 */
public class UserInfoAct extends BaseAct{
	/**
	 * Transaction id of the latest post. The listeners filter on it, and closeHTTP cancels it and
	 * clears its buffer.
	 */
	private int reqData;
	private final short ACT = ConstantActCode.ACT_GET_USER_INFO;
	private String uin;
	/**
	 * Default "1" for each flag, used when req receives null for that argument.
	 */
	private String getBaseInfo = "1";
	private String getPoint = "1";
	private String getEmotion="1";
	/**
	 * Maps a transaction id to the buffer the transfer writes into. An entry is added after
	 * posting and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Stays null until a non-empty body has been parsed. The -2 paths pass whatever it currently
	 * holds.
	 */
	private HttpResponse response;

	/**
	 * 发起请求
	 * 
	 * @param uin
	 *            ：唯一识别用户身份的凭证
	 * @param getBaseInfo
	 *            ：是否返回用户基本资料
	 * @param getPoint
	 *            ：是否返回用户虚拟币信息
	 * @param getEmotion
	 *            ：是否返回用户签名信息
	 * @param ctx
	 *            ：上下文
	 * @param callbackListener
	 *            ：网络连接的反馈处理
	 * @return
	 */
	public int req(String uin, String getBaseInfo, String getPoint,
			String getEmotion, Context ctx,
			NdCallbackListener<NdUserInfo> callbackListener) {
		this.uin = uin;
		// A null flag keeps the current value. On a fresh instance that is "1", but on a reused
		// instance it is the value from the earlier req.
		if (getBaseInfo != null)
			this.getBaseInfo = getBaseInfo;
		if (getPoint != null)
			this.getPoint = getPoint;
		if (getEmotion != null)
			this.getEmotion = getEmotion;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// Must run before reqData, because reqData passes messageHandler to the transfer.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 网络连接的监听器
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int transID, int resultCode) {
						// Events for other transactions that share the handler are ignored.
						if (transID == reqData) {
							responseHttp(transID);
						}
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int transID, int answerCode) {
						// A nonzero answer code is reported as -2.
						if (answerCode != 0) {
							if (transID == reqData) {
								callBack(response, -2,
										null);
							}
						}
					}
				});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int transID, int errorCode,
					Exception e) {
				// Cancels the transfer and drops the buffer before reporting -2.
				if (transID == reqData&&errorCode != 0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}
	
	/**
	 * 处理请求
	 * @param transID
	 */
	private void responseHttp(int transID) {
		BufferData bufferData = hashMap.get(transID);
		// The buffer was read into a local first, so removing it from the map here does not affect
		// the parse below.
		closeHTTP();
		// A missing or zero-length body is reported as -3 with no user info.
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length == 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			// When isInvalidFlag() returns false, the body is treated as invalid and reported as
			// -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			} else {
				int errorCode = response.getErrorCode();
				if (errorCode != 0) {
					// Code 2 gets its own handling through rspSessionInvalid. Every other nonzero
					// code is passed to callBack as it is.
					if (errorCode == 2) {
						LogDebug.e(TAG, "this error code is " + errorCode,
								ctx);
						rspSessionInvalid(response, errorCode);
					} else {
						LogDebug.e(TAG, "this error code is " + errorCode,
								ctx);
						callBack(response, errorCode, null);
					}
				} else {
					LogDebug.d(TAG, "success request data!", ctx);
					saveResponse(errorCode);
				}
			}
		}
	}
	
	/**
	 * 保存请求结果并返回处理结果的数据
	 * @param errorCode
	 */
	private void saveResponse(int errorCode) {
		NdUserInfo ndUserInfo = new NdUserInfo();
		ndUserInfo.setUin(response.getValueByParam("Uin"));
		ndUserInfo.setNickName(response.getValueByParam("NickName"));
		ndUserInfo.setBornYear(response.getValueByParam("BornYear"));
		ndUserInfo.setBornMonth(response.getValueByParam("BornMonth"));
		ndUserInfo.setBornDay(response.getValueByParam("BornDay"));
		String sex = response.getValueByParam("Sex");
		// Maps "1" to Male and "2" to Female. Null or any other value, such as "0", leaves
		// NdSex.NULL.
		NdSex ndSex = NdSex.NULL;
		if (sex != null) {
			if (sex.equals("1")) {
				ndSex = NdSex.Male;
			} else if (sex.equals("2")) {
				ndSex = NdSex.Female;
			}

		}
		ndUserInfo.setSex(ndSex);
		ndUserInfo.setProvince(response.getValueByParam("Province"));
		ndUserInfo.setCity(response.getValueByParam("City"));
		ndUserInfo.setTrueName(response.getValueByParam("TrueName"));
		ndUserInfo.setPoint(response.getValueByParam("Point"));
		ndUserInfo.setEmotion(response.getValueByParam("Emotion"));
		ndUserInfo.setCheckSum(response.getValueByParam("CheckSum"));
		// errorCode is always 0 here, because only the success branch calls this method.
		callBack(response, errorCode, ndUserInfo);
	}

	/**
	 * 关闭连接并删除bufferData
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			// Runs only if netCancelTransfer does not throw. A thrown exception is printed and
			// swallowed.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行网络连接的方法
	 * @return
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// The returned id becomes the key for the buffer and the filter for all listener events.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);

		return reqData;
	}

	private byte[] setReqData() {
		// The request is built from a fixed byte 0 and this class's action code.
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		// Keys are the parameter names used in the request. Each value comes from a req argument
		// or the "1" default.
		HashParam<String, String> param = new HashParam<String, String>();
		param.putParam("Uin", uin);
		param.putParam("GetBaseInfo", getBaseInfo);
		param.putParam("GetPoint", getPoint);
		param.putParam("GetEmotion", getEmotion);
		return param;
	}
}
