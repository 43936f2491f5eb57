/*
 * A permission request: its permissions, request code, and success or failure callbacks.
 */
package com.cynevel.sdk.utils;

public interface PermissionInterface {

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();

    int getPermissionsRequestCode();
}
