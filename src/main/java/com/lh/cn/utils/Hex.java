/*
 * Converts between hexadecimal strings and byte arrays. byte2hex writes two lowercase digits per
 * byte, and hex2byte reads two characters per byte in either case.
 */
package com.lh.cn.utils;

public class Hex {

	public static byte[] hex2byte(String hex) throws IllegalArgumentException {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException();
		} else {
			char[] arr = hex.toCharArray();
			byte[] b = new byte[hex.length() / 2];
			int i = 0;
			// i advances twice per pass, inside the body. For example, "ff" parses to 255 and
			// byteValue gives -1, while a non-hex pair throws NumberFormatException.
			for (int j = 0, l = hex.length(); i < l; ++j) {
				String swap = "" + arr[i++] + arr[i++];
				int byteint = Integer.parseInt(swap, 16) & 0xFF;
				b[j] = new Integer(byteint).byteValue();
			}
			return b;
		}
	}

	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
			sb.append(hexChar[(b[i] & 0x0f)]);
		}
		return sb.toString();
	}

	private static char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
}
