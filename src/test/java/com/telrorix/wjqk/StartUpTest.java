/*
 * Checks the game's Android startup against SqSdk and the local SdkServer. The areas covered are
 * the splash hand-off, the permission gate that holds back the channel SDK's onCreate, the config
 * fetches and their failure, application listeners loaded from an asset config, lifecycle
 * forwarding, the debug and test-server switches, and the choice of stats host. Effects are
 * observed through log lines by tag, the requests the server recorded, SGProxy getters and user
 * ids. create(), start(), answerPermissions, login and the controller come from GameHarness, and
 * each test builds the state it needs through them.
 */
package com.telrorix.wjqk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.cynevel.record.constant.NetConstant;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.IApplicationListener;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.cynevel.sdk.vo.VoSdkServerConfig;
import com.ixnora.bridge.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sdkserver.SdkServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends GameHarness {

    /**
     * This is static because RecordingListener instances are not built by the test but named by
     * class in a config, so they have no other route back to it. It is cleared just before the
     * calls it checks.
     */
    static final List<String> appCalls = new ArrayList<>();

    /**
     * A public static class with an implicit no-argument constructor, so it can be named by its
     * binary class name in the plugin config. Each callback appends exactly one word.
     */
    public static class RecordingListener implements IApplicationListener {
        public void onProxyAttachBaseContext(Application application, Context context) { appCalls.add("attach"); }
        public void onProxyCreate(Application application) { appCalls.add("create"); }
        public void onProxyConfigurationChanged(Application application, Configuration config) { appCalls.add("config"); }
        public void onProxyTerminate(Application application) { appCalls.add("terminate"); }
        public void onProxyLowMemory(Application application) { appCalls.add("lowMemory"); }
    }

    @Test
    public void splashShowsWhiteThenStartsTheGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash's first content child carries the background colour.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Three seconds of Robolectric clock is enough to run the delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("soulgame.MAIN", next.getAction());
        assertEquals(GameMainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The splash finishes itself after handing on, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsStartTheSdkAfterTheVoiceEngine() throws Exception {
        // This is an array so the lambdas can write into it. Index 0 receives the SDK config and
        // index 1 the CP config.
        final Object[] received = new Object[2];
        SGProxy.getInstance().setSdkServerConfigRequestCallback(config -> received[0] = config);
        SGProxy.getInstance().setCpServerConfigRequestCallback(config -> received[1] = config);
        create();
        assertTrue(logged("GCloudVoiceEngine", "init"));
        assertFalse("the SDK waits for the permissions", logged("SqSdk", "onCreate"));
        answerPermissions(true);
        assertTrue("ChannelSdk.init ran the channel's onCreate", logged("SqSdk", "onCreate"));
        // The CP config arrives after an HTTP round trip, so the test waits for its callback
        // before reading the getters.
        idleUntil(() -> received[1] != null);

        VoSdkServerConfig sdkConfig = SGProxy.getInstance().getVoSdkServerConfig(game);
        // assertSame shows the callback got the very object the getter returns, not an equal copy.
        assertSame(sdkConfig, received[0]);
        // SdkServer.config echoes the request's channel and appKey back, so these two values are
        // what the game sent from its shipped params.
        assertEquals("xiandou", sdkConfig.channel);
        KJSONObject cpConfig = SGProxy.getInstance().getCpServerConfigJSON();
        assertSame(cpConfig, received[1]);
        assertEquals("xd1162-appkey", cpConfig.getString("appKey"));
        assertTrue(serverGot("/sdk/config"));
        // The user and pay plugins came from the plugin config: a login reaches the channel.
        login("p1");
        // SdkServer.loginCheck builds the mid as channel + "_" + uid, so channel "xiandou" and uid
        // "p1" give "xiandou_p1".
        assertEquals("xiandou_p1", game.GetUserId());
    }

    @Test
    public void shippedConfigAnswersParamsAndMetaData() throws Exception {
        // Both values are read from the shipped assets and manifest, with no create() and no
        // server request.
        assertEquals("xd1162", SGProxy.getInstance().getSDKParamsJSON(app).getString("urlNickname"));
        assertEquals("xiandou", SGProxy.getInstance().getManifestMetaData(app).getString("SG_CHANNEL"));
    }

    @Test
    public void failedConfigRequestLeavesConfigEmptyAndStartGoesOn() throws Exception {
        create();
        // The server is stopped after create() but before the permission answer, so the config
        // request that the answer triggers cannot connect. The finally block starts it again for
        // the tests that follow.
        SdkServer.stop();
        try {
            answerPermissions(true);
            idleUntil(() -> logged("SqSdk", "onCreate"));
            // A real 300 ms pause, then an idle, lets a late failure callback run before the test
            // asserts that both configs stayed null.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(SGProxy.getInstance().getCpServerConfigJSON());
            assertNull(SGProxy.getInstance().getVoSdkServerConfig(game));
        } finally {
            SdkServer.start();
        }
    }

    @Test
    public void deniedPermissionsOpenSettingsAndAskAgainOnReturn() throws Exception {
        create();
        answerPermissions(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请开启权限，重新进入游戏！", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        Intent settings = opened.intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Request code 10000 is how the return from the settings screen is recognised.
        assertEquals(10000, opened.requestCode);
        assertFalse(logged("SqSdk", "onCreate"));

        // All the permissions SGProxy asks for are granted while the user is in settings.
        // receiveResult then delivers onActivityResult for the settings intent, which asks again.
        shadowOf(app).grantPermissions(SGProxy.getInstance().getPermissions());
        shadowOf(game).receiveResult(settings, 0, null);
        assertTrue("coming back asks again, and now all are granted", logged("SqSdk", "onCreate"));
    }

    @Test
    public void applicationListenersFromTheConfigHearEachAppCall() throws Exception {
        // A temporary zip stands in for the app's assets and holds only the plugin config. Its
        // first listener name matches no class, and its second is RecordingListener.
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/sg_plugin_config.json"));
            zip.write(("{\"application\":[\"no.such.Listener\",\"" + RecordingListener.class.getName() + "\"]}").getBytes("UTF-8"));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // A base context whose getAssets returns the zip's AssetManager, so onAppAttachBaseContext
        // reads the listener list from the zip.
        Context base = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        appCalls.clear();
        SGProxy.getInstance().onAppAttachBaseContext(app, base);
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        // There are exactly five entries in call order, so the unknown class name added nothing
        // and did not stop the real listener from loading, and that listener was attached only
        // once.
        assertEquals(List.of("attach", "create", "config", "lowMemory", "terminate"), appCalls);
    }

    @Test
    public void lifecycleReachesTheChannelSdkAndAnalyticsWhileAuto() throws Exception {
        start();
        SGProxy.setDebugMode(true);
        ShadowLog.clear();
        // Each controller step drives the matching activity callback. The calls below reach the
        // callbacks the controller does not drive.
        controller.pause().stop().restart().start().resume().newIntent(new Intent())
                .saveInstanceState(new Bundle()).configurationChange(new Configuration());
        game.onRestoreInstanceState(new Bundle());
        game.onActivityResult(7, 0, null);
        game.onRequestPermissionsResult(7, new String[0], new int[0]);
        // onWindowFocusChanged is not in the list below, because SqSdk has no method that logs it.
        game.onWindowFocusChanged(true);
        game.onBackPressed();
        // SqSdk logs these exact names, adding the request code for onActivityResult and
        // onRequestPermissionsResult, which is why two entries end in " 7".
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onSaveInstanceState", "onConfigurationChanged", "onRestoreInstanceState", "onActivityResult 7",
                "onRequestPermissionsResult 7", "onBackPressed"}) {
            assertTrue(call, logged("SqSdk", call));
        }
        String opPost = "post " + NetConstant.getUrlOP();
        // The trailing space matches the URL only when it is followed by the logged body, not as a
        // prefix of a longer URL.
        assertTrue(logged("SGSDK", opPost + " "));
        // With automatic analytics off, lifecycle calls still reach SqSdk, but no OP post is made.
        SGProxy.getInstance().setAutoAnAnalytics(false);
        ShadowLog.clear();
        controller.pause().resume();
        assertTrue(logged("SqSdk", "onResume"));
        assertFalse(logged("SGSDK", opPost));
        // Destroy is the last step for this activity. The calls below run against the application
        // and then a fresh activity.
        controller.pause().stop().destroy();
        assertTrue(logged("SqSdk", "onDestroy"));

        // The process outlives the activity: app callbacks still come, and a new game activity
        // registers the channel SDK again.
        app.onLowMemory();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        create();
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("SqSdk", "onPause"));
    }

    @Test
    public void manifestSwitchesSetDebugModeAndTheTestServer() throws Exception {
        // Edits the package's application metadata in place before start(), so the SDK sees both
        // switches when it reads the manifest at startup.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("SG_DEBUG", "true");
        metaData.putString("SG_TEST_S", "true");
        start();
        // The test switch moves the config request from /sdk/config to /sdk-test/config.
        assertTrue(serverGot("/sdk-test/config"));
        assertTrue(logged("SGSDK", "requestPermissionsSuccess"));
    }

    @Test
    public void metaInfFileSetsDebugModeAndTheTestServer() throws Exception {
        // The same two switches are given as a META-INF/sgsdk.json entry inside a temporary zip.
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/sgsdk.json"));
            zip.write("{\"SG_DEBUG\":\"true\",\"SG_TEST_S\":\"true\"}".getBytes("UTF-8"));
        }
        String sourceDir = app.getApplicationInfo().sourceDir;
        // sourceDir is pointed at the zip only for the duration of start(). The finally block
        // restores it, because the application info stays in use after this test.
        app.getApplicationInfo().sourceDir = apk.getPath();
        try {
            start();
        } finally {
            app.getApplicationInfo().sourceDir = sourceDir;
        }
        assertTrue(serverGot("/sdk-test/config"));
        assertTrue(logged("SGSDK", "requestPermissionsSuccess"));
    }

    @Test
    public void statsFlagsChooseTheHostThatInitAndSessionEventsPostTo() throws Exception {
        create();
        SGProxy.setDebugMode(true);
        SGProxy proxy = SGProxy.getInstance();
        // This is the baseline init URL, with no stats flag set.
        String mainInit = NetConstant.getUrlInit();
        // The online-game flag moves both the init URL and the OP URL to a host containing
        // "stats-online".
        proxy.setIsOnlineGame(true);
        assertNotEquals(mainInit, NetConstant.getUrlInit());
        assertTrue(NetConstant.getUrlOP().contains("stats-online"));
        proxy.setIsOnlineGame(false);
        proxy.setIsWdzzx(true);
        assertTrue(NetConstant.getUrlInit().contains("stats-online"));
        proxy.setIsWdzzx(false);
        // Clearing both flags brings the init URL back to the baseline.
        assertEquals(mainInit, NetConstant.getUrlInit());
        // setIsQP is set before the permission answer, so the init and OP posts that the answer
        // triggers go to whichever URLs the getters then return.
        proxy.setIsQP(true);
        answerPermissions(true);
        assertTrue(logged("SGSDK", "post " + NetConstant.getUrlInit() + " "));
        assertTrue(logged("SGSDK", "post " + NetConstant.getUrlOP() + " "));
        // Waits until the OP post to that host has logged a failure.
        idleUntil(() -> logged("SGSDK", NetConstant.getUrlOP() + " failed"));
    }
}
