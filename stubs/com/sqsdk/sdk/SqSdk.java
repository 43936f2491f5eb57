/*
 * One shared instance, made on the first getInstance whatever the Context passed. login and logout
 * answer through the listener stored by setUserListener, which must be set first. initSDK succeeds
 * at once. getSqRealNameInfo answers normalGame only once an account is set.
 */
package com.sqsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the channel's sign-in and billing SDK. Sign-in answers for the account that a
 * caller set; billing always answers unpaid; lifecycle calls only log.
 */
public class SqSdk {

    private static final String TAG = "SqSdk";
    private static SqSdk instance;

    private SqUserCallBackListener userListener;
    private String account;
    private boolean channelExit;
    public String lastUserInfo;
    public SqPayParams lastPayParams;

    public static synchronized SqSdk getInstance(Context context) {
        if (instance == null) {
            instance = new SqSdk();
        }
        return instance;
    }

    /** The account that login signs in; null makes login fail. */
    public void setAccount(String uid) {
        account = uid;
    }

    /** Whether exit reports onChannelExit (true) or onGameExit (false, the default). */
    public void setChannelExit(boolean channelExit) {
        this.channelExit = channelExit;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void setUserListener(Activity activity, SqUserCallBackListener listener) {
        userListener = listener;
    }

    public void initSDK(Activity activity, SqInitCallBackListener listener) {
        listener.onInitSuccess();
    }

    public void login(Activity activity, Object o) {
        Log.d(TAG, "login " + account);
        if (account == null) {
            userListener.onLoginFailed("no account signed in", o);
            return;
        }
        long tstamp = System.currentTimeMillis() / 1000;
        userListener.onLoginSuccess(new SqUser(account, tstamp, sign(account, tstamp)), o);
    }

    /** An MD5 of the uid and timestamp; an empty uid gives an empty sign. */
    private static String sign(String uid, long tstamp) {
        if (uid.isEmpty()) {
            return "";
        }
        try {
            // The sign is the lowercase hex MD5 of the uid followed by the seconds, padded to 32
            // digits. For example, uid "player1001" at 5 seconds is hashed as "player10015".
            byte[] digest = MessageDigest.getInstance("MD5").digest((uid + tstamp).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(Activity activity, Object o) {
        Log.d(TAG, "logout");
        userListener.onLogout(o);
    }

    public void getSqRealNameInfo(Activity activity, SqRealNameInfoCallbackListener listener) {
        Log.d(TAG, "getSqRealNameInfo");
        if (account == null) {
            listener.needRealNameAndAntiIndulge("not signed in");
        } else {
            listener.normalGame("verified");
        }
    }

    public void setUserInfo(Activity activity, String json) {
        Log.d(TAG, "setUserInfo " + json);
        lastUserInfo = json;
    }

    public void pay(Activity activity, SqPayParams params, SqPayCallBackListener listener) {
        Log.d(TAG, "pay amount=" + params.amount + " count=" + params.count);
        lastPayParams = params;
        listener.onFail("unpaid");
    }

    public void exit(Activity activity, SqExitCallBackListener listener) {
        if (channelExit) {
            listener.onChannelExit();
        } else {
            listener.onGameExit();
        }
    }

    public void applicationDestory(Activity activity) {
        Log.d(TAG, "applicationDestory");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
