/*
 * Reads device identifiers: a device id with a MAC fallback, the IMSI, the Android id, and the
 * OAID through an identifier library loaded by reflection. The synchronous getters catch
 * exceptions and return an empty string or whatever the platform call returned, instead of
 * throwing. getDeviceOAID delivers its result later through the callback, by way of
 * OAIDProxyInvoke, or at once through onFailed when a class is missing or setup throws.
 */
package com.lh.cn;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 获取设备id / imsi
 */

public class PhoneUtils {
    private static final String TAG = PhoneUtils.class.getSimpleName();

    /**
     * 获取设备id
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            // Any exception, including a refused permission, leaves deviceId empty, so the MAC
            // fallback is used.
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception ex) {
        }

        // 无设备id时使用mac地址
        if (TextUtils.isEmpty(deviceId)) {
            // If no MAC can be read either, the empty string from getMac is returned.
            deviceId = getMac(context);
        }

        return deviceId;
    }

    /**
     * 获取设备mac
     * @param context
     * @return
     */
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager makes this throw, and the catch turns that into an empty string.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * 获取手机的imsi码
     *
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service or a refused permission throws into the catch and gives an empty
            // string.
            return tm.getSubscriberId();
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * 获取android id
     *
     * @return
     */
    public static String getAndroidId(Activity context) {
        return Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);

    }






    /**
     * 获取oaid
     *
     * @param context
     * @param callback
     */
    public static void getDeviceOAID(Context context, OAIDProxyInvoke.InvokeCallback callback) {
        try {
            // Class.forName throws when the library is not packaged, and the catch reports that
            // through onFailed.
            Class helper = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (helper != null) {
                Method JLibrary_InitEntry = helper.getDeclaredMethod("InitEntry", Context.class);
                if (JLibrary_InitEntry != null) {
                    JLibrary_InitEntry.setAccessible(true);
                    // InitEntry is static, so it is invoked with a null target; it runs before the
                    // MdidSdk classes are loaded below.
                    JLibrary_InitEntry.invoke(null, context);

                    Class mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdk");
                    Class iIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                    if (mdidSdkClass != null && iIdentifierListenerClass != null) {
                        OAIDProxyInvoke proxyInvoke = new OAIDProxyInvoke(callback);
                        //动态代理监听oaid回调
                        Object proxy = Proxy.newProxyInstance(iIdentifierListenerClass.getClassLoader(), new Class[]{iIdentifierListenerClass}, proxyInvoke);
                        //获取SDK初始化函数
                        Method mdidInitMethod = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, iIdentifierListenerClass);
                        if (mdidInitMethod != null) {
                            //匿名初始化MdidSdk实例
                            mdidInitMethod.setAccessible(true);
                            // A new MdidSdk instance is made on each call; the identifier arrives
                            // through the proxy, not through this call's return value.
                            mdidInitMethod.invoke(mdidSdkClass.newInstance(), context, proxy);
                        } else {
                            Log.e(TAG, "InitSdk is unfound!");
                            callback.onFailed("InitSdk is unfound!");
                        }
                    } else {
                        Log.e(TAG, "com.bun.miitmdid.core.MdidSdk is unfound!");
                        callback.onFailed("com.bun.miitmdid.core.MdidSdk is unfound!");
                    }
                } else {
                    callback.onFailed("com.bun.miitmdid.core.JLibrary.InitEntry() is unfound!");
                }
            } else {
                callback.onFailed("com.bun.miitmdid.core.JLibrary is unfound!");
            }
        } catch (Throwable t) {
            Log.e(TAG, "init oaid err:" + t.getMessage());
            callback.onFailed("init oaid err:" + t.getMessage());
            t.printStackTrace();
        }
    }
}
