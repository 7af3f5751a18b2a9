/*
 * Singleton wrapper over the plugin class named below. It forwards action logs to that class's
 * static logAction and reads a device id from its static getDeviceId; both need initPlugin to have
 * loaded the class first.
 */
package com.lh.cn.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class ReyunSDKPlugin extends BasePlugin
{
    private static final String TAG = ReyunSDKPlugin.class.getSimpleName();

    private static ReyunSDKPlugin mInstance;

    public static ReyunSDKPlugin getInstance()
    {
        synchronized (ReyunSDKPlugin.class)
        {
            if (null == mInstance)
            {
                mInstance = new ReyunSDKPlugin();
            }
            return mInstance;
        }
    }

    @Override
    protected String getPluginClassName()
    {
        return "com.nd.lh.reyun.SdkManager";
    }

    /**
     * Does nothing before the class is loaded; reflection and target exceptions are printed and
     * ignored.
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

    /**
     * Returns String.valueOf of the target's result, so a null return becomes the text "null". The
     * empty string comes back only when the class is not loaded or the lookup or call throws.
     */
    public String getDeviceId(Context context)
    {
        if (pluginClass != null)
        {
            try
            {
                Method getDeviceId = pluginClass.getMethod("getDeviceId", Context.class);
                if (getDeviceId != null)
                {
                    getDeviceId.setAccessible(true);
                    Object deviceId = getDeviceId.invoke(null, context);
                    Log.d(TAG, "getDeviceId->"+deviceId);
                    return String.valueOf(deviceId);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }
}
