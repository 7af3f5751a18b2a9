/*
 * Chooses how an HTTP connection is opened from the current Android network state, and reports
 * that state in several forms. getAvailableNetwork and isProxy check Wi-Fi first and then mobile.
 * Only a connected mobile network leads to connection(), which routes through the system default
 * HTTP proxy when one is set. getAvailableNetworkType, getNetMode and getCurrentApnInUse describe
 * the network as a type label with an IP, as a numeric mode, or as the active network's extra
 * info. The APN helpers read the telephony carriers provider: the preferred row's _id selects a
 * full row, which can then become an HTTP Proxy.
 */
package com.nd.net.netengine;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;

public class NetChoose {
    private static final String PREFERRED_APN_URI = "content://telephony/carriers/preferapn";
    /**
     * The whole carriers table, which getAPN queries by _id; PREFERAPN_URI yields only the
     * preferred APN row.
     */
    private static Uri uri = Uri.parse("content://telephony/carriers");
    private static final Uri PREFERAPN_URI = Uri.parse(PREFERRED_APN_URI);

    /**
     * Returns the _id of the first preferred-APN row as a string, or null when the provider
     * returns no rows; getAPN uses it as the row key.
     */
    private static String getSelectedApnKey(Context context) {
        String key = null;
        Cursor cr = context.getContentResolver().query(PREFERAPN_URI, new String[]{"_id"}, null, null, null);
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            key = cr.getString(0);
        }
        cr.close();
        return key;
    }

    /**
     * Copies the preferred APN's row into an APN object. It returns null only when there is no
     * preferred key. When the key exists but no row has current, proxy and port all set, it
     * returns an APN with null strings and port 0.
     */
    private static APN getAPN(Context c) {
        // 取APN 编号
        String key = getSelectedApnKey(c);
        // 取全部APN信息所需要的字段
        String[] proj = new String[]{"_id,apn,type,proxy,port,current"};
        if (key == null) {
            return null;
        }

        // 按APN 编号读取，current、proxy、port 字段不能为空
        String where = "_id =" + key + " and ";
        Cursor cr = c
                .getContentResolver()
                .query(uri, proj,
                        where
                                + "  current<>'' and proxy<>'' and port<>'' and " +
                                " current is not null " +
                                " and proxy is not null and port is not null", null, null);
        APN entry = new APN();
        if (cr != null && cr.moveToNext()) {
            // 填充APN 对象
            entry.id = cr.getString(cr.getColumnIndex("_id"));
            entry.apn = cr.getString(cr.getColumnIndex("apn"));
            entry.type = cr.getString(cr.getColumnIndex("type"));
            entry.proxy = cr.getString(cr.getColumnIndex("proxy"));
            entry.port = cr.getInt(cr.getColumnIndex("port"));
            cr.close();
        }
        return entry;
    }

    /**
     * Returns null when there is no APN, when its apn or proxy is null, or when its port is not
     * positive. Example: proxy host h with port 8080 gives an HTTP proxy to h:8080.
     */
    private static Proxy getProxyFormAPN(Context context) {
        Proxy p = null;
        APN ap = getAPN(context);
        if (ap != null) {
            if (ap.apn != null && ap.proxy != null && ap.port > 0) {
                p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ap.proxy, ap.port));
            }
        }
        return p;
    }

    /**
     * Returns an HttpURLConnection for url that has not yet connected. Wi-Fi goes direct, a
     * connected mobile network goes through connection() and may use the system proxy, and every
     * other case also goes direct. Any exception, such as an IOException from openConnection, is
     * logged and turned into null, so callers must check for null.
     */
    public static HttpURLConnection getAvailableNetwork(final Context context, final URL url) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // WIFI
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked first, so when Wi-Fi and mobile are both connected the direct route
            // wins.
            if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable() && wifiNetworkInfo.isConnected()) {
                Log.d("net", "connect by wifi");
                return (HttpURLConnection) url.openConnection();
            }

            // 手机网
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable() && mobileNetworkInfo.isConnected()) {
                Log.d("net", "connect by mobile");
                return connection(context, url);
            } else {
                Log.d("net", "connect by other");
                return (HttpURLConnection) url.openConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("net", "connect errpr");
        }
        return null;
    }

    /**
     * True only when Wi-Fi is not connected, mobile is available and connected, and the system
     * reports a default proxy host. These are the same conditions under which getAvailableNetwork
     * ends up using a proxy through connection().
     */
    public static boolean isProxy(final Context context) {
        Log.d("net", " isProxy ");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable() && wifiNetworkInfo.isConnected()) {
            return false;
        } else {
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable() && mobileNetworkInfo.isConnected()) {
                return android.net.Proxy.getDefaultHost() != null;
            } else {
                return false;
            }
        }
    }

    /**
     * Opens url through an HTTP proxy built from the system default host and port when a host is
     * set; otherwise it opens url directly.
     */
    private static HttpURLConnection connection(Context context, URL url) throws IOException {
        getCurrentApnInUse(context);
        String proxyHost = android.net.Proxy.getDefaultHost();
        if (proxyHost != null) {
            // The system default proxy is an HTTP proxy, used for both http and https URLs.
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
            return (HttpURLConnection) url.openConnection(proxy);
        }
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Returns the active network's extra info in upper case. It returns "NO" when there is no
     * active network, when that network is unavailable or has no extra info, or when the lookup
     * throws. Example: extra info "internet" gives "INTERNET".
     */
    public static String getCurrentApnInUse(Context context) {
        String netType = "no";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getExtraInfo() != null) {
                netType = activeNetInfo.getExtraInfo();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return netType.toUpperCase();
    }

    /**
     * Turns an IPv4 address whose first octet is in the low byte, as WifiManager reports it, into
     * dotted form. Example: 0x0100A8C0 gives 192.168.0.1. The last term parses as (i >> 24) &
     * 0xFF, and the mask strips the sign bits that the arithmetic shift copies in for octets of
     * 128 and above.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns "" when Wi-Fi is switched off; otherwise it returns the dotted IPv4 address of the
     * current Wi-Fi connection.
     */
    private static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            return "";
        }
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * 获取第一个非回环的IPv4地址
     */
    public static String getIpAddress() {
        String tmpIpString = "";
        try {
            NetworkInterface nif;
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                nif = nis.nextElement();
                Enumeration<InetAddress> ias = nif.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        if (ia instanceof Inet4Address) {
                            return ia.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return tmpIpString;
    }

    /**
     * Fills the keys "TYPE" and "Ip". A connected Wi-Fi network gives "WIFI" with the Wi-Fi
     * address; otherwise the label is "3G" or "2G", chosen by isFastMobileNetwork, with
     * getIpAddress. An exception returns whatever entries were already put, possibly none.
     */
    public static HashMap<String, String> getAvailableNetworkType(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // WIFI
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable() && wifiNetworkInfo.isConnected()) {
                map.put("TYPE", "WIFI");
                map.put("Ip", getWifiIpAddress(context));
                return map;
            }

            // 手机网
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // LTE and the listed 3G families all report "3G" here; 2G technologies and
            // unrecognised types report "2G".
            if (isFastMobileNetwork(context)) {
                // 地址
                map.put("TYPE", "3G");
                map.put("Ip", getIpAddress());
                return map;
            } else {
                // 地址
                map.put("TYPE", "2G");
                map.put("Ip", getIpAddress());
                return map;
            }
        } catch (Exception e) {
        }
        return map;
    }


    /**
     * True for the EVDO, HSPA-family, UMTS, EHRPD and LTE radio types; false for 1xRTT, CDMA,
     * EDGE, GPRS, iDEN and unknown. Any type not listed falls to default and counts as slow.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * Encodes connectivity as a number. It gives 0 for a null context or for an active network
     * that is neither Wi-Fi nor mobile, 1 when there is no active network or it is not connected,
     * 10 for Wi-Fi and 30 for mobile. Example: a connected Ethernet network reaches the final
     * return and gives 0.
     */
    public static int getNetMode(Context context) {
        if (context == null) {
            return 0;
        } else {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mInternetNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mInternetNetworkInfo == null) {
                return 1;
            } else if (!mInternetNetworkInfo.isConnected()) {
                return 1;
            } else {
                int nType = mInternetNetworkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {    //wifi
                    return 10;
                } else {
                    if (nType == ConnectivityManager.TYPE_MOBILE) {     //mobile
                        return 30;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * One carriers-table row as read by getAPN; port stays 0 and the strings stay null when no row
     * matched.
     */
    private static class APN {
        String id;
        String apn;
        String type;
        String proxy;
        int port;
    }
}
