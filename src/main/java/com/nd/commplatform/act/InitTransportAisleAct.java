/*
 * Opens the session with the server and loads server-side configuration into ConstantParam. The
 * constructor reads the device id, its type and the oaid, and req refuses to run without a device
 * id. setReqParam sends device, screen and app details together with an RSA-wrapped DES key and a
 * 3DES-encrypted app key. On success, parseResponse stores the session id and the settings. On a
 * first 1002 reply it saves the public key from the response and sends the request again.
 */
package com.nd.commplatform.act;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;
import NdSecret.nd.secret.util.RSA;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.ManageEmulatorIMEI;
import com.nd.commplatform.util.Util;

import java.util.HashMap;

public class InitTransportAisleAct extends BaseCommonAct<Void> {

	/**
	 * Allows one resend after a 1002 public-key reply; it is cleared after the first one, so a
	 * second 1002 goes to the listener.
	 */
	private boolean firstReq = true;
	private String imei,oaid;
	private int imeiType;

	public InitTransportAisleAct(Context context,
			NdCallbackListener callbackListener) {
		super(context, callbackListener, ConstantActCode.ACT_INIT_SESSION);
		// 获取IMEI号
		ManageEmulatorIMEI imeiManager = new ManageEmulatorIMEI();
		imei = imeiManager.getIMEI(ctx);
		imeiType = ConstantParam.IMEIType;
		oaid = imeiManager.getOaid(ctx);
	}

	@Override
	public int req() {
		// Without a device id nothing is sent: the listener gets code 7 and the same code is
		// returned.
		if(TextUtils.isEmpty(imei)){
			callBack(null, 7,null);
			return 7;
		}else {
			return super.req();
		}
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam map = new HashParam();
		map.putParam(Util.byteDecode("AF8A9DB49A86"),Util.getPubKey(ctx));
		// Util.getDesKey() supplies the key that is sent RSA-encrypted here, and also the key that
		// encrypts the app key further down.
		map.putParam(Util.byteDecode("AC969891"), getDAEncrypt(Util.getDesKey()));
		map.putParam(Util.byteDecode("B6B2ACB6"),ManageEmulatorIMEI.getIMSI(ctx));
		map.putParam(Util.byteDecode("B6B2BAB6"),imei);
		map.putParam(Util.byteDecode("AF939E8B99908D92"), "8");
		map.putParam(Util.byteDecode("AC9C8D9A9A91A8969B8B97"),String.valueOf(Util.getScreenWidth(ctx)));
		map.putParam(Util.byteDecode("AC9C8D9A9A91B79A9698978B"), String.valueOf(Util.getScreenHeight(ctx)));
		map.putParam(Util.byteDecode("AF9790919AAB868F9A"), Util.getDeviModel());
		map.putParam(Util.byteDecode("AC8C560FC0325CAA6049"), getDESede(ConstantParam.appKey));
		map.putParam(Util.byteDecode("AF939E8B99908D92A99A8D8C969091"), ConstantParam.sdkVersion);
		map.putParam("GameVersion", String.valueOf(Util.getAppVersionCode(ctx)));
		map.putParam("PackageSign", Util.getAppSignature(ctx));
		map.putParam(Util.byteDecode("B6B2BAB6AB868F9A"), String.valueOf(imeiType));
		map.putParam(Util.byteDecode("B0BEB6BB"), oaid);
		LogDebug.d("TAG", "map=" + map.toString(), ctx);
		return map;
	}

	@Override
	protected byte getEncryptType() {
		return 0;
	}

	@Override
	protected String getUrl() {
		return Constant.url;
	}

	@Override
	protected Void parseResponse(HttpResponse response) {
		int errorCode = response.getErrorCode();
		switch (errorCode) {
		case 1002:
			// 公钥无效,从包里重新获取公钥
			if (firstReq) {
				pubKeyInvalid(response);
				firstReq = false;
			} else {
				callBack(response, errorCode, null);
			}
			break;
		case 1005:
			// 1005 sets the inherited mCode to 0 and then falls through to the success branch, so
			// it is otherwise handled like 0.
			mCode = 0;
		case 0:
			ConstantParam.tempSessionId = response.getValueByParam("SessionId");
			// The temporary session id replaces the live one only when a user is already logged
			// in.
			if (ConstantParam.isLogin) {
				ConstantParam.sessionId = ConstantParam.tempSessionId;
			}
			ConstantParam.serverTime = response.getValueByParam("ServerTime");
			ConstantParam.servicePhone = response.getValueByParam("ServicePhone");
			ConstantParam.appName = response.getValueByParam("AppName");
			String str = response.getValueByParam("LoginFailedTimesConfig");
			// Numeric settings change only for non-empty digit strings: "5" sets 5, while "" or
			// "-1" keep the previous value.
			if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
				ConstantParam.loginFailedTimesConfig = Integer.parseInt(str);
			}
			str = response.getValueByParam("ModifyHandPhoneConfig");
			if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
				ConstantParam.modifyHandPhoneConfig = Integer.parseInt(str);
			}
			ConstantParam.SiteFlag = response.getValueByParam("SiteFlag");
			ConstantParam.hasInit = true;
			ConstantParam.privacyUrl = response.getValueByParam("PrivacyUrl");
			ConstantParam.agreementUrl = response.getValueByParam("AgreementUrl");
			str = response.getValueByParam("AnalyFlag");
			if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
				// AnalyFlag "1" enables analytics, any other digit string such as "0" or "2"
				// disables it, and a missing or signed value leaves the setting unchanged.
				ConstantParam.isNeedAnalytics = Integer.parseInt(str) == 1 ? true : false;
			}
			NdMiscCallbackListener.finishInitProcess(0);
			
			break;
		case 1008:
			// 1008 clears both session ids without signalling that init has finished.
			ConstantParam.tempSessionId = null;
			ConstantParam.sessionId = null;
			break;
		// Unlisted codes change nothing; every branch returns null because the result type is
		// Void.
		default:
			return null;
		}
		

		return null;
	}

	/**
	 * 从安装包中读取公钥并重新请求
	 * 
	 * @param response
	 */
	private void pubKeyInvalid(HttpResponse response) {
		LogDebug.e("Login", "Public key is invalid!", ctx);
		String pubKey = response.getValueByParam("PubKey");
		Util.setRsaPubKey(ctx, pubKey);
		req();
	}

	/**
	 * 获取appkeye的3des加密结果
	 * 
	 * @param appKey
	 * @return
	 */
	private String getDESede(String appKey) {
		DESede des = new DESede(Util.getDesKey());
		// A null or whitespace-only app key, or an encryption failure, gives null instead of a hex
		// string.
		if (appKey != null && !appKey.trim().equals("".trim())) {
			try {
				appKey = Hex.byte2hex(des.encryptStr(appKey));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return appKey;
	}

	/**
	 * 获取des密钥的rsa加密结果(16进制字符串)
	 * 
	 * @param desKey
	 *            des密钥
	 * @return
	 */
	private String getDAEncrypt(byte[] desKey) {
		// Returns null when there is no DES key or when RSA encryption gives null; otherwise it
		// returns the encrypted bytes as hex.
		if (desKey == null) {
			return null;
		}
		byte[] desEbyte = RSA.encrypt(Util.getRsaPubKey(ctx), desKey);
		if (desEbyte == null) {
			return null;
		}
		return Hex.byte2hex(desEbyte);
	}
}
