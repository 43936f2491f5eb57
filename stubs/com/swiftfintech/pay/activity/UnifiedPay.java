package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the WeChat pay SDK's mini-program return: only logs. */
public class UnifiedPay {
    public static void sendTag(Activity activity) {
        Log.d("UnifiedPay", "sendTag " + activity.getClass().getSimpleName());
    }
}
