/*
 * Reports this install to a statistics server. init gathers the package name, channel, app key,
 * device model and OS release into a form and posts it once to NetConstant's init address. The two
 * static flags are process-wide switches with plain getters and setters, and init reads neither of
 * them itself.
 */
package com.cynevel.record;

import android.content.Context;
import android.os.Build;

import com.cynevel.record.constant.NetConstant;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Install statistics. Its QP and online flags choose NetConstant's host.
 */
public class RecordAgent {

    private static boolean isQP = false;
    private static boolean isOnlineGame = false;

    public static boolean isQP() {
        return isQP;
    }

    public static void setQP(boolean qp) {
        isQP = qp;
    }

    public static boolean isOnlineGame() {
        return isOnlineGame;
    }

    public static void setOnlineGame(boolean onlineGame) {
        isOnlineGame = onlineGame;
    }

    /**
     * Posts the device's install info; a failed post is only logged.
     */
    public static void init(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        // String.valueOf turns each value into text, so a null value is sent as the word null
        // instead of leaving the entry out.
        params.put("channel", String.valueOf(DeviceUtil.getChannel(context)));
        params.put("appKey", String.valueOf(DeviceUtil.getAppKey(context)));
        params.put("model", String.valueOf(Build.MODEL));
        params.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        // No listener is passed, so nothing here sees the server's reply.
        VolleyRequest.sendPostStringRequest(context, NetConstant.getUrlInit(), params, null);
    }
}
