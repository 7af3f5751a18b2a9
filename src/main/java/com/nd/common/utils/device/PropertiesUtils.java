/*
 * Returns the device id, IMSI or MAC from DeviceUtils and NetworkUtils passed through
 * AESCoder.encrypt. If encryption throws, the unencrypted value is returned instead.
 */
package com.nd.common.utils.device;

import android.content.Context;

import com.nd.common.utils.data.AESCoder;

public class PropertiesUtils {

    /**
     * 获取经AES加密的设备唯一id.
     */
    public static String getAesUniqueId(Context context) {
        String source = DeviceUtils.getUniqueDeviceId(context);
        try {
            // Because of the fallback below, callers can receive either ciphertext or the plain id
            // and cannot tell which from the return alone.
            return AESCoder.encrypt(source);
        } catch (Exception e) {
        }

        return source;
    }

    /**
     * 获取经AES加密的IMSI.
     */
    public static String getAesImsi(Context context) {
        String source = DeviceUtils.getIMSI(context);
        try {
            return AESCoder.encrypt(source);
        } catch (Exception e) {
        }

        return source;
    }

    /**
     * 获取经AES加密的物理地址.
     */
    public static String getAesMac(Context context) {
        String source = NetworkUtils.getMac(context);
        try {
            return AESCoder.encrypt(source);
        } catch (Exception e) {
        }

        return source;
    }
}
