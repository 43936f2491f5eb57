package com.cynevel.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions of a PermissionInterface that are not yet granted, and reports the
 * outcome to it.
 */
public class PermissionHelper {

    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissionInterface.getPermissions()) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mActivity.requestPermissions(missing.toArray(new String[0]), mPermissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * @return true when the result answers this helper's request code
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An interrupted request comes back with no results and counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
