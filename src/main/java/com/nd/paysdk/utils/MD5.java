/*
 * Turns a string into its MD5 digest as hex text.
 */
package com.nd.paysdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * UTF-8字符串的MD5，小写十六进制
     */
    public static String GetMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte d : digest) {
                // %02x keeps the leading zero, so the byte 0x0A gives "0a" and the result is
                // always 32 chars.
                b.append(String.format("%02x", d & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // This never returns null: a missing MD5 or UTF-8 becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
