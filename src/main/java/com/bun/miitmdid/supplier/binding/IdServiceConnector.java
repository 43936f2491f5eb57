/*
 * Holds the state of an ID service connection in static fields: an application Context and init
 * flag, one instance, an IdProvider, one callback each for OAID, VAID and AAID, a lock, a worker
 * thread with its handler, and cached ID strings. Every method except the constructor is native,
 * so its logic runs through JNI.
 */
package com.bun.miitmdid.supplier.binding;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 处理ID服务连接与回调，具体实现位于本地库中
 */
public class IdServiceConnector {
    private static Context appContext;
    private static boolean initialized = false;

    /**
     * The constructor is private, so outside classes cannot create an instance with new. This
     * field starts null.
     */
    private static IdServiceConnector instance = null;
    private static IdProvider connection = null;
    private static IdCallback oaidCallback = null;
    private static IdCallback vaidCallback = null;
    private static IdCallback aaidCallback = null;

    /**
     * Created once when the class loads, so it exists before any native method is called.
     */
    private static Object lock = new Object();
    private static HandlerThread workerThread = null;
    private static Handler workerHandler = null;

    /**
     * The four cached ID strings start null.
     */
    private static String oaid = null;
    private static String vaid = null;
    private static String aaid = null;
    private static String udid = null;

    private IdServiceConnector() {
    }

    /**
     * 获取实例
     */
    public static native IdServiceConnector a(Context context);

    /**
     * 获取属性值，取不到时返回默认值
     */
    public static native String a(String key, String defaultValue);

    private static native void a(Context context, int code, String msg);

    /**
     * 回调方法
     */
    private native void b(int code, String msg);

    static native String access$1900(String value);

    public static native void c();

    static native IdProvider access$2000();

    static native Object access$2100();

    private static native void f();

    /**
     * 根据标识名称获取对应的值
     */
    public native String a(String identifier);

    /**
     * 设置获取到的值
     */
    public native void a(int idType, String result);

    /**
     * 是否支持
     */
    public native boolean a();

    /**
     * 获取设备唯一标志
     */
    public native String b();

    /**
     * 根据属性名称获取属性值
     */
    public native String b(String property);

}
