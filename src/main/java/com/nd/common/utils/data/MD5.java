package com.nd.common.utils.data;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex chars, or null if MD5 is not available.
     */
    public static String getMd5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
