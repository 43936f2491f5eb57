/*
 * Loads and caches the SDK's settings. The params file is read from the assets once and kept as a
 * KJSONObject, and getServerUrl picks the live or test address from it. initServerConfigData posts
 * the channel and app key to that address plus config. On a reply that parses, it stores the sdk
 * and cp sections and passes them to whichever callbacks are set. Both getters return null until
 * such a reply has arrived.
 */
package com.cynevel.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.callback.SdkServerConfigRequestCallback;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.cynevel.sdk.vo.VoSdkServerConfig;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.net.IStringHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The SDK's configuration: the params file in the assets, the manifest's meta-data, and the config
 * that the SDK server sends at start-up.
 */
public class DataConfigLoader {

    private static final String SDK_PARAMS_FILE = "sg_sdk_params.json";
    private static DataConfigLoader instance;

    /**
     * Stays null after a read or parse failure, so the next call to loadSDKParamsJSON tries the
     * file again.
     */
    private KJSONObject mSDKParams;
    /**
     * This field and mCpServerConfig stay null until a config reply parses, and a later reply
     * replaces them.
     */
    private VoSdkServerConfig mVoSdkServerConfig;
    private KJSONObject mCpServerConfig;
    /**
     * The callbacks are read when the reply arrives, not when the request is sent, so one set
     * after initServerConfigData but before the answer still fires. Only one of each is kept, and
     * setting it again replaces the previous one.
     */
    private CpServerConfigRequestCallback mCpServerConfigRequestCallback;
    private SdkServerConfigRequestCallback mSdkServerConfigRequestCallback;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized DataConfigLoader getInstance() {
        if (instance == null) {
            instance = new DataConfigLoader();
        }
        return instance;
    }

    public static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token; try-with-resources closes the stream.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    public KJSONObject loadSDKParamsJSON(Context context) {
        if (mSDKParams == null) {
            try {
                mSDKParams = new KJSONObject(readAsset(context, SDK_PARAMS_FILE));
            } catch (IOException | JSONException e) {
                SGDebug.e("SDK params unreadable: " + e);
            }
        }
        return mSDKParams;
    }

    public Bundle getManifestMetaData(Context context) {
        try {
            // metaData is null when the manifest declares none, and null is also returned when the
            // package lookup fails.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The SDK server's address from the params file: the test one while SGProxy.isTestServer().
     */
    public String getServerUrl(Context context) {
        // Callers append a path such as config or login/check directly to this value, so the
        // configured address needs its trailing slash.
        return loadSDKParamsJSON(context).optString(SGProxy.getInstance().isTestServer() ? "serverUrlTest" : "serverUrl");
    }

    public VoSdkServerConfig getVoSdkServerConfig(Context context) {
        // Returns the cached sdk section, or null until a reply has parsed.
        return mVoSdkServerConfig;
    }

    public KJSONObject getCpServerConfigJSON() {
        return mCpServerConfig;
    }

    public void setCpServerConfigRequestCallback(CpServerConfigRequestCallback callback) {
        mCpServerConfigRequestCallback = callback;
    }

    public void setSdkServerConfigRequestCallback(SdkServerConfigRequestCallback callback) {
        mSdkServerConfigRequestCallback = callback;
    }

    /**
     * Asks the SDK server for its config. A failed request is logged and leaves the config empty.
     */
    public void initServerConfigData(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", DeviceUtil.getChannel(activity));
        params.put("appKey", DeviceUtil.getAppKey(activity));
        VolleyRequest.sendPostStringRequest(activity, getServerUrl(activity) + "config", params, new IStringHttpListener() {
            @Override
            public void onResponse(String pValue) {
                try {
                    // The reply needs a data object holding both sdk and cp objects. If sdk parses
                    // but cp is missing, the new sdk section is kept, the cp section stays as it
                    // was, and neither callback runs.
                    JSONObject data = new JSONObject(pValue).getJSONObject("data");
                    mVoSdkServerConfig = new VoSdkServerConfig(data.getJSONObject("sdk"));
                    // The cp object is serialized and parsed again to turn it from org.json into a
                    // KJSONObject.
                    mCpServerConfig = new KJSONObject(data.getJSONObject("cp").toString());
                } catch (JSONException e) {
                    SGDebug.e("server config refused: " + pValue);
                    return;
                }
                // On every successful parse the SDK's callback runs before the game's.
                if (mSdkServerConfigRequestCallback != null) {
                    mSdkServerConfigRequestCallback.onCallback(mVoSdkServerConfig);
                }
                if (mCpServerConfigRequestCallback != null) {
                    mCpServerConfigRequestCallback.onCallback(mCpServerConfig);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged: no callback runs, so the listeners never hear of this attempt.
                SGDebug.e("server config request failed: " + error);
            }
        });
    }
}
