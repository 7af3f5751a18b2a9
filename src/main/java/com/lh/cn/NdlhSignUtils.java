/*
 * MD5 helpers for strings and for app signing certificates. md5 hashes a string's UTF-8 bytes into
 * uppercase hex through toHex. getSign uses getRawSignature to fetch a package's certificates and
 * joins the lowercase hex MD5 of each one through getMessageDigest. The two hex routines both turn
 * 16 digest bytes into 32 characters but differ in letter case.
 */
package com.lh.cn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class NdlhSignUtils
{
    private static final String getMessageDigest(byte[] input)
    {
        // This lowercase table is why getSign's output differs in case from md5's.
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try
        {
            MessageDigest ex = MessageDigest.getInstance("MD5");
            ex.update(input);
            byte[] bytes = ex.digest();
            int length = bytes.length;
            char[] chars = new char[length * 2];
            int index = 0;
            for (int i = 0; i < length; ++i)
            {
                byte b = bytes[i];
                // The byte is sign-extended, but masking with 15 keeps only the nibble: for 0xAB
                // (-85), >>> 4 gives 0x0FFFFFFA, and & 15 gives 10, which is 'a'.
                chars[index++] = HEX_DIGITS[b >>> 4 & 15];
                chars[index++] = HEX_DIGITS[b & 15];
            }
            return new String(chars);
        } catch (Exception e)
        {
        }
        // Reached only if MD5 is unavailable, in which case null is returned.
        return null;
    }

    /**
     * Returns the 16 raw MD5 bytes of input, or null if hashing throws.
     */
    private static final byte[] getRawDigest(byte[] input)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            byte[] result = digest.digest();
            return result;
        } catch (Exception e)
        {
        }
        return null;
    }

    public static String md5(String str)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encoding explicitly as UTF-8 gives the same hash on any platform charset. A null str
            // throws inside the try, so the method returns "".
            byte[] bytes = digest.digest(str.getBytes("utf-8"));
            return toHex(bytes);
        } catch (Exception e)
        {
        }
        return "";
    }

    private static String toHex(byte[] bytes)
    {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++)
        {
            // Shift binds tighter than &, so this is 0xF & (b >> 4): for -85, b >> 4 is
            // 0xFFFFFFFA, the mask gives 10, which is 'A'.
            int high = 0xF & bytes[i] >> 4;
            builder.append(hexChars[high]);
            int low = 0xF & bytes[i];
            builder.append(hexChars[low]);
        }
        return builder.toString();
    }

    public static String getSign(Context context, String packageName)
    {
        Signature[] signatures = getRawSignature(context,
                packageName);
        // A missing package, an empty name or no certificates gives null rather than "".
        if ((signatures == null) || (signatures.length == 0))
        {
            return null;
        }
        String result = "";
        int length = signatures.length;
        for (int i = 0; i < length; i++)
        {
            Signature signature = signatures[i];
            String digest = getMessageDigest(signature.toByteArray());
            // Each certificate adds 32 characters, so a package with two certificates yields a
            // 64-character string.
            result = result + digest;
        }
        return result;
    }

    private static Signature[] getRawSignature(Context context,
                                               String packageName)
    {
        if ((packageName == null) || (packageName.length() == 0))
        {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
            // 64 = PackageManager.GET_SIGNATURES
            packageInfo = packageManager.getPackageInfo(packageName, 64);
            if (packageInfo == null)
            {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
        return packageInfo.signatures;
    }
}
