/*
 * Encoding uses NO_WRAP, so the output is a single line; decoding uses the platform's DEFAULT
 * flags.
 */
package com.lh.cn.net.util;

/**
 * Base64 without line breaks.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String input) {
        return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
    }
}
