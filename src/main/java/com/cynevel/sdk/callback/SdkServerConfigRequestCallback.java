package com.cynevel.sdk.callback;

import com.cynevel.sdk.vo.VoSdkServerConfig;

/**
 * Receives the SDK's part of the SDK server's config once it has arrived.
 */
public interface SdkServerConfigRequestCallback {
    void onCallback(VoSdkServerConfig sdkServerConfig);
}
