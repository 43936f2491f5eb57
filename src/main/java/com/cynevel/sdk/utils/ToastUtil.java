/*
 * showShort and showLong differ only in duration. Both go through show, which builds and displays
 * the toast inside a Runnable handed to HandlerUtils.runOnUiThread.
 */
package com.cynevel.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown on the main thread, whichever thread asks.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them.
     */
    private static void show(final Context context, final String msg, final int duration) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
