/*
 * Tests of GameMainActivity's screen and device features after create alone, with no permissions
 * granted and no server config: the splash overlay, notch handling through NotchScreenProxy and
 * NotchHelper, and battery level from the sticky broadcast. They also cover the manifest channel
 * and app key, and WXEntryActivity under MainApplication.MINI_PROGRAM_TAG. Robolectric's shadows
 * supply the sensors, drawables and broadcasts.
 */
package com.telrorix.wjqk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ixroza.xd1162.wxapi.WXEntryActivity;
import com.swiftfintech.pay.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

import mobi.valtavio.NotchHelper;
import mobi.valtavio.NotchScreenProxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest extends GameHarness {

    @Test
    public void splashViewIsAddedOnceAndHiddenAgain() throws Exception {
        create();
        // The content view's first child is the UnityPlayer, and the splash is added inside it.
        ViewGroup unityPlayer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        game.onShowSplash();
        // A second call while the splash is shown must not add a second view.
        game.onShowSplash();
        assertEquals(1, unityPlayer.getChildCount());
        View splash = unityPlayer.getChildAt(0);
        int splashId = game.getResources().getIdentifier("splash", "drawable", game.getPackageName());
        assertNotEquals(0, splashId);
        // getIdentifier gives 0 when the drawable is absent, so the first check guards the
        // resource comparison.
        assertEquals(splashId, shadowOf(splash.getBackground()).getCreatedFromResId());
        DisplayMetrics display = game.getResources().getDisplayMetrics();
        // The splash covers the display, in pixels.
        assertEquals(display.widthPixels, splash.getLayoutParams().width);
        assertEquals(display.heightPixels, splash.getLayoutParams().height);

        game.HideSplash();
        // The removal is checked only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unityPlayer.getChildCount());
        game.onShowSplash();
        // A splash shown after hiding is a new view, not the old one.
        assertNotSame(splash, unityPlayer.getChildAt(0));

        // The game may call it from its own thread.
        game.HideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        // Called from another thread, the view appears only once the main looper runs.
        Thread gameThread = new Thread(game::onShowSplash);
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, unityPlayer.getChildCount());
    }

    @Test
    public void notchProxyReadsTheCutoutThenCallsTheListener() throws Exception {
        create();
        // Drains callbacks left from setup before reading notch info.
        shadowOf(Looper.getMainLooper()).idle();
        // The default Robolectric window has no cutout, so notch support reads 0.
        assertEquals(0, game.GetNotchSupportInfo());
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer lets the proxy register an orientation listener, which onDestroy must
        // remove.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        final int[] calls = new int[1];
        NotchScreenProxy proxy = NotchScreenProxy.getNotchScreenProxy();
        proxy.initAndUseNotch(game, () -> calls[0]++);
        proxy.initAll(game, () -> calls[0]++);
        proxy.initAll(game, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three init calls must run its listener once, after the looper runs.
        assertEquals(3, calls[0]);
        assertFalse(proxy.isNotch());
        assertEquals(0, proxy.getSafeTop());
        // Even without a cutout, the window is set to draw into short-edge cutouts.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // A view whose root insets report an 80-pixel top cutout tests NotchHelper directly, apart
        // from the activity's window.
        View notched = new View(game) {
            @Override
            public WindowInsets getRootWindowInsets() {
                DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null);
                return new WindowInsets.Builder().setDisplayCutout(cutout).build();
            }
        };
        assertTrue(NotchHelper.hasNotch(notched));
        assertEquals(80, NotchHelper.getSafeInsetTop(notched));
        // Sides without an inset give 0.
        assertEquals(0, NotchHelper.getSafeInsetLeft(notched));

        proxy.onDestroy();
        assertTrue("no orientation listener stays on", shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void batteryLevelFollowsTheBroadcast() throws Exception {
        create();
        // Before any battery broadcast the level reads 100.
        assertEquals(100f, game.GetBatteryLevel(), 0f);
        // A sticky broadcast carrying level 42 changes the reading to 42.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42f, game.GetBatteryLevel(), 0f);
    }

    @Test
    public void channelAndAppKeyComeFromTheManifest() throws Exception {
        create();
        assertEquals("xiandou", game.GetChannel());
        assertEquals("xd1162-appkey", game.GetAppKey());
    }

    @Test
    public void wxEntryFinishesAndSendsTheTagOnlyForMiniPrograms() {
        // Without the tag, WXEntryActivity stays open and logs no sendTag under UnifiedPay. With
        // it, the activity finishes during setup and logs sendTag with its class name.
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertFalse(logged("UnifiedPay", "sendTag"));
        // GameHarness's reset puts the flag back to false after the test.
        MainApplication.MINI_PROGRAM_TAG = true;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(logged("UnifiedPay", "sendTag WXEntryActivity"));
    }
}
