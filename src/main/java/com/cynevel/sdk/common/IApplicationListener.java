package com.cynevel.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Receives the Application's callbacks, handed on by SGProxy; named in the plugin config.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application application, Context context);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Application application, Configuration config);

    void onProxyTerminate(Application application);

    void onProxyLowMemory(Application application);
}
