/*
 * Builds a binary request: a 64-byte header followed by a body that may be gzipped,
 * DESede-encrypted or RSA-processed. Map parameters are serialized to UTF-8 JSON, transformed by
 * getRequestEncryptBody, and the MD5 hex of the transformed bytes feeds the header. getRequestHead
 * fills fixed slots in one header array owned by the instance: session id from offset 0, version
 * at 32-33, encrypt type at 34, action at 35-36, a random offset at 37, four digest characters at
 * 38-41, and the app id at 42-45. The same array is returned and rewritten on every call, so bytes
 * from an earlier call remain wherever a later call skips a slot.
 */
package com.nd.commplatform.http;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.FormatTransfer;
import NdSecret.nd.secret.util.Md5;

import android.content.Context;

import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HttpRequest
 * @Description: 根据传递过来的参数，创建HTTP请求数据
 */

public class HttpRequest
{
	/**
	 * Shared header buffer; getRequestHead returns this very array, so a caller holding an earlier
	 * result sees it change on the next build.
	 */
	private byte[] httpHeadData = new byte[64];
	/**
	 * 0 leaves the body as is, 1 gzips, 2 DESede-encrypts, 3 gzips then encrypts, 4 uses
	 * Util.getRSAData; the same value is written to header byte 34.
	 */
	private byte encryptType = 0;
	private short act;
	/**
	 * Used only by the RSA transform, type 4.
	 */
	private Context ctx;
	
	public HttpRequest(byte encryptType, short act,Context ctx)
	{
		this.encryptType = encryptType;
		this.act = act;
		this.ctx=ctx;
	}
	/**
	 * When the map is null or empty, or serialization fails, only the header is returned and no
	 * check code is written by this call.
	 */
	public byte[] getHttpRequestData(HashMap<String, String> mapParam)
	{
		byte[] bodyData = this.getBodyDataByMap(mapParam);
		if (bodyData != null)
			bodyData = getRequestEncryptBody(bodyData);
		String bodyMd5Sum = null;
		if (bodyData != null && bodyData.length > 0)
		{
			// The digest covers the transformed bytes, not the plain JSON.
			bodyMd5Sum = Md5.getMD5CodeHex(bodyData);
			byte[] headData = this.getRequestHead(bodyMd5Sum);
			// 将httpHead和body组装成新的byte
			if (null == bodyData)
			{
				return headData;
			} else
			{
				byte[] requestData = new byte[headData.length + bodyData.length];
				System.arraycopy(headData, 0, requestData, 0, headData.length);
				System.arraycopy(bodyData, 0, requestData, headData.length, bodyData.length);
				return requestData;
			}
		} else
		{
			byte[] headData = this.getHttpRequestData();
			// 将httpHead和body组装成新的byte
			if (null == bodyData)
			{
				return headData;
			} else
			{
				byte[] requestData = new byte[headData.length + bodyData.length];
				System.arraycopy(headData, 0, requestData, 0, headData.length);
				System.arraycopy(bodyData, 0, requestData, headData.length, bodyData.length);
				return requestData;
			}
		}

	}
	/**
	 * Header only; bytes 38-41 keep whatever an earlier call left there.
	 */
	public byte[] getHttpRequestData()
	{
		return this.getRequestHead(null);
	}
	/**
	 * The body is transformed before hashing; for example a 10-byte transformed body gives a
	 * 74-byte request, 64 header bytes then the body.
	 */
	public byte[] getHttpRequestData(byte[] body)
	{
		body = getRequestEncryptBody(body);
		String bodyMd5Sum = Md5.getMD5CodeHex(body);
		byte[] headData = this.getRequestHead(bodyMd5Sum);
		// 将httpHead和body组装成新的byte
		if (null == body)
		{
			return headData;
		} else
		{
			byte[] requestData = new byte[headData.length + body.length];
			System.arraycopy(headData, 0, requestData, 0, headData.length);
			System.arraycopy(body, 0, requestData, headData.length, body.length);
			return requestData;
		}

	}

	/**
	 * Entries are copied in the HashMap's iteration order; a JSON or encoding exception is printed
	 * and gives null.
	 */
	private byte[] getBodyDataByMap(HashMap<String, String> mapParam)
	{
		if (mapParam == null || mapParam.isEmpty())
		{
			return null;
		}

		try
		{
			JSONObject jobMap = new JSONObject();
			Set<Map.Entry<String, String>> tmp = mapParam.entrySet();
			Object[] objs = tmp.toArray();
			for (int i = 0; i < objs.length; i++)
			{
				Map.Entry<String, String> p = (Map.Entry<String, String>) objs[i];
				jobMap.put(p.getKey(), p.getValue());
			}
			String jsonStr = jobMap.toString();
			if (jsonStr.length() > 0)
			{
				return jsonStr.getBytes("utf-8");
			} else
			{
				return null;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The DESede key object is built for every nonzero type; on any exception, or for a type
	 * outside 0-4, the input bytes are returned unchanged.
	 */
	public byte[] getRequestEncryptBody(byte[] body)
	{
		if (encryptType == 0)
		{
			return body;
		}
		try
		{
			DESede des = new DESede(Util.getDesKey());

			if (encryptType == 1) // GZIP
			{
				body = Util.getGZIPData(body);
			} else if (encryptType == 2) // des_key
			{
				body = des.encrypt(body);
			} else if (encryptType == 3) // GZIP,des_key
			{
				body = des.encrypt(Util.getGZIPData(body));
			}else if (encryptType == 4) // RSA
			{
				body = Util.getRSAData(body,ctx);
			}
		} catch (InvalidKeyException e)
		{
			e.printStackTrace();
		} catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} catch (BadPaddingException e)
		{
			e.printStackTrace();
		} catch (IllegalBlockSizeException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return body;
	}
	
	/**
	 * getRandom must run before getMD5CheckCode, because the offset it stores in byte 37 picks
	 * which four digest characters are copied.
	 */
	public byte[] getRequestHead(String bodyMd5Sum)
	{
		String sessionId = this.getSessionId();
		this.setSessionId(sessionId);
		this.setVerson(Constant.VERSON);
		this.setEncryptType(encryptType);
		this.setAct(act);
		int random = this.getRandom();
		this.getMD5CheckCode(bodyMd5Sum, random);
		setAppId();
		return httpHeadData;
	}

	/**
	 * Uses the login session id once logged in, otherwise the temporary one.
	 */
	private String getSessionId()
	{
		if (ConstantParam.isLogin)
		{
			return ConstantParam.sessionId;
		} else
		{
			return ConstantParam.tempSessionId;
		}
	}

	/**
	 * Copies the id's default-charset bytes starting at offset 0; the fields written after it
	 * start at offset 32.
	 */
	private void setSessionId(String sessionId)
	{
		if (sessionId != null)
		{
			byte[] sid_byte = sessionId.getBytes();
			System.arraycopy(sid_byte, 0, httpHeadData, 0, sid_byte.length);
		}

	}

	private void setVerson(short verson)
	{
		byte[] verson_byte = FormatTransfer.toLH(verson);
		httpHeadData[32] = verson_byte[0];
		httpHeadData[33] = verson_byte[1];
	}

	private void setEncryptType(byte encryptType)
	{
		// -1 leaves byte 34 as it was.
		if (encryptType != -1)
		{
			httpHeadData[34] = encryptType;
		}
	}

	private void setAct(short act)
	{
		byte[] act_byte = FormatTransfer.toLH(act);
		httpHeadData[35] = act_byte[0];
		httpHeadData[36] = act_byte[1];
	}

	private int getRandom()
	{
		// Offset from 0 to 28, so the four characters taken from a 32-character hex digest always
		// fit; 28 selects characters 28-31.
		int i = (int) (Math.random() * 29);
		httpHeadData[37] = (byte) i;
		return i;
	}

	private void getMD5CheckCode(String bodyMd5Sum, int i)
	{
		if (bodyMd5Sum == null)
			return;
		int bodyLen = bodyMd5Sum.length();
		// For example i = 5 copies characters 5-8 of the hex digest into bytes 38-41.
		if (bodyLen >= i + 4)
		{
			byte[] md5_byte = bodyMd5Sum.substring(i, i + 4).getBytes();
			System.arraycopy(md5_byte, 0, httpHeadData, 38, 4);
		}
	}

	private void setAppId()
	{
		// The app id takes four header bytes, 42-45.
		byte[] appId_byte = FormatTransfer.toLH(ConstantParam.appId);
		httpHeadData[42] = appId_byte[0];
		httpHeadData[43] = appId_byte[1];
		httpHeadData[44] = appId_byte[2];
		httpHeadData[45] = appId_byte[3];
	}
}
