/*
 * Reads device, SIM and screen facts from Build, system services and system properties, and
 * derives a device id string. getUniqueDeviceId tries sources in a fixed order: telephony device
 * id, hardware serial, then (only when isEmulator is false) an MD5 of the MAC plus model and the
 * Android ID, and last a random UUID kept in SharedPreferences and in a file on external storage.
 * isEmulator combines system properties, Build fields, known device files and whether a light
 * sensor exists. getIMSI and getDeviceId check READ_PHONE_STATE first and return an empty string
 * without it or on any exception.
 */
package com.nd.common.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nd.common.utils.data.MD5;
import com.nd.common.utils.io.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Title: 获取设备相关的信息 </br>
 */
public class DeviceUtils {

    /**
     * 设备品牌厂商
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 主板信息
     */
    public static String deviceBoard() {
        return Build.BOARD;
    }

    /**
     * 固件版本
     */
    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 固件编号
     */
    public static String getFirmwareCode() {
        // Concatenating with "" turns the API level into its decimal text, e.g. 28 gives "28", not
        // a release name.
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * Android系统版本号. 如：5.0等
     */
    public static String getSystemVersion() {
        // Returns the same value as getFirmwareVersion.
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备型号
     */
    public static String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * 设备代号
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }


    /**
     * 手机架构信息 CPU指令集。
     */
    public static String getCpuAbis() {
        String cpuAbis = Build.CPU_ABI;
        // A null or blank primary ABI becomes "" so the concatenation below never produces "null".
        if (cpuAbis == null || cpuAbis.trim().length() == 0) {
            cpuAbis = "";
        }
        try {
            Class<?> buildClass = Build.class;
            // The field is looked up reflectively, so if it is absent the exception is swallowed
            // and only the primary ABI is returned.
            Field field = buildClass.getField("CPU_ABI2");
            // A static field is read with a null receiver; if its value is null, toString throws
            // and the catch keeps the primary ABI unchanged. Example: "armeabi-v7a" and "armeabi"
            // give "armeabi-v7a,armeabi".
            String cpuAbi2 = field.get(null).toString();
            if (cpuAbi2 == null || cpuAbi2.trim().length() == 0) {
                cpuAbi2 = null;
            }
            if (cpuAbi2 != null) {
                cpuAbis = cpuAbis + "," + cpuAbi2;
            }
        } catch (Exception e) {

        }
        return cpuAbis;
    }

    /**
     * 获取运营商SIM卡的MCC+MNC
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Unlike getSimCountryIso, this returns null rather than "" when the telephony service
            // is absent.
            return telephonyManager.getSimOperator();
        }
        return null;
    }

    /**
     * SIM卡国家代码
     */
    public static String getSimCountryIso(Context context) {
        String countryIso = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String tmSimCountryIso = telephonyManager.getSimCountryIso();
            if (tmSimCountryIso != null) {
                countryIso = tmSimCountryIso;
            }
        }
        return countryIso;
    }

    /**
     * 获取IMSI
     */
    public static String getIMSI(Context context) {
        if (context == null) {
            return "";
        }
        String subscriberId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Permission is checked for this process's own pid and uid, so a missing grant yields
            // "" instead of calling getSubscriberId.
            int state = context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid());
            if (state != PackageManager.PERMISSION_GRANTED || telephonyManager == null) {
                return subscriberId;
            }
            subscriberId = telephonyManager.getSubscriberId();
            if (subscriberId == null) {
                subscriberId = "";
            }
        } catch (Exception e) {
            //Ignored
        }
        return subscriberId;
    }

    /**
     * 获得屏幕分辨率。
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "*";
        }
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Width and height are swapped when needed so the smaller side always comes first, e.g. a
        // 1920 by 1080 landscape display gives "1080*1920". A missing window manager yields "*".
        if (height < width) {
            int temp = height;
            height = width;
            width = temp;
        }
        return width + "*" + height;
    }

    /**
     * 是否模拟器
     */
    public static boolean isEmulator(Context context) {
        //qemu属性
        try {
            // Any failure reading a property, such as the reflective lookup throwing, skips all
            // three property checks and falls through to the Build checks.
            boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
            boolean qemu22 = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");
            if (qemu22 || goldfish || sdk) {
                return true;
            }
        } catch (Exception e) {
        }
        // Build string heuristics; any single match is enough to report an emulator.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            return true;
        }
        //检查设备驱动信息
        final String[] knownGeneFiles = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace"
                , "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
        // The first of these paths that exists ends the check with true.
        for (String fileName : knownGeneFiles) {
            File geneceFile = new File(fileName);
            if (geneceFile.exists()) {
                return true;
            }
        }
        //传感器
        SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service or no default light sensor counts as an emulator, so a real
        // device without a light sensor also returns true.
        if (sensor == null) {
            return true;
        }
        Sensor lightSensor = sensor.getDefaultSensor(Sensor.TYPE_LIGHT);
        return lightSensor == null;
    }

    /**
     * 获取设备在标准下唯一id。
     */
    public static String getUniqueDeviceId(Context context) {
        String deviceId = "";
        String imei = getDeviceId(context);
        // The all-zero fifteen-digit value is treated the same as no device id.
        if (!TextUtils.isEmpty(imei) && !TextUtils.equals("000000000000000", imei)) {
            deviceId = imei;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getSerial();
        }
        // MAC and Android ID sources are tried only on devices not judged to be emulators;
        // emulators go straight from the serial to createUniqueId.
        if (TextUtils.isEmpty(deviceId) && !isEmulator(context)) {
            String macAddress = "";
            if (TextUtils.isEmpty(macAddress)) {
                String mac = NetworkUtils.getMac(context);
                // This fixed MAC value is rejected and leaves macAddress empty.
                if (!TextUtils.isEmpty(mac) && !TextUtils.equals("02:00:00:00:00:00", mac)) {
                    // The model string is appended before hashing, so the same MAC on different
                    // models yields different ids.
                    macAddress = MD5.getMd5String(mac + getDeviceMode());
                }
            }
            deviceId = macAddress;
            if (TextUtils.isEmpty(deviceId)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // One specific Android ID value is rejected; a null Android ID passes this test
                // but is still empty, so the fallback below catches it.
                if (!TextUtils.equals("9774d56d682e549c", androidId)) {
                    deviceId = androidId;
                }
            }
        }
        // Last resort: a persisted random UUID, so this method returns a non-empty id unless
        // storage reads and writes all fail.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = createUniqueId(context);
        }
        return deviceId;
    }

    /**
     * Uses reflection on the system properties class; a missing class or method throws to the
     * caller. The class object is passed as receiver because the invoked method is static.
     */
    public static String getSystemProperty(String key) throws Exception {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method getMethod = systemProperties.getMethod("get", String.class);
        return (String) getMethod.invoke(systemProperties, key);
    }

    /**
     * 生成唯一ID
     *
     * @param context 上下文
     * @return 唯一ID
     */
    private static String createUniqueId(Context context) {
        SharedPreferences deviceIdPreferences = context.getSharedPreferences("deviceInfo",
                Context.MODE_PRIVATE);
        // Preferences are checked first, then the external file, and a new UUID is generated only
        // when both are empty.
        String uuid = deviceIdPreferences.getString("unique_id", null);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // A value recovered from this file is returned without being copied back into preferences.
        File deviceIdFile = FileUtils.getFile(Environment.getExternalStorageDirectory(), "/nd_tool/device_id");
        if (deviceIdFile.exists()) {
            uuid = FileUtils.readFile(deviceIdFile);
        }
        if (TextUtils.isEmpty(uuid)) {
            // A new UUID is written to both the file and preferences so either can supply it on
            // later calls.
            uuid = UUID.randomUUID().toString();// 获取一个随机 的UUID
            FileUtils.writeFile(deviceIdFile, uuid);
            // commit writes synchronously before the id is returned.
            deviceIdPreferences.edit().putString("unique_id", uuid).commit();
        }
        return uuid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getDeviceId(Context context) {
        String imei = "";
        try {
            Object telephonyInfo = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return imei;
            }
            if (!(telephonyInfo instanceof TelephonyManager)) {
                return imei;
            }
            // Up to Oreo the plain device id is used; above it getImei(0), then getMeid(0), then
            // getDeviceId are tried in turn through reflection, all for slot 0.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                return ((TelephonyManager) telephonyInfo).getDeviceId();
            } else {
                Class clazz = Class.forName("android.telephony.TelephonyManager");
                Method methodImei = clazz.getMethod("getImei", int.class);
                imei = (String) methodImei.invoke(telephonyInfo, 0);
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
                Method methodMeid = clazz.getMethod("getMeid", int.class);
                imei = (String) methodMeid.invoke(telephonyInfo, 0);
                if (TextUtils.isEmpty(imei)) {
                    imei = ((TelephonyManager) telephonyInfo).getDeviceId();
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return imei;
    }

    @SuppressLint("MissingPermission")
    private static String getSerial() {
        String serial = "";
        // Below Gingerbread neither branch runs and the serial stays "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // getSerial can throw without the required permission; the reflective retry below
                // makes the same call, and any failure leaves "".
                serial = Build.getSerial();
            } catch (Throwable t) {
                try {
                    Method method = Build.class.getMethod("getSerial");
                    serial = (String) method.invoke(Build.class);
                } catch (Throwable t2) {
                    //ignore
                }
            }
        }
        // The literal "unknown" is mapped to "" so getUniqueDeviceId treats it as missing and
        // moves on.
        if (TextUtils.equals("unknown", serial)) {
            return "";
        }
        return serial;
    }
}
