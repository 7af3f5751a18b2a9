/*
 * Packs a Token into bytes and back. boxToken joins appid, appKey and session with ';', appends
 * deskey as lowercase hex, then byteEncode inverts every byte and hex-encodes the result.
 * unboxToken reverses these steps through byteDecode and a split on ';'. appKey and session must
 * not contain ';', or the fields shift on decode.
 */
package com.nd.commplatform.util;

public class ParamCoder {
	
	private static char[]	hexChar = new char[] {
		'0', '1', '2', '3',
		'4', '5', '6', '7',
		'8', '9', 'a', 'b',
		'c', 'd', 'e', 'f'
	};
	
	private static final String splitChar = ";";
	
	/** 需要编码、解码的令牌参数 */
	public static class Token {
		public int		appid;
		public String	appKey;
		public String	session;
		public byte[]	deskey;
	}
	
	public static byte[] boxToken(Token token) {
		StringBuilder  str = new StringBuilder();
		str.append(token.appid).append(ParamCoder.splitChar)
				.append(token.appKey).append(ParamCoder.splitChar)
				.append(token.session).append(ParamCoder.splitChar);
		for (int i=0; i<token.deskey.length; ++i) {
			// Each byte becomes two hex digits; for example, -1 gives "ff" and 10 gives "0a".
			str.append(String.format("%02x",  token.deskey[i]));
		}
		return byteEncode(str.toString()).getBytes();
	}
	
	public static Token unboxToken(byte[] bytes) {
	    String tokenStr = new String(bytes);
	    tokenStr = byteDecode(tokenStr);
		String[] s = tokenStr.split(ParamCoder.splitChar);
		Token t = new Token();
		// If deskey is empty, the string ends in ';' and split drops the trailing empty field. In
		// that case s[3] throws ArrayIndexOutOfBoundsException.
		t.appid = Integer.parseInt(s[0]);
		t.appKey = s[1];
		t.session = s[2];
		t.deskey = hex2byte(s[3]);
		return t;
	}
	
	/** 用简单的硬编码方法编码 */
	public static String byteEncode(String str) {
		if (str == null)
			return null;
		
		byte[]  bytes = str.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			// Takes the bitwise NOT of each byte; for example, 0x41 becomes 0xBE. Applying it
			// twice restores the byte, which is how byteDecode undoes it.
			bytes[i] = (byte)(~bytes[i]);
		}
		return byte2hex(bytes);
	}
	
	/**
	 * Reads two characters per output byte. Odd length throws IllegalArgumentException, and
	 * non-hex characters make parseInt throw NumberFormatException.
	 */
	private static byte[] hex2byte(String hex) throws IllegalArgumentException {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException ();
		}
		char[] arr = hex.toCharArray ();
		byte[] b = new byte[hex.length() / 2];
	
		// i advances once in the body and once in the header, so each pass consumes two characters
		// while j moves by one.
		for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
			String swap = "" + arr[i++] + arr[i];
	
			int value = Integer.parseInt (swap, 16);
			// byteValue keeps the low 8 bits, so "be" (190) is stored as -66.
			b[j] =  (new Integer (value)).byteValue ();
		}
		return b;
	}
	
	private static String byte2hex(byte[] bytes) {
		StringBuilder final_hex = new StringBuilder(bytes.length * 2);
		for (int i=0; i<bytes.length; ++i) {
			// Masking with 0xf0 before the unsigned shift avoids sign extension of negative bytes.
			// For example, (byte)0xBE yields 'b' and then 'e'.
			final_hex.append(hexChar[(bytes[i] & 0xf0) >>> 4]);
			final_hex.append(hexChar[bytes[i] & 0x0f]);
		}
		return final_hex.toString();
	}
	
	private static String byteDecode(String str) {
		byte[]  bytes = hex2byte(str);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte)(~bytes[i]);
		}
		return new String(bytes);
	}
	
}
