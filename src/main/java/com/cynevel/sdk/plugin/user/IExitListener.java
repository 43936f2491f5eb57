/*
 * UserProxy's fallback exit passes its customParams map straight through.
 */
package com.cynevel.sdk.plugin.user;

import java.util.Map;

public interface IExitListener {
    void onExit(Map<String, String> exitInfo);
}
