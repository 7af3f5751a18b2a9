/*
 * Answers connectivity questions through ConnectivityManager and WifiManager and reads the MAC
 * address by a route chosen from the API level. The availability, Wi-Fi and IP checks catch
 * exceptions and return false or an empty string. getMac feeds DeviceUtils, which hashes it into a
 * device id, and PropertiesUtils, which encrypts it.
 */
package com.nd.common.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.nd.common.utils.io.FileUtils;
import com.nd.common.utils.text.StringUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Title: 网络相关工具类 </br>
 */
public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception yields false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Reports isAvailable only; unlike isWifi, this does not require the network to be
                // connected.
                return ni != null && ni.isAvailable();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // True only for a connected active network of Wi-Fi type; a connected mobile
                // network gives false.
                return ni != null && ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI);
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 获取Mac地址
     *
     * @return Mac地址
     */
    public static String getMac(Context context) {
        // Below Marshmallow the WifiManager is asked; on Marshmallow exactly, sysfs files are
        // read; above it, network interfaces are scanned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacAddressFromWifiManager(context);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return getMacAddressFromFile();
        } else {
            return getMacAddressFromNetworkInterface();
        }
    }

    /**
     * 获得连接时所使用的ip地址
     */
    public static String getClientIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            // Returns "" when Wi-Fi is off rather than reading connection info. The int address is
            // converted by StringUtils.intToIp.
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                return "";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return StringUtils.intToIp(ipAddress);
        } catch (Exception e) {
        }

        return "";
    }

    private static String getMacAddressFromWifiManager(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            // Without ACCESS_WIFI_STATE granted to this process, "" is returned before any
            // WifiManager call.
            int result = context.checkPermission("android.permission.ACCESS_WIFI_STATE",
                    Process.myPid(), Process.myUid());
            if (result != PackageManager.PERMISSION_GRANTED || wifiManager == null) {
                return "";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getMacAddress();
        } catch (Throwable t) {
            return "";
        }
    }

    private static String getMacAddressFromFile() {
        // Paths are tried in order, and the first non-empty content is returned trimmed.
        final String[] wifiAddressFile = new String[]{
                "/sys/class/net/wlan0/address",
                "/sys/class/net/eth0/address",
                "/sys/devices/virtual/net/wlan0/address",
        };
        for (String path : wifiAddressFile) {
            String wifiAddress = FileUtils.readFile(path);
            // Content is trimmed so trailing whitespace such as a newline is not part of the
            // address, and an all-whitespace file counts as empty.
            wifiAddress = wifiAddress == null ? null : wifiAddress.trim();
            if (!TextUtils.isEmpty(wifiAddress)) {
                return wifiAddress;
            }
        }
        return "";
    }

    private static String getMacAddressFromNetworkInterface() {
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            while (nilist.hasMoreElements()) {
                NetworkInterface ni = nilist.nextElement();
                // Only wlan0 or eth0 are considered, and the first of them in enumeration order
                // decides the result.
                if (!"wlan0".equals(ni.getName()) && !"eth0".equals(ni.getName())) {
                    continue;
                }
                byte[] macAddress = ni.getHardwareAddress();
                if (macAddress == null || macAddress.length == 0) {
                    // Here null, not "", is returned, so getMac can yield null.
                    return null;
                }
                StringBuilder macBuffer = new StringBuilder();
                for (byte n : macAddress) {
                    // Each byte becomes two hex digits and a colon, with negative bytes printed
                    // unsigned; the trailing colon is then removed and the text lowercased, e.g.
                    // bytes 0x02, 0xAB give "02:ab".
                    macBuffer.append(String.format("%02X:", n));
                }
                if (macBuffer.length() > 0) {
                    macBuffer.deleteCharAt(macBuffer.length() - 1);
                }
                return macBuffer.toString().toLowerCase(Locale.getDefault());
            }
        } catch (Throwable t) {
            return "";
        }
        // Reached when no wlan0 or eth0 interface is found.
        return "";
    }
}
