/*
 * Each lifecycle call builds a form of event name, duration, current time, package name and the
 * two flags, and posts it through VolleyRequest with no listener. All state is static and shared.
 * The flags set by setQP, setIsOnlineGame or initSdk go into every later post, and sResumeTime
 * links onResume to onPause. sContext keeps the application context from the last send, so exitSdk
 * can post without being given one.
 */
package com.soulgame.analytics;

import android.content.Context;

import com.cynevel.record.constant.NetConstant;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Session analytics: posts the start, resume, pause and exit of a session to NetConstant's host; a
 * failed post is only logged.
 */
public class SGAgent {

    private static boolean isQP = false;
    private static boolean isOnlineGame = false;
    private static Context sContext;
    private static long sResumeTime;

    public static void setQP(boolean qp) {
        isQP = qp;
    }

    public static void setIsOnlineGame(boolean onlineGame) {
        isOnlineGame = onlineGame;
    }

    public static void initSdk(Context context, boolean onlineGame) {
        isOnlineGame = onlineGame;
        sendEvent(context, "init", 0);
    }

    public static void onResume(Context context) {
        sResumeTime = System.currentTimeMillis();
        sendEvent(context, "resume", 0);
    }

    public static void onPause(Context context) {
        // The duration is the milliseconds since the last onResume. If onResume never ran,
        // sResumeTime is 0 and the value is the whole current epoch time.
        sendEvent(context, "pause", System.currentTimeMillis() - sResumeTime);
    }

    public static void exitSdk() {
        // Needs an earlier send to have set sContext; with sContext still null, sendEvent throws
        // on its first line.
        sendEvent(sContext, "exit", 0);
    }

    private static void sendEvent(Context context, String event, long duration) {
        sContext = context.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("duration", String.valueOf(duration));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("packageName", context.getPackageName());
        params.put("isQP", String.valueOf(isQP));
        params.put("isOnlineGame", String.valueOf(isOnlineGame));
        VolleyRequest.sendPostStringRequest(context, NetConstant.getUrlOP(), params, null);
    }
}
