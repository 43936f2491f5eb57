/*
 * Drives one full startup by hand and prints what happens instead of asserting anything. The local
 * SDK server starts and SqSdk is given an account so that a later login can succeed. The splash
 * runs until it launches the next activity, and that activity is built from the same intent. After
 * every requested permission is granted, the test registers the Unity callback object and logs in.
 * It then polls until UnityPlayer has recorded a message, and prints the messages and the
 * resulting user id.
 */
package com.telrorix.wjqk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixnora.bridge.SplashActivity;
import com.sqsdk.sdk.SqSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the host would, then plays Unity's part: run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdkServer.start();
        // SqSdk keeps one instance whatever the Context, so the account set here is the one the
        // game's login uses later. With no account, login reports failure instead.
        SqSdk.getInstance(RuntimeEnvironment.getApplication()).setAccount("player1001");

        // The launcher starts the splash, which hands on to the soulgame.MAIN activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for 3 seconds of Robolectric clock runs delayed posts such as the
        // splash's hand-off, so the next started activity has been recorded by the time it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The intent names an action, not a class, so the target class is found by resolving it
        // against the manifest.
        String target = splash.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        System.out.println("splash started " + main.getAction() + " -> " + target);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> gameClass = (Class<? extends Activity>) Class.forName(target);
        // The cast throws ClassCastException if the resolved activity is anything other than a
        // GameMainActivity.
        GameMainActivity game = (GameMainActivity) Robolectric.buildActivity(gameClass, main).setup().get();

        // The user grants what the game asks for.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The permissions are granted on the application first, so permission checks made during
        // the callback see them as held, and only then is the result delivered as the system would
        // deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // Unity's part.
        game.InitUnityCallBackGameObject("SDKManager", "OnSdkMessage");
        game.Login("xiandou");
        // Polls at most 100 times, sleeping 50 ms each pass, so about 5 seconds of real time. Each
        // pass idles the looper so that posted callbacks run, and the loop stops as soon as one
        // message has been recorded.
        for (int i = 0; i < 100 && UnityPlayer.sentMessages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String[] message : UnityPlayer.sentMessages) {
            System.out.println("UnityPlayer received " + String.join(" ", message));
        }
        System.out.println("GetUserId() = " + game.GetUserId());
        // Stopping frees the port that the server bound at start.
        SdkServer.stop();
    }
}
