/*
 * Builds a registration request whose body and signature carry the user's fields after DES
 * encryption with ConstantParam.des_key. Each setter encrypts its value at once, so the fields
 * hold cipher text rather than what the caller passed. getBusiness lays out the encrypted strings
 * as length-prefixed fields with fixed zero fields between them, and getSignatureBusiness joins
 * the same strings with des_key. All six setters must be called before req, because getBusiness
 * calls length() on each field; a missing one throws, and getData then reports failure.
 */
package com.lh.cn.net.request;

import android.content.Context;

import com.lh.cn.net.Constant;
import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.NdCallbackListener;
import com.lh.cn.net.response.ResponseRegister;
import com.lh.cn.net.util.CipherUtil;
import com.lh.cn.net.util.ConvertUtil;
import com.lh.cn.net.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.MessageFormat;

public class RequestRegister extends
		RequestCommonBase<ResponseRegister> {

	private String userName;
	private String password;
	private String passwordConfirm;
	private String realName;
	private String identity;
	private String verifyCode;

	public RequestRegister(Context context, NdCallbackListener<ResponseRegister> callback) {

		super(Constant.REQUEST_REGISTER, DateUtil.getCurrentDateStamp(),ConstantParam.session_id, Constant.REG_PLAT,
				1, context, callback);
	}

	@Override
	protected ResponseRegister initResponse() {
		return new ResponseRegister(ctx);
	}

	/**
	 * Layout: name type 2 bytes and reserved 2 bytes. Next come the user name, password,
	 * confirmation, real name and identity, each as a 2-byte length plus UTF-8 bytes. Sex, email
	 * and mobile follow as 2 zero bytes each, and the verify code ends the body as a length plus
	 * bytes.
	 */
	@Override
	protected byte[] getBusiness() {
		byte[] userNameLen = null;
		byte[] userNameBytes = null;
		byte[] pwdLen = null;
		byte[] pwdBytes = null;
		byte[] pwdConLen = null;
		byte[] pConfirmPwdBytes = null;

		byte[] realNameLen = null;
		byte[] realNameBytes = null;
		byte[] identityLen = null;
		byte[] identityBytes = null;

		byte[] verifyCodeLen = null;
		byte[] verifyCodeBytes = null;

		byte[] nameTypeBytes = ConvertUtil.toByte(0,2);
		byte[] reserved01Bytes = ConvertUtil.toByte(0,2);
		// Each length field holds String.length(), the char count, while the bytes that follow are
		// UTF-8 encoded.
		userNameLen = ConvertUtil.toByte(userName.length(), 2);
		try {
			userNameBytes = userName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e2) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the null arrays are replaced with empty ones below.
			e2.printStackTrace();
		}
		pwdLen = ConvertUtil.toByte(password.length(), 2);
		try {
			pwdBytes = password.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		pwdConLen = ConvertUtil.toByte(passwordConfirm.length(), 2);
		try {
			pConfirmPwdBytes = passwordConfirm.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		realNameLen = ConvertUtil.toByte(realName.length(), 2);
		try {
			realNameBytes = realName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		identityLen = ConvertUtil.toByte(identity.length(), 2);
		try {
			identityBytes = identity.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		byte[] sex = ConvertUtil.toByte(0,2);
		byte[] email = ConvertUtil.toByte(0,2);
		byte[] mobile = ConvertUtil.toByte(0,2);

		verifyCodeLen = ConvertUtil.toByte(verifyCode.length(), 2);
		try {
			verifyCodeBytes = verifyCode.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 计算总长度
		int size = 0;
		userNameBytes = (userNameBytes == null) ? new byte[0]
				: userNameBytes;
		pwdBytes = (pwdBytes == null) ? new byte[0] : pwdBytes;
		pConfirmPwdBytes = (pConfirmPwdBytes == null) ? new byte[0]
				: pConfirmPwdBytes;
		realNameBytes = (realNameBytes == null) ? new byte[0] : realNameBytes;
		identityBytes = (identityBytes == null) ? new byte[0] : identityBytes;
		verifyCodeBytes = (verifyCodeBytes == null) ? new byte[0]
				: verifyCodeBytes;

		// The fixed parts add up to 22 bytes: 4 leading bytes, five 2-byte length fields, 6 bytes
		// for sex, email and mobile, and 2 for the code length. Six 16-byte strings would
		// therefore give 22 + 96 = 118.
		size = nameTypeBytes.length
				+ reserved01Bytes.length
				+ userNameLen.length
				+ userNameBytes.length
				+ pwdLen.length
				+ pwdBytes.length
				+ pwdConLen.length
				+ pConfirmPwdBytes.length
				+ realNameLen.length
				+ realNameBytes.length
				+ identityLen.length
				+ identityBytes.length
				+ sex.length
				+ email.length
				+ mobile.length
				+ verifyCodeLen.length
				+ verifyCodeBytes.length;

		byte[] businessBytes = new byte[size];
		int start = 0;

		// 称呼类型 2
		System.arraycopy(nameTypeBytes, 0, businessBytes, start,
				nameTypeBytes.length);
		start += nameTypeBytes.length;

		// 保留域 2
		System.arraycopy(reserved01Bytes, 0, businessBytes, start,
				reserved01Bytes.length);
		start += reserved01Bytes.length;

		System.arraycopy(userNameLen, 0, businessBytes, start,
				userNameLen.length);
		start += userNameLen.length;
		System.arraycopy(userNameBytes, 0, businessBytes, start,
				userNameBytes.length);
		start += userNameBytes.length;

		System.arraycopy(pwdLen, 0, businessBytes, start, pwdLen.length);
		start += pwdLen.length;
		System.arraycopy(pwdBytes, 0, businessBytes, start, pwdBytes.length);
		start += pwdBytes.length;

		System.arraycopy(pwdConLen, 0, businessBytes, start, pwdConLen.length);
		start += pwdConLen.length;
		System.arraycopy(pConfirmPwdBytes, 0, businessBytes, start,
				pConfirmPwdBytes.length);
		start += pConfirmPwdBytes.length;

		System.arraycopy(realNameLen, 0, businessBytes, start,
				realNameLen.length);
		start += realNameLen.length;
		System.arraycopy(realNameBytes, 0, businessBytes, start,
				realNameBytes.length);
		start += realNameBytes.length;
		System.arraycopy(identityLen, 0, businessBytes, start,
				identityLen.length);
		start += identityLen.length;
		System.arraycopy(identityBytes, 0, businessBytes, start,
				identityBytes.length);
		start += identityBytes.length;

		// sex 2
		System.arraycopy(sex, 0, businessBytes, start, sex.length);
		start += sex.length;

		// email 2
		System.arraycopy(email, 0, businessBytes, start, email.length);
		start += email.length;

		// mobile 2
		System.arraycopy(mobile, 0, businessBytes, start, mobile.length);
		start += mobile.length;

		System.arraycopy(verifyCodeLen, 0, businessBytes, start,
				verifyCodeLen.length);
		start += verifyCodeLen.length;
		System.arraycopy(verifyCodeBytes, 0, businessBytes, start,
				verifyCodeBytes.length);
		start += verifyCodeBytes.length;

		return businessBytes;
	}

	@Override
	protected String getSignatureBusiness() {
		// Eleven parts in order: an empty name type, the five encrypted strings, empty sex and
		// email, "0" for mobile, the verify code and des_key. The body carries zero bytes for the
		// same three absent fields.
		return MessageFormat.format(
				"{0}{1}{2}{3}{4}{5}{6}{7}{8}{9}{10}", String.valueOf(""),
				String.valueOf(userName), password, passwordConfirm,
				String.valueOf(realName), String.valueOf(identity), "",// 无sex
				"",// 无email
				"0",// 无mobile
				verifyCode, ConstantParam.des_key);
	}

	public void setUserName(String un){
		// A fixed prefix is joined to the name before encryption, so the stored value is the
		// cipher text of prefix plus name.
		userName = CipherUtil.desEncrypt("xunisdkuser"+un, ConstantParam.des_key);
	}
	public void setPassword(String pwd){
		password = CipherUtil.desEncrypt(pwd,ConstantParam.des_key);
	}
	public void setPasswordConfirm(String pwc){
		passwordConfirm = CipherUtil.desEncrypt(pwc,ConstantParam.des_key);
	}
	public void setRealName(String rn){
		// Only the real name passes an explicit charset, GBK; the other setters use the
		// two-argument desEncrypt.
		realName = CipherUtil.desEncrypt(rn, ConstantParam.des_key, Charset.forName("GBK"));
	}
	public void setIdentity(String idn){
		identity = CipherUtil.desEncrypt(idn, ConstantParam.des_key);
	}
	public void setVerifyCode(String vc){
		verifyCode = CipherUtil.desEncrypt(vc, ConstantParam.des_key);
	}
}
