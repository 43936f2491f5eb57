/*
 * Wraps android.util.Log under one fixed tag. A process-wide switch set through setDebugMode
 * starts off, so the debug-gated methods stay silent until a caller turns it on.
 */
package com.cynevel.sdk.utils;

import android.util.Log;

/**
 * SDK log: d, i, w, e and v write only in debug mode; print_* always write.
 */
public class SGDebug {

    private static final String TAG = "SGSDK";
    private static boolean isDebug = false;

    public static void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, msg);
    }

    public static void d(Object owner, String msg) {
        // The owner overloads prefix the owner's simple class name, so a PayPlugin owner logging
        // "pay" writes "PayPlugin: pay". A null owner throws NullPointerException before anything
        // is logged.
        d(owner.getClass().getSimpleName() + ": " + msg);
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, msg);
    }

    public static void i(Object owner, String msg) {
        i(owner.getClass().getSimpleName() + ": " + msg);
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug) Log.v(TAG, msg);
    }

    public static void print_d(String msg) {
        Log.d(TAG, msg);
    }

    public static void print_e(String msg) {
        Log.e(TAG, msg);
    }
}
