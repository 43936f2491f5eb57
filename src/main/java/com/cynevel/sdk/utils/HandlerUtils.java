package com.cynevel.sdk.utils;

import android.content.Context;
import android.os.Handler;

/**
 * Main-thread handler of the SDK, made by init.
 */
public class HandlerUtils {

    private static Handler sMainHandler;

    public static void init(Context context) {
        sMainHandler = new Handler(context.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
