package com.cynevel.sdk.plugin.pay;

import android.app.Activity;

/**
 * Base of a channel's pay plugin: pay does nothing until the channel overrides it.
 */
public abstract class PayPluginAdapter {

    public void pay(Activity activity, PayParams payParams, IPayCallBack payCallBack) {
    }
}
