/*
 * Forwards promoter calls to static methods of the plugin class named below, looking each one up
 * by name and exact parameter types and invoking it with a null receiver. There is no singleton:
 * pluginClass is per instance, so initPlugin must be called on the same instance that later makes
 * the calls. Every method returns nothing and discards the target's return value. Before a
 * successful class load they do nothing, and any reflection or target exception is printed and
 * swallowed.
 */
package com.lh.cn.plugin;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public class NdPromoterPlugin extends BasePlugin
{
    private static final String TAG = NdPromoterPlugin.class.getSimpleName();


    @Override
    protected String getPluginClassName()
    {
        return "com.nd.lh.promoter.SdkManager";
    }

    /**
     * Calls the target's static setDebug, which takes no arguments.
     */
    public void setDebug()
    {
        if (pluginClass != null)
        {
            try
            {
                Method setDebug = pluginClass.getMethod("setDebug");
                if (setDebug != null)
                {
                    setDebug.setAccessible(true);
                    setDebug.invoke(null);
                    Log.d(TAG, "setDebug->invoke end");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Class list given to getMethod must match the target's parameters one for one: a Context
     * followed by twelve Strings, in the same order as the invoke arguments. Adding or reordering
     * a parameter means changing both lists.
     */
    public void openExtensionDialog(Context context, String gid, String versionName, String promoterId, String gameChannel,
                                    String phoneId, String baseDtId, String clientDevice,
                                    String imei, String imsi, String mac, String androidId, String extraInfo)
    {
        if (pluginClass != null)
        {
            try
            {
                Method openExtensionDialog = pluginClass.getMethod("openExtensionDialog",
                        Context.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class);
                if (openExtensionDialog != null)
                {
                    openExtensionDialog.setAccessible(true);
                    openExtensionDialog.invoke(null, context, gid, versionName, promoterId, gameChannel,
                            phoneId, baseDtId, clientDevice, imei, imsi, mac, androidId, extraInfo);
                    Log.d(TAG, "openExtensionDialog->invoke end");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The target signature is a Context, a Handler and five Strings, invoked with gid first; the
     * Handler is passed through unchanged.
     */
    public void isBindAccount(Context context, Handler handler, String gid, String promoterId,
                              String clientDevice, String imei, String mac)
    {
        if (pluginClass != null)
        {
            try
            {
                Method isBindAccount = pluginClass.getMethod("isBindAccount",
                        Context.class, Handler.class, String.class, String.class,
                        String.class, String.class, String.class);
                if (isBindAccount != null)
                {
                    isBindAccount.setAccessible(true);
                    isBindAccount.invoke(null, context, handler, gid, promoterId, clientDevice, imei, mac);
                    Log.d(TAG, "isBindAccount->invoke end");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The signature has the same shape as isBindAccount, but here the first String is phoneId and
     * not gid, so the argument order differs between the two calls.
     */
    public void openBindExtensionAccount(Context context, Handler handler, String phoneId,
                                         String gid, String versionName, String promoterId, String gameChannel)
    {
        if (pluginClass != null)
        {
            try
            {
                Method openBindExtensionAccount = pluginClass.getMethod("openBindExtensionAccount",
                        Context.class, Handler.class, String.class, String.class,
                        String.class, String.class, String.class);
                if (openBindExtensionAccount != null)
                {
                    openBindExtensionAccount.setAccessible(true);
                    openBindExtensionAccount.invoke(null, context, handler, phoneId, gid, versionName, promoterId, gameChannel);
                    Log.d(TAG, "openBindExtensionAccount->invoke end");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


}
