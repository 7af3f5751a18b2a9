/*
 * Binds three native functions from the NdSafe library, which the static initializer loads when
 * the class is first used; CustomDexClassLoader calls findClass for classes missing from its dex
 * path.
 */
package com.nd.paysdk.utils;

import android.content.Context;

/**
 * SO库初始化、类加载等辅助类
 *
 */
public class NdSafe {
    static {
        System.loadLibrary("NdSafe");
    }

    /**
     * 初始化NdSafe
     */
    public static native int init(Context context);

    /**
     * 加载本地库
     *
     * @param libName so库名称(不带so后缀名，不带路径)
     */
    public static native int loadLib(Context context, String libName);

    /**
     * 通过名称在内存Dex中查找类
     *
     * @return 查找到的Class对象，null表示未找到
     */
    public static native Class<?> findClass(String className);
}
