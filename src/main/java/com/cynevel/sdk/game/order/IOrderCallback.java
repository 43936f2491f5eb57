/*
 * From sendPayEvent: true only when the reply carries code 0.
 */
package com.cynevel.sdk.game.order;

public interface IOrderCallback {
    void onCallback(boolean success);
}
