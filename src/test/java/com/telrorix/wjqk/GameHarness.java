/*
 * Tests build on steps that must run in order. create starts the SdkServer and the activity,
 * answerPermissions settles the permission request, and start also waits until the server config
 * has loaded. Results arrive asynchronously, so helpers poll with idleUntil, which sleeps and
 * drains the main looper. They read outcomes from UnityPlayer.sentMessages, ShadowLog and
 * SdkServer.requests. resetSingletons clears the shared static SDK state by reflection after each
 * test, so no test sees another's login, messages or requests.
 */
package com.telrorix.wjqk;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cynevel.record.RecordAgent;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.utils.SGDebug;
import com.ixnora.bridge.ChannelSdk;
import com.soulgame.analytics.SGAgent;
import com.sqsdk.sdk.SqSdk;
import com.swiftfintech.pay.MainApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the host does, with the SDK server stand-in answering, and puts the SDK's
 * singletons (which live across the tests of one run) back to their first state after each test.
 */
public abstract class GameHarness {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected GameMainActivity game;
    protected ActivityController<GameMainActivity> controller;

    /** GameMainActivity, started by the soulgame.MAIN intent, asking for its permissions. */
    protected GameMainActivity create() throws Exception {
        SdkServer.start();
        // setup runs the whole launch lifecycle; answerPermissions relies on the permission
        // request made during it.
        controller = Robolectric.buildActivity(GameMainActivity.class, new Intent("soulgame.MAIN")).setup();
        game = controller.get();
        // Sets the game object and method that SDK messages to Unity are addressed to; AccountTest
        // checks the object name.
        game.InitUnityCallBackGameObject("SDKManager", "OnSdkMessage");
        return game;
    }

    /** The user answers the permission request; granting starts the SDK. */
    protected void answerPermissions(boolean grant) {
        // Null if create has not asked for permissions yet, which would make the next lines throw.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        if (grant) {
            // Granting in the shadow application first means later permission checks also see them
            // granted.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // One identical result per requested permission, e.g. three permissions denied give three
        // PERMISSION_DENIED entries.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Started, permissions granted, and the server config arrived. */
    protected GameMainActivity start() throws Exception {
        create();
        answerPermissions(true);
        // The config comes from the server asynchronously; until it arrives, SDK calls in a test
        // would run against a half-started SDK.
        idleUntil(() -> DataConfigLoader.getInstance().getCpServerConfigJSON() != null);
        return game;
    }

    protected void login(String account) throws Exception {
        SqSdk.getInstance(app).setAccount(account);
        game.Login("xiandou");
        // Waits for the login answer, then clears it, so a later unityGets sees only its own
        // message.
        idleUntil(() -> !UnityPlayer.sentMessages.isEmpty());
        UnityPlayer.sentMessages.clear();
    }

    /** Idles the main looper, in a bounded loop, until the condition holds (Volley answers there). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the final assert fails with
        // "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // The sleep gives Volley's worker threads time to finish; idle then runs the callbacks
            // they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected interface Call {
        void run() throws Exception;
    }

    /** What Unity last received once the call's answer arrived. */
    protected static String unityGets(Call call) throws Exception {
        call.run();
        // Callers must clear old messages before a call that expects a new one, or a stale message
        // ends this wait at once.
        idleUntil(() -> lastUnityMessage() != null);
        // One more idle lets callbacks queued behind the first message run, so the value read is
        // the final one.
        shadowOf(Looper.getMainLooper()).idle();
        return lastUnityMessage();
    }

    protected static String lastUnityMessage() {
        // Index 2 of a recorded message is its text; null when nothing has been sent.
        return UnityPlayer.sentMessages.isEmpty() ? null : UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static boolean serverGot(String text) {
        // Holds the list's lock for the whole scan, so additions made under the same lock cannot
        // interleave with it.
        synchronized (SdkServer.requests) {
            for (String request : SdkServer.requests) {
                if (request.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void resetSingletons() throws Exception {
        // Drains pending callbacks first, so none runs against the reset state.
        shadowOf(Looper.getMainLooper()).idle();
        setStatic(SGProxy.class, "instance", null);
        setStatic(DataConfigLoader.class, "instance", null);
        setStatic(SqSdk.class, "instance", null);
        // ChannelSdk's instance is kept; only its userId is cleared.
        Field userId = ChannelSdk.class.getDeclaredField("userId");
        userId.setAccessible(true);
        userId.set(ChannelSdk.getInstance(), null);
        UnityPlayer.sentMessages.clear();
        SdkServer.requests.clear();
        // Flags a test may switch on go back to off.
        SGDebug.setDebugMode(false);
        RecordAgent.setQP(false);
        SGAgent.setQP(false);
        MainApplication.MINI_PROGRAM_TAG = false;
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
