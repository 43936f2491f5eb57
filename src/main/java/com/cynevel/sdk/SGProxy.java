/*
 * Singleton that the game's Application and Activity forward their lifecycle callbacks to, and
 * that passes each one on to registered listeners. Application callbacks reach listeners built by
 * reflection from class names PluginFactory loads in onAppAttachBaseContext; activity callbacks
 * reach listeners added through registerActivityListener. init stores the activity, reads the
 * debug and test-server flags from manifest meta-data and META-INF, then starts a permission
 * request. Only on success are RecordAgent, the user, pay, push and ads proxies, server config and
 * optionally SGAgent started; on failure the settings screen opens and returning from it repeats
 * the request. User and event results are posted to the UI thread.
 */
package com.cynevel.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.cynevel.record.RecordAgent;
import com.cynevel.sdk.callback.SdkServerConfigRequestCallback;
import com.cynevel.sdk.common.CpServerConfigRequestCallback;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.common.IActivityListener;
import com.cynevel.sdk.common.IApplicationListener;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.PluginFactory;
import com.cynevel.sdk.plugin.ads.AdsProxy;
import com.cynevel.sdk.plugin.pay.PayProxy;
import com.cynevel.sdk.plugin.push.PushProxy;
import com.cynevel.sdk.plugin.user.IEventListener;
import com.cynevel.sdk.plugin.user.IUserListener;
import com.cynevel.sdk.plugin.user.UserInfos;
import com.cynevel.sdk.plugin.user.UserProxy;
import com.cynevel.sdk.utils.HandlerUtils;
import com.cynevel.sdk.utils.PermissionHelper;
import com.cynevel.sdk.utils.PermissionInterface;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.cynevel.sdk.vo.VoSdkServerConfig;
import com.soulgame.analytics.SGAgent;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.MetaInfReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接入代理类
 */
public class SGProxy implements PermissionInterface {
    private static SGProxy instance;

    /**
     * Set by init; runOnUiThread, the permission flow, the settings screen and the SGAgent calls
     * all use it, so init must run before them.
     */
    private Activity mActivity;
    private Application mApplication;

    private boolean isLandscape;
    private boolean isNeedLogin;
    /**
     * Set by the deprecated init and by setIsOnlineGame; requestPermissionsSuccess passes it to
     * SGAgent.initSdk.
     */
    private boolean isOnlineGame;
    private boolean isServerNotifyDeliverGoods;
    private boolean isQP = false;
    private boolean isWDZZX = false;

    private IUserListener  mUserListener;
    private IEventListener mEventListener;

    private PermissionHelper mPermissionHelper;
    /**
     * Defaults to true; when false, SGAgent is neither started after permissions nor told about
     * pause, resume or destroy.
     */
    private boolean          isAutoAnAnalytics    = true;
    /**
     * Once checkIsTestServer sets it to true it stays true, since nothing in this class sets it
     * back.
     */
    private boolean          isTestServer         = false;

    /**
     * Filled in onAppAttachBaseContext and set to null by onDestroy together with the activity
     * list.
     */
    private List<IApplicationListener> mApplicationListeners = new ArrayList<>();
    private List<IActivityListener>    mActivityListeners    = new ArrayList<>();

    //禁止从外部创建
    private SGProxy() {
    }

    /**
     * The instance is created on the first call and the same one is returned by every later call.
     */
    public static SGProxy getInstance() {
        if (instance == null) {
            synchronized (SGProxy.class) {
                instance = new SGProxy();
            }
        }
        return instance;
    }

    /**
     * Static, so it can be called before getInstance or init; checkIfDebug may still change the
     * mode afterwards during init.
     */
    public static void setDebugMode(boolean debug) {
        SGDebug.setDebugMode(debug);
    }

    /**
     * The manifest value can switch debug on or off, but the META-INF value can only switch it on,
     * so a META-INF "true" wins over a manifest "false". A lookup exception leaves the empty
     * string, and a null or unmatched value leaves the current mode unchanged.
     */
    private void checkIfDebug() {
        //清单文件读取
        String debugFromMetaData = "";
        try {
            debugFromMetaData = DeviceUtil.getAppMetaData(mActivity, "SG_DEBUG");
        } catch (Exception e) {
        }
        if (debugFromMetaData != null) {
            if ("true".equals(debugFromMetaData.trim())) {
                setDebugMode(true);
            } else if ("false".equals(debugFromMetaData.trim())) {
                setDebugMode(false);
            }
        }
        //META-INF 读取
        String debugFromJson = MetaInfReader.getDebugEnable(mActivity);
        if (debugFromJson != null) {
            if ("true".equals(debugFromJson.trim())) {
                setDebugMode(true);
            }
        }
    }

    /**
     * A manifest value of exactly "true", untrimmed and lowercase, settles it; otherwise the
     * META-INF reader decides.
     */
    private void checkIsTestServer() {
        String testServer;
        //清单文件读取
        testServer = DeviceUtil.getAppMetaData(mActivity, "SG_TEST_S");
        if ("true".equals(testServer)) {
            isTestServer = true;
        }
        //META-INF 读取
        if (!isTestServer) {
            isTestServer = MetaInfReader.isTestServer(mActivity);
        }
    }

    @Deprecated
    public void init(Activity activity, boolean isLandscape, boolean isOnlineGame) {
        init(activity, isLandscape, isOnlineGame, null);
    }

    /**
     * One flag drives both server-side goods delivery and the online-game field. Unlike
     * setIsOnlineGame, the field is set directly, so RecordAgent and SGAgent are not told.
     */
    @Deprecated
    public void init(Activity activity, boolean isLandscape, boolean isOnlineGame, IUserListener userListener) {
        setLandscape(isLandscape);
        setServerNotifyDeliverGoods(isOnlineGame);
        this.isOnlineGame = isOnlineGame;
        init(activity, userListener);
    }

    public void init(Activity activity) {
        init(activity, null);
    }

    /**
     * The activity must be stored before the flag checks and the helper, which read it, and the
     * permission request comes last because its success callback starts the other modules.
     */
    public void init(Activity activity, IUserListener userListener) {
        mActivity = activity;
        mUserListener = userListener;

        checkIfDebug();
        checkIsTestServer();
        HandlerUtils.init(mActivity);

        mPermissionHelper = new PermissionHelper(mActivity, this);
        mPermissionHelper.requestPermissions();

    }

    /**
     * Needs init first, since it delegates to the stored activity; the Runnable runs at once when
     * already on the UI thread, or later when called from another thread.
     */
    public void runOnUiThread(Runnable r) {
        mActivity.runOnUiThread(r);
    }

    public boolean isAutoAnAnalytics() {
        return isAutoAnAnalytics;
    }

    public void setAutoAnAnalytics(boolean isAutoAnAnalytics) {
        this.isAutoAnAnalytics = isAutoAnAnalytics;
    }

    public void setIsQP(boolean qp) {
        isQP = qp;
        RecordAgent.setQP(isQP);
        SGAgent.setQP(isQP);
    }

    public void setIsOnlineGame(boolean onlineGame) {
        isOnlineGame = onlineGame;
        RecordAgent.setOnlineGame(isOnlineGame);
        SGAgent.setIsOnlineGame(isOnlineGame);
    }

    /**
     * RecordAgent and SGAgent receive isQP || isWDZZX, so either flag puts them in QP mode;
     * setIsQP passes isQP alone.
     */
    public void setIsWdzzx(boolean wdzzx) {
        isWDZZX = wdzzx;
        RecordAgent.setQP(isQP || isWDZZX);
        SGAgent.setQP(isQP || isWDZZX);
    }

    public boolean isTestServer() {
        return isTestServer;
    }

    public boolean isQP() {
        return isQP;
    }

    public boolean isWDZZX() {
        return isWDZZX;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Delegates to the DataConfigLoader singleton; the config getters and callback setters below
     * do the same.
     */
    public KJSONObject getSDKParamsJSON(Context context) {
        return DataConfigLoader.getInstance().loadSDKParamsJSON(context);
    }

    public Bundle getManifestMetaData(Context context) {
        return DataConfigLoader.getInstance().getManifestMetaData(context);
    }

    public VoSdkServerConfig getVoSdkServerConfig(Context context) {
        return DataConfigLoader.getInstance().getVoSdkServerConfig(context);
    }

    public KJSONObject getCpServerConfigJSON() {
        return DataConfigLoader.getInstance().getCpServerConfigJSON();
    }

    public void setCpServerConfigRequestCallback(CpServerConfigRequestCallback cpServerConfigRequestCallback) {
        DataConfigLoader.getInstance().setCpServerConfigRequestCallback(cpServerConfigRequestCallback);
    }

    public void setSdkServerConfigRequestCallback(SdkServerConfigRequestCallback sdkServerConfigRequestCallback) {
        DataConfigLoader.getInstance().setSdkServerConfigRequestCallback(sdkServerConfigRequestCallback);
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isOnlineGame() {
        return this.isOnlineGame;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setServerNotifyDeliverGoods(boolean isServerNotifyDeliverGoods) {
        this.isServerNotifyDeliverGoods = isServerNotifyDeliverGoods;
    }

    public boolean isServerNotifyDeliverGoods() {
        return isServerNotifyDeliverGoods;
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is called once per
     * callback. After onDestroy, the first registration starts a new list.
     */
    public void registerActivityListener(IActivityListener listener) {
        if (mActivityListeners == null) {
            mActivityListeners = new ArrayList<>();
        }
        if (listener != null && !mActivityListeners.contains(listener)) {
            mActivityListeners.add(listener);
        }
    }

    /**
     * Null is ignored, and removing a listener that is not registered leaves the list as it is.
     */
    public void unregisterActivityListener(IActivityListener listener) {
        if (listener != null) {
            mActivityListeners.remove(listener);
        }
    }

    public void setUserListener(IUserListener userListener) {
        mUserListener = userListener;
    }

    public void setEventListener(IEventListener eventListener) {
        mEventListener = eventListener;
    }

    //**********************event listener***********************//

    public void notifyShowSwitchLoginDialog() {
        // Nothing happens without an event listener; otherwise the callback is run through
        // runOnUiThread.
        if (null != mEventListener) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEventListener.onShowSwitchLoginDialog();
                }
            });
        }
    }

    //**********************user center listener***********************//

    public void notifyLoginSuccess(final UserInfos userInfos, final Map<String, String> extra) {
        // The arguments are final so the Runnable can carry them to the UI thread, where the user
        // listener receives them unchanged.
        if (null != mUserListener) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserListener.onLoginSuccess(userInfos, extra);
                }
            });
        }
    }

    public void notifyLoginFail(int code, Map<String, String> extra) {
        // The message is filled in from ResultCode for the given code.
        notifyLoginFail(code, ResultCode.getMessage(code), extra);
    }

    public void notifyLoginFail(final int code, final String message, final Map<String, String> extra) {
        if (null != mUserListener) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserListener.onLoginFail(code, message, extra);
                }
            });
        }
    }

    public void notifyLogout(final boolean isSuccess) {
        if (null != mUserListener) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserListener.onLogout(isSuccess);
                }
            });
        }
    }

    //**********************application listener***********************//

    public void onAppAttachBaseContext(Application application, Context context) {

        // Clearing first means a repeat call replaces the listeners instead of adding a second
        // set.
        mApplicationListeners.clear();
        List<String> classNames = PluginFactory.getInstance().loadApplicationConfig(context);

        // Each non-empty class name yields its own instance, so a duplicated name produces two
        // listeners; names that fail to load are skipped.
        if (classNames != null && !classNames.isEmpty()) {
            for (String className : classNames) {
                if (!TextUtils.isEmpty(className)) {
                    SGDebug.d("add a new application listener:" + className);
                    IApplicationListener listener = newApplicationInstance(application, className);
                    if (listener != null) {
                        mApplicationListeners.add(listener);
                    }
                }
            }
        }

        // Listeners are called only after the whole list is built, in the order the config gave.
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyAttachBaseContext(application, context);
        }
    }

    public void onAppCreate(Application application) {
        // Stored before the listeners run, so they can read it through getApplication; the plugin
        // config is loaded only after every listener's onProxyCreate.
        mApplication = application;
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyCreate(application);
        }
        PluginFactory.getInstance().loadPluginConfig(application.getBaseContext());
    }

    public void onAppConfigurationChanged(Application application, Configuration config) {
        if (mApplicationListeners != null) {
            for (IApplicationListener listener : mApplicationListeners) {
                listener.onProxyConfigurationChanged(application, config);
            }
        }
    }

    public void onAppTerminate(Application application) {
        if (mApplicationListeners != null) {
            for (IApplicationListener listener : mApplicationListeners) {
                listener.onProxyTerminate(application);
            }
        }
    }

    public void onAppLowMemory(Application application) {
        if (mApplicationListeners != null) {
            for (IApplicationListener listener : mApplicationListeners) {
                listener.onProxyLowMemory(application);
            }
        }
    }

    /**
     * Uses the public no-argument constructor; any failure, such as an unknown class, a class that
     * is not an IApplicationListener or one without that constructor, is printed and yields null.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {

        if (TextUtils.isEmpty(className)) {
            return null;
        }

        IApplicationListener resultListener = null;

        try {
            Class clazz = Class.forName(className);
            resultListener = (IApplicationListener) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultListener;
    }

    //**********************activity listener***********************//

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners see every result first, including the return from the settings screen.
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        // openAppSettings launches the settings screen with this same code, so coming back from it
        // re-runs the permission request; success then starts the modules, failure opens settings
        // again.
        if (requestCode == getPermissionsRequestCode()) {
            // 在本类中，判断是否获取到了所有的权限，如果没有全部获取到，则再次判断哪些权限没有获取到
            mPermissionHelper.requestPermissions();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onStart();
            }
        }
    }

    public void onPause() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onPause();
            }
        }
        // SGAgent is told after the listeners, using the activity stored by init.
        if (isAutoAnAnalytics) {
            SGAgent.onPause(mActivity);
        }
    }

    public void onResume() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onResume();
            }
        }
        if (isAutoAnAnalytics) {
            SGAgent.onResume(mActivity);
        }
    }

    public void onAttachedToWindow() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onAttachedToWindow();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onStop();
            }
        }
    }

    public void onBackPressed() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onBackPressed();
            }
        }
    }

    public void onDestroy() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onDestroy();
            }
        }
        // After this both lists are null, until an activity listener registers again. The null
        // checks in the activity and application callbacks turn later calls into no-ops.
        mActivityListeners.clear();
        mActivityListeners = null;

        mApplicationListeners.clear();
        mApplicationListeners = null;
        // SGAgent shuts down only after the listeners have run and both lists are dropped.
        if (isAutoAnAnalytics) {
            SGAgent.exitSdk();
        }
    }

    public void onRestart() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onRestart();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onSaveInstanceState(outState);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * 权限检查
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Listeners run before the helper; while the list is null after onDestroy, the result is
        // not passed to the helper either.
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
    }

    @Override
    public String[] getPermissions() {
        // These three are the permissions this class reports through PermissionInterface to the
        // PermissionHelper built in init.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        SGDebug.d("requestPermissionsSuccess");
        RecordAgent.init(mActivity);
        UserProxy.getInstance().init();
        PayProxy.getInstance().init();
        PushProxy.getInstance().init();
        DataConfigLoader.getInstance().initServerConfigData(mActivity);
        AdsProxy.getInstance().init(getActivity());
        if (isAutoAnAnalytics) {
            SGAgent.initSdk(mActivity, isOnlineGame());
        }
    }

    @Override
    public void requestPermissionsFail() {
        SGDebug.d("requestPermissionsFail");
        openAppSettings();
    }

    private void openAppSettings() {
        Toast.makeText(mActivity, "请开启权限，重新进入游戏！", Toast.LENGTH_SHORT).show();
        // The package URI points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        // Starting for a result with the shared code lets onActivityResult repeat the check; if no
        // activity can handle the intent, the exception is printed and nothing else happens.
        try {
            mActivity.startActivityForResult(intent, getPermissionsRequestCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        return 10000;
    }
}
