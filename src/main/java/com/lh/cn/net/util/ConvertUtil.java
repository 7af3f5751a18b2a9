package com.lh.cn.net.util;

/**
 * Numbers of the packets in network order (high byte first), and hex text.
 */
public class ConvertUtil {

    /**
     * The low len bytes of value, high byte first.
     */
    public static byte[] toByte(long value, int len) {
        byte[] b = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            b[i] = (byte) (value & 0xff);
            value >>= 8;
        }
        return b;
    }

    public static int toInt(byte[] b) {
        return (int) toLong(b);
    }

    public static long toLong(byte[] b) {
        long value = 0;
        for (int i = 0; i < b.length; i++)
            value = value << 8 | (b[i] & 0xff);
        return value;
    }

    /**
     * Two uppercase hex chars per byte.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX.charAt((b[i] & 0xf0) >>> 4));
            sb.append(HEX.charAt(b[i] & 0x0f));
        }
        return sb.toString();
    }

    /**
     * Hex text of either case to bytes; an odd length or a non-hex char throws IllegalArgumentException.
     */
    public static byte[] toByteFromHexString(String hex) {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException();
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return b;
    }

    private static final String HEX = "0123456789ABCDEF";
}
