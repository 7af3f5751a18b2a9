/*
 * Application subclass that, on creation, initializes Utils and the network library's context
 * holder, stores the application context in a static field, and starts the X5 preload service.
 */
package com.nd.he.box.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jgg.rxretrofitlibrary.context.AppContextHolder;
import com.nd.he.box.service.AdvanceLoadX5Service;
import com.nd.he.box.utils.Utils;

/**
 * 应用入口：保存全局上下文，初始化工具类和网络库，启动 X5 预加载
 */
public class CosApp extends Application {

    /**
     * 全局上下文，onCreate 中设置
     */
    public static Context context;

    /**
     * 账号是否处于注销状态
     */
    public static boolean isLogout;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AppContextHolder.init(this);
        // CosApp.context stays null until this line runs, so any code reading it earlier sees
        // null.
        context = getApplicationContext();
        // 预先初始化 X5 内核
        startService(new Intent(this, AdvanceLoadX5Service.class));
    }
}
