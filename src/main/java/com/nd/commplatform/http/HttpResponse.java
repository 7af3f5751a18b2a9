/*
 * Parses a server reply by splitting off a 32-byte header and decoding it in the constructor: byte
 * 0 is the encrypt type, 1-2 the action, 3-6 the error code, 7 a digest offset, and 8-11 four
 * digest characters. The body is undone by type each time getBody runs, then read as UTF-8 and
 * parsed as JSON. The parsed object is cached in jsonObjectResponse, so the parameter lookups
 * parse only once.
 */
package com.nd.commplatform.http;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.FormatTransfer;
import NdSecret.nd.secret.util.Hex;
import NdSecret.nd.secret.util.Md5;

import com.nd.commplatform.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HttpResponse
 * @Description: 对服务器返回的数据进行处理
 */
public class HttpResponse {
	/**
	 * Holds the first 32 bytes of the reply.
	 */
	private byte[] head = new byte[32];
	private byte[] body = null;
	
	private byte encryptType;
	private short act;
	private int errorCode;
	private String serviceTime;
	private byte checkCode;
	/**
	 * Set true by resolveMd5 when the body is empty or when bytes 8-11 equal the recomputed digest
	 * slice; otherwise false.
	 */
	private boolean invalidFlag;
	/**
	 * Filled by getResponseJSONObject; the lookups parse only while this is null.
	 */
	private JSONObject jsonObjectResponse=null;
	/**
	 * 根据 response 数据创建 HttpResponse.
	 */
	public HttpResponse(byte[] responseData) {
		// The reply must hold at least 32 bytes, or the array allocation or copy in init throws.
		init(responseData);
	}

	/**
	 * 按加密类型对 body 解压/解密后返回, 失败时返回原始 body.
	 */
	public byte[] getBody() {
		if(body==null||body.length==0){
		return body;
		}
		// Type 4 and unknown types fall through and return the raw body; decoding runs again on
		// every call, with no caching.
		if (encryptType ==0){
				return body;
		}
		try {
			DESede des = new DESede(Util.getDesKey());

			if (encryptType == 1) //GZIP
			{
				return Util.getUNGZIPData(body);
			} else if (encryptType == 2) //des_key
			{
				return  des.decrypt(body);
			} else if (encryptType == 3) //GZIP,des_key
			{
				 return Util.getUNGZIPData(des.decrypt(body));
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return body;
	}
	
	public String getBodyString() {
		try {
			byte[] bodyBytes=getBody();
			// An empty body gives null; if decoding failed, the raw bytes are read as UTF-8.
			if(bodyBytes==null||bodyBytes.length==0){
				return null;
			}
			return new String(bodyBytes,"utf-8");
		} catch (UnsupportedEncodingException e) {
		
			e.printStackTrace();
		}
		return null;
	}
	public JSONObject getResponseJSONObject() {
		String bodyStr=getBodyString();
		if(bodyStr==null){
			return null;
		}
		try {
			// Each call parses again and replaces the cache; if parsing fails, any earlier cached
			// object is returned.
			jsonObjectResponse = new JSONObject(bodyStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjectResponse;
	}

	public String getResponseStr() {
		String bodyStr=getBodyString();
		if(bodyStr==null){
			return null;
		}else
		{
			return bodyStr;
		}
		
	}

	public String getValueByParam(String param) {
		try {
			if(jsonObjectResponse==null){
				getResponseJSONObject();
			}
			// A missing key, a JSON null or an unparsable body all give null.
			if(jsonObjectResponse!=null&&!jsonObjectResponse.isNull(param)){
			return jsonObjectResponse.getString(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public JSONArray getJSONArrayByParam(String param) {
		
		try {
			if(jsonObjectResponse==null){
				getResponseJSONObject();
			}
			if(jsonObjectResponse!=null&&!jsonObjectResponse.isNull(param)){
			return jsonObjectResponse.getJSONArray(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();		
		}
		return null;
	}
	
	public byte isEncryptType() {
		return encryptType;
	}

	public int getAct() {
		return act;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public byte getCheckCode() {
		return checkCode;
	}



	public boolean isInvalidFlag() {
		return invalidFlag;
	}
	private void init(byte[] responseData) {
		body = new byte[responseData.length - 32];
		System.arraycopy(responseData, 0, head, 0, 32);
		System.arraycopy(responseData, 32, body, 0, body.length);
		// The header fields must be read before resolveMd5, since the digest slice depends on
		// checkCode.
		this.resolveEncryptType();
		this.resolveAct();
		this.resolveErrorCode();
		this.resolveCheckCode();
		this.resolveMd5();
	}

	private void resolveEncryptType() {
		encryptType = head[0];
	}

	private void resolveAct() {
		byte[] temp = new byte[2];
		System.arraycopy(head, 1, temp, 0, temp.length);
		act = FormatTransfer.lBytesToShort(temp);
	}

	private void resolveErrorCode() {
		byte[] temp = new byte[4];
		System.arraycopy(head, 3, temp, 0, temp.length);
		errorCode = FormatTransfer.lBytesToInt(temp);
	}

	private void resolveCheckCode() {
		checkCode = head[7];
	}

	private void resolveMd5() {
		if (body == null || body.length == 0) {
			invalidFlag = true;
		}
		String str_md5 = getMd5Code();
		// The four header characters are compared without regard to case.
		byte[] temp = { head[8], head[9], head[10], head[11] };
		String bodyMd5 = new String(temp);
		if (bodyMd5.equalsIgnoreCase(str_md5)) {
			invalidFlag = true;
		}
	}

	private String getMd5Code() {
		String md5Code = null;
		try {
			// For example checkCode 3 takes hex characters 3-6; an offset that is negative or runs
			// past the string throws, so the result is null and no match is found.
			md5Code = Hex.byte2hex(Md5.getMD5Code(body)).substring(checkCode,
					checkCode + 4);
		} catch (Exception e) {
		}
		return md5Code;
	}
}
