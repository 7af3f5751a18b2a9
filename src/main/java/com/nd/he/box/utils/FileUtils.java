/*
 * Reads a whole text file under the external storage root into a String. It returns "" when the
 * file is absent or cannot be read.
 */
package com.nd.he.box.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 读外部存储根目录下的文本文件（UTF-8），文件不存在或读取失败时返回空串
     */
    public static String readFile(String fileName) {
        File file = new File(SDCardUtils.getSDCardPath(), fileName);
        // isFile is false both for missing paths and for directories, so both yield "".
        if (!file.isFile()) {
            return "";
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            // Bytes are collected first and decoded once at the end, so UTF-8 characters split
            // across 1024-byte reads stay intact.
            while ((len = is.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path; an error while closing is ignored because the
            // content has already been read.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
