/*
 * Singleton that loads the user plugin named in the plugin config and forwards login,
 * switch-login, logout and extra-data calls to it. Each call is dropped without notice while no
 * plugin is loaded.
 */
package com.cynevel.sdk.plugin.user;

import android.app.Activity;

import com.cynevel.sdk.plugin.PluginFactory;

import java.util.Map;

/**
 * Hands the game's account calls to the user plugin that the plugin config names.
 */
public class UserProxy {

    private static UserProxy instance;

    private UserPluginAdapter mUserPlugin;
    /**
     * False by default, so exit goes to the listener until the game sets this flag.
     */
    private boolean hasExitDialog;

    public static synchronized UserProxy getInstance() {
        if (instance == null) {
            instance = new UserProxy();
        }
        return instance;
    }

    public void init() {
        // The configured class must extend UserPluginAdapter, or this cast throws; with no class
        // configured the field is null.
        mUserPlugin = (UserPluginAdapter) PluginFactory.getInstance().initPlugin("user");
    }

    public void setHasExitDialog(boolean hasExitDialog) {
        this.hasExitDialog = hasExitDialog;
    }

    public void login(Activity activity, Map<String, String> customParams) {
        if (mUserPlugin != null) {
            mUserPlugin.login(activity, customParams);
        }
    }

    public void switchLogin(Activity activity, Map<String, String> customParams) {
        if (mUserPlugin != null) {
            mUserPlugin.switchLogin(activity, customParams);
        }
    }

    public void logout(Activity activity) {
        if (mUserPlugin != null) {
            mUserPlugin.logout(activity);
        }
    }

    /**
     * The channel's exit dialog where it has one; otherwise the game is told to show its own.
     */
    public void exit(Activity activity, Map<String, String> customParams, IExitListener exitListener) {
        // Example: with a plugin loaded but the flag false, the listener gets customParams at
        // once. With no listener either, nothing happens.
        if (mUserPlugin != null && hasExitDialog) {
            mUserPlugin.exit(activity, customParams, exitListener);
        } else if (exitListener != null) {
            exitListener.onExit(customParams);
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (mUserPlugin != null) {
            mUserPlugin.submitExtraData(extraData);
        }
    }
}
