/*
 * Singleton wrapper that forwards action logs to the static logAction(String, JSONObject) of the
 * plugin class named below; calls do nothing until initPlugin has loaded that class.
 */
package com.lh.cn.plugin;

import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class ToutiaoSDKPlugin extends BasePlugin
{
    private static final String TAG = ToutiaoSDKPlugin.class.getSimpleName();

    private static ToutiaoSDKPlugin mInstance;

    /**
     * Created lazily under the class lock, so every caller shares one instance and its
     * pluginClass.
     */
    public static ToutiaoSDKPlugin getInstance()
    {
        synchronized (ToutiaoSDKPlugin.class)
        {
            if (null == mInstance)
            {
                mInstance = new ToutiaoSDKPlugin();
            }
            return mInstance;
        }
    }

    @Override
    protected String getPluginClassName()
    {
        return "com.nd.lh.toutiao.SdkManager";
    }

    /**
     * Looks the method up again on every call; lookup failures and exceptions thrown by the target
     * are printed and otherwise ignored.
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
