package com.cynevel.sdk.vo;

import org.json.JSONObject;

/**
 * The SDK's part of the SDK server's config.
 */
public class VoSdkServerConfig {

    public final String channel;
    public final long serverTime;

    public VoSdkServerConfig(JSONObject json) {
        channel = json.optString("channel");
        serverTime = json.optLong("serverTime");
    }
}
