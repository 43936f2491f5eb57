package com.soulgame.sgsdkproject.sgtool;

import android.content.Context;
import android.os.Bundle;

import com.cynevel.sdk.common.DataConfigLoader;

public class DeviceUtil {

    /**
     * The manifest meta-data value as text (aapt stores "true" or a number as such), or null.
     */
    public static String getAppMetaData(Context context, String key) {
        Bundle metaData = DataConfigLoader.getInstance().getManifestMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getChannel(Context context) {
        return getAppMetaData(context, "SG_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return getAppMetaData(context, "SG_APPKEY");
    }
}
