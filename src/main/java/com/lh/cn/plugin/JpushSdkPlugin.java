package com.lh.cn.plugin;

/**
 * Bridge to the JPush SDK manager class; absent, so initPlugin does nothing.
 */
public class JpushSdkPlugin extends BasePlugin
{
    @Override
    protected String getPluginClassName()
    {
        return "com.nd.lh.jpush.SdkManager";
    }
}
