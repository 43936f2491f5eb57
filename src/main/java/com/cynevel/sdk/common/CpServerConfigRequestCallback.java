package com.cynevel.sdk.common;

import com.cynevel.sdk.utils.json.KJSONObject;

/**
 * Receives the game's part of the SDK server's config once it has arrived.
 */
public interface CpServerConfigRequestCallback {
    void onCallback(KJSONObject cpServerConfig);
}
