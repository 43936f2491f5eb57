/*
 * From loginBoundRequest, data is set only on success, and msg always carries text.
 */
package com.cynevel.sdk.game.channel;

public interface ISGLoginCallback {
    void onCallback(boolean success, VoSGLoginData data, String msg);
}
