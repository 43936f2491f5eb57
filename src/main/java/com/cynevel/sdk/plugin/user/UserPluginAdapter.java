package com.cynevel.sdk.plugin.user;

import android.app.Activity;

import java.util.Map;

/**
 * Base of a channel's user plugin: each call does nothing until the channel overrides it.
 */
public abstract class UserPluginAdapter {

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login(Activity activity, Map<String, String> customParams) {
    }

    public void switchLogin(Activity activity, Map<String, String> customParams) {
    }

    public void logout(Activity activity) {
    }

    public void exit(Activity activity, Map<String, String> customParams, IExitListener exitListener) {
    }

    public void submitExtraData(UserExtraData pUserExtraData) {
    }
}
