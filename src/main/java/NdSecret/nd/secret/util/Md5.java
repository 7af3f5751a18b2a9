/*
 * Computes the MD5 digest of raw bytes, either as a byte array or, through Hex.byte2hex, as hex
 * text.
 */
package NdSecret.nd.secret.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	public static byte[] getMD5Code(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return md.digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A missing MD5 provider gives null here, and getMD5CodeHex passes that null on.
			return null;
		}
	}

	/**
	 * 32 lowercase hex chars, or null.
	 */
	public static String getMD5CodeHex(byte[] bytes) {
		byte[] code = getMD5Code(bytes);
		if (code != null)
			return Hex.byte2hex(code);
		return null;
	}
}
