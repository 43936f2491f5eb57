/*
 * Forwards each Application lifecycle callback to the SGProxy singleton: base-context attach,
 * create, configuration change, terminate and low memory. Each forward comes after the framework's
 * own super call.
 */
package com.cynevel.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's Application: hands each of its callbacks to SGProxy.
 */
public class SGApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first, because until it does this Application has no base context for
        // SGProxy to use.
        super.attachBaseContext(base);
        SGProxy.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SGProxy.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SGProxy.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SGProxy.getInstance().onAppTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SGProxy.getInstance().onAppLowMemory(this);
    }
}
