/*
 * Builds paths under the external storage root and makes sure a requested directory exists.
 */
package com.nd.he.box.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储路径
 */
public class SDCardUtils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 外部存储下的目录（如 "/HeBox/Image/"），不存在时创建，返回的路径以 "/" 结尾
     */
    public static String getDirPath(String dir) {
        String path = getSDCardPath() + dir;
        // Example: "/HeBox/Image" becomes the storage root plus "/HeBox/Image/", so callers can
        // append file names directly.
        if (!path.endsWith("/")) {
            path += "/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
