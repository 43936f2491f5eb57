/*
 * Lazily created singleton. init asks PluginFactory for the ads class and keeps the new instance,
 * or null when none is configured.
 */
package com.cynevel.sdk.plugin.ads;

import android.app.Activity;

import com.cynevel.sdk.plugin.PluginFactory;

/**
 * Holds the ads plugin, where the plugin config names one.
 */
public class AdsProxy {

    private static AdsProxy instance;

    private Object mAdsPlugin;

    public static synchronized AdsProxy getInstance() {
        if (instance == null) {
            instance = new AdsProxy();
        }
        return instance;
    }

    public void init(Activity activity) {
        mAdsPlugin = PluginFactory.getInstance().initPlugin("ads");
    }
}
