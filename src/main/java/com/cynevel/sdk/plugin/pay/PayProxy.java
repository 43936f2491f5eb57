/*
 * Singleton that loads the pay plugin named in the plugin config on init and forwards pay to it.
 * Before init, or with no plugin configured, pay does nothing and no callback fires.
 */
package com.cynevel.sdk.plugin.pay;

import android.app.Activity;

import com.cynevel.sdk.plugin.PluginFactory;

/**
 * Hands the game's payments to the pay plugin that the plugin config names.
 */
public class PayProxy {

    private static PayProxy instance;

    private PayPluginAdapter mPayPlugin;

    public static synchronized PayProxy getInstance() {
        if (instance == null) {
            instance = new PayProxy();
        }
        return instance;
    }

    public void init() {
        // The configured class must extend PayPluginAdapter, or this cast throws.
        mPayPlugin = (PayPluginAdapter) PluginFactory.getInstance().initPlugin("pay");
    }

    public void pay(Activity activity, PayParams payParams, IPayCallBack payCallBack) {
        if (mPayPlugin != null) {
            mPayPlugin.pay(activity, payParams, payCallBack);
        }
    }
}
