/*
 * Describes one error report: the throwable or a saved trace file, the error type, and device and
 * app details. saveThrowableFile writes the trace to a text file. After that, addData reads the
 * report body from the file instead of the throwable, and deleteThrowableFile removes the file. A
 * context must be set first, since addData passes it on and saveThrowableFile calls methods on it
 * directly.
 */
package com.nd.analytics.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.nd.analytics.constant.Constant;
import com.nd.common.utils.NetUtils;
import com.nd.common.utils.device.DeviceUtils;
import com.nd.common.utils.device.TelephoneUtil;
import com.nd.common.utils.io.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class ExceptionEntity extends BaseSingleEntity implements BaseEntity.ContextNecessary {
    private Throwable throwable;
    private String externalSdkVersion;
    private String file;
    private Context context;
    private int errorType;

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getExternalSdkVersion() {
        return externalSdkVersion;
    }

    public void setExternalSdkVersion(String externalSdkVersion) {
        this.externalSdkVersion = externalSdkVersion;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        // The time is sent as eventTime, because the base map carries no timestamp.
        map.put("eventTime", getTimestamp()); //事件触发时间
        map.put("errorType", errorType); //错误类型
        map.put("cpu", DeviceUtils.getCpuAbis()); //主控CPU架构
        map.put("networkMode", NetUtils.getNetworkState(context)); //网络模式

        map.put("sdkVersion", "1.1.0"); //SDK版本
        map.put("appVersion", TelephoneUtil.getVersionName(context)); //软件版本
        map.put("appPackageName", TelephoneUtil.getPackageName(context)); //安装包名

        map.put("deviceModel", DeviceUtils.getDeviceMode()); //设备型号
        map.put("systemName", "Android"); //操作系统
        map.put("systemVersion", DeviceUtils.getSystemVersion()); //操作系统版本
        map.put("externalSdkVersion", externalSdkVersion);

        // A saved file takes precedence over the in-memory throwable. With neither, no detail key
        // is added.
        if (TextUtils.isEmpty(file)) {
            if (throwable != null) {
                map.put("detail", throwableToString());
            }
        } else {
            map.put("detail", FileUtils.readFile(file));
        }
    }

    /**
     * Returns without writing when no throwable is set, because throwableToString then gives an
     * empty string.
     */
    public void saveThrowableFile() {

        String text = throwableToString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Falls back to the app's internal files directory when the external one is null.
        File dir = context.getExternalFilesDir("");

        if (dir == null) {
            dir = context.getFilesDir();
        }

        String name;
        // Any error type other than the three listed gets the exception_ prefix.
        switch (errorType) {
            case Constant.ERROR_TYPE_CRASH:
                name = "crash_";
                break;
            case Constant.ERROR_TYPE_ANR:
                name = "anr_";
                break;
            case Constant.ERROR_TYPE_STUCK:
                name = "stuck_";
                break;
            default:
                name = "exception_";
                break;
        }
        // For example, ERROR_TYPE_CRASH with timestamp 12345 gives "crash_12345.txt".
        name += String.valueOf(getTimestamp()) + ".txt";
        File file = FileUtils.getFile(dir, name);
        FileUtils.writeFile(file, text);
        // Records the absolute path, so a later addData reads the body from this file and
        // deleteThrowableFile can find it.
        setFile(file.getAbsolutePath());
    }

    /**
     * Does nothing when no path was set or FileUtils returns no file. The path field itself is
     * kept either way.
     */
    public void deleteThrowableFile() {
        if (!TextUtils.isEmpty(this.file)) {
            File fileError = FileUtils.getFile(this.file);
            if (fileError != null) {
                fileError.delete();
            }
        }
    }

    /**
     * Prints the throwable's stack trace, then walks getCause and prints each cause's trace in
     * turn into the same buffer. Returns an empty string when no throwable is set.
     */
    private String throwableToString() {
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);

            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            printWriter.close();
            return writer.toString();
        }
        return "";
    }
}
