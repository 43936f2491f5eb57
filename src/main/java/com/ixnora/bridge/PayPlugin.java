/*
 * Channel payment plugin for the SDK's pay framework. It holds no state and hands each pay
 * request, with its callback, to ChannelSdk.
 */
package com.ixnora.bridge;

import android.app.Activity;

import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.plugin.pay.PayPluginAdapter;
import com.cynevel.sdk.utils.SGDebug;

public class PayPlugin extends PayPluginAdapter {

    public PayPlugin() {
        // Written only in debug mode, prefixed with this class's simple name.
        SGDebug.i(this, "XDPayPlugin()");
    }

    /**
     * Delegated to the ChannelSdk singleton, which UserPlugin initialised.
     */
    @Override
    public void pay(Activity activity, PayParams payParams, IPayCallBack payCallBack) {
        ChannelSdk.getInstance().pay(activity, payParams, payCallBack);
    }
}
