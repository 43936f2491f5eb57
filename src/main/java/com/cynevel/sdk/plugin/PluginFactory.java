package com.cynevel.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.utils.SGDebug;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plugin config from the assets: the application listener classes, and the plugin class
 * of each type (user, pay, push, ads).
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG_FILE = "sg_plugin_config.json";
    private static PluginFactory instance;

    private JSONObject mPluginConfig = new JSONObject();

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public List<String> loadApplicationConfig(Context context) {
        List<String> classNames = new ArrayList<>();
        JSONArray array = readConfig(context).optJSONArray("application");
        for (int i = 0; array != null && i < array.length(); i++) {
            classNames.add(array.optString(i));
        }
        return classNames;
    }

    public void loadPluginConfig(Context context) {
        mPluginConfig = readConfig(context);
    }

    /**
     * A new instance of the class that the plugin config names for the type; null where it names
     * none or the class does not load.
     */
    public Object initPlugin(String type) {
        String className = mPluginConfig.optString(type);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            SGDebug.e("plugin " + className + " failed: " + e);
            return null;
        }
    }

    private JSONObject readConfig(Context context) {
        try {
            return new JSONObject(DataConfigLoader.readAsset(context, PLUGIN_CONFIG_FILE));
        } catch (Exception e) {
            SGDebug.e("plugin config unreadable: " + e);
            return new JSONObject();
        }
    }
}
