/*
 * Base for optional plugins that are reached only through reflection. Each subclass names a class
 * in getPluginClassName; initPlugin loads that class if it is present and calls its static init.
 * The loaded class stays in pluginClass so subclasses can call other static methods on it later.
 * Every failure is printed and swallowed, so an absent plugin class leaves pluginClass null and
 * turns the subclass calls into no-ops.
 */
package com.lh.cn.plugin;

import android.content.Context;
import android.util.Log;

import com.nd.util.ToolUtil;

import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class BasePlugin
{
    /**
     * Action type strings for callers of the subclasses' logAction methods, which pass actionType
     * through unchanged.
     */
    public static final String ACTION_TYPE_START_APP = "START_APP";

    public static final String ACTION_TYPE_REGISTER = "REGISTER";
    public static final String ACTION_TYPE_LOGIN = "LOGIN";
    public static final String ACTION_TYPE_PURCHASE = "PURCHASE";

    public static final String ACTION_TYPE_EVENT = "EVENT";
    public static final String ACTION_TYPE_EXIT = "EXIT";

    private static final String TAG = BasePlugin.class.getSimpleName();

    /**
     * Stays null until initPlugin finds the class. It is set before init is looked up, so it
     * remains set even if init is missing or throws.
     */
    protected Class pluginClass = null;

    protected abstract String getPluginClassName();

    public void initPlugin(Context context)
    {
        final String pluginClassName = getPluginClassName();
        try
        {
            final boolean exist = ToolUtil.isClassExist(pluginClassName);
            Log.d(TAG, "initPlugin->" + pluginClassName + " is exist:" + exist);
            if (exist)
            {
                // Passing false loads the class through the context's loader without running its
                // static initializers; those run on the first invoke.
                pluginClass = Class.forName(pluginClassName, false, context.getClassLoader());
                if (pluginClass != null)
                {
                    Method init = pluginClass.getMethod("init", Context.class);
                    if (init != null)
                    {
                        init.setAccessible(true);
                        // The receiver is null because init is called as a static method; a
                        // non-static init would throw here and be caught below.
                        init.invoke(null, context);
                        Log.d(TAG, "initPlugin->" + pluginClassName + " invoke init end");
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the other overload, but it looks up init(Context, JSONObject) and passes game
     * through.
     */
    public void initPlugin(Context context, JSONObject game)
    {
        final String pluginClassName = getPluginClassName();
        try
        {
            final boolean exist = ToolUtil.isClassExist(pluginClassName);
            Log.d(TAG, "initPlugin->" + pluginClassName + " is exist:" + exist);
            if (exist)
            {
                pluginClass = Class.forName(pluginClassName, false, context.getClassLoader());
                if (pluginClass != null)
                {
                    Method init = pluginClass.getMethod("init", Context.class, JSONObject.class);
                    if (init != null)
                    {
                        init.setAccessible(true);
                        init.invoke(null, context, game);
                        Log.d(TAG, "initPlugin->" + pluginClassName + " invoke init end");
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
