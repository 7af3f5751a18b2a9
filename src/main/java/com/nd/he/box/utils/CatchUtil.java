/*
 * Empties the app's internal and external cache directories recursively while keeping the
 * directories themselves. It is reached through a lazily created, synchronized singleton.
 */
package com.nd.he.box.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理：应用内部与外部缓存目录（图片缓存也在其中）
 */
public class CatchUtil {

    private static CatchUtil instance;

    public static synchronized CatchUtil getInstance() {
        if (instance == null) {
            instance = new CatchUtil();
        }
        return instance;
    }

    public void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteChildren skips null.
        deleteChildren(context.getExternalCacheDir());
    }

    private void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a directory that
                // still has entries.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
