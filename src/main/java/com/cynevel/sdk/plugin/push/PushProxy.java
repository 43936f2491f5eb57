package com.cynevel.sdk.plugin.push;

import com.cynevel.sdk.plugin.PluginFactory;

/**
 * Holds the push plugin, where the plugin config names one.
 */
public class PushProxy {

    private static PushProxy instance;

    private Object mPushPlugin;

    public static synchronized PushProxy getInstance() {
        if (instance == null) {
            instance = new PushProxy();
        }
        return instance;
    }

    public void init() {
        mPushPlugin = PluginFactory.getInstance().initPlugin("push");
    }
}
