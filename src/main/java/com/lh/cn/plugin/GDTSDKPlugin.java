/*
 * Singleton wrapper that forwards action logs to the static logAction(String, JSONObject) of the
 * plugin class named below, once initPlugin has loaded that class.
 */
package com.lh.cn.plugin;

import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class GDTSDKPlugin extends BasePlugin
{
    private static final String TAG = GDTSDKPlugin.class.getSimpleName();

    private static GDTSDKPlugin mInstance;

    /**
     * Creates one instance lazily under the class lock, so concurrent first calls get the same
     * object and share its pluginClass.
     */
    public static GDTSDKPlugin getInstance()
    {
        synchronized (GDTSDKPlugin.class)
        {
            if (null == mInstance)
            {
                mInstance = new GDTSDKPlugin();
            }
            return mInstance;
        }
    }

    @Override
    protected String getPluginClassName()
    {
        return "com.nd.lh.gdt.SdkManager";
    }

    /**
     * Does nothing before a successful class load; reflection errors and exceptions thrown by the
     * target are printed and dropped.
     */
    public void logAction(String actionType, JSONObject obj)
    {
        if (pluginClass != null)
        {
            try
            {
                Method logAction = pluginClass.getMethod("logAction", String.class, JSONObject.class);
                if (logAction != null)
                {
                    logAction.setAccessible(true);
                    logAction.invoke(null, actionType, obj);
                    Log.d(TAG, "logAction->actionType=" + actionType);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
