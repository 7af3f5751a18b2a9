/*
 * Computes MD5 digests: getMD5 encodes the string as UTF-8, then getMD5CodeHex hashes the bytes
 * and formats them with Hex.byte2hex as 32 lowercase hex characters. Each step returns null if its
 * checked exception occurs.
 */
package com.lh.cn.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	public static byte[] getMD5Code(byte[] bytes) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(bytes, 0, bytes.length);
			return md.digest();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getMD5CodeHex(byte[] bytes) {
		byte[] code = getMD5Code(bytes);
		if (code != null)
			return Hex.byte2hex(code);
		return null;
	}

	public static String getMD5(String str) {
		try {
			return getMD5CodeHex(str.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
