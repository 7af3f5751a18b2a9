/*
 * Reads facts about the running app from PackageManager: manifest meta-data, version name and
 * code, package name, and an MD5 of the signing certificate. The version and signature lookups
 * share getPackageInfo, which turns a NameNotFoundException into null. Each caller then returns
 * its own fallback instead: "" for the name and the signature, 0 for the code. getAppMetaData
 * returns null when the key is absent or the lookup fails.
 */
package com.nd.common.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.nd.common.utils.data.MD5;

public class TelephoneUtil {

    /**
     * The manifest meta-data of the application under key as text (a number given there becomes its digits),
     * or null.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A value that is present but is not a string, such as an integer, comes back as its
            // String.valueOf text.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        // Only a missing package gives ""; a versionName left unset in the manifest is returned as
        // null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * MD5 (hex) of the first signing certificate, "" without one.
     */
    public static String signHashKey(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        // Only the first certificate is hashed, and any further signers are ignored.
        Signature signature = info.signatures[0];
        return MD5.getMd5String(signature.toCharsString());
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
