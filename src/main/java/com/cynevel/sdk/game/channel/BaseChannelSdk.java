/*
 * Base class that channel bridges extend, and init must run before anything else. init stores the
 * activity, registers this object for activity callbacks, builds the pay-event address, copies the
 * delivery flag and creates the OrderEventMgr. loginBoundRequest posts the channel's login proof
 * to the server's login/check path. It turns an accepted reply into a VoSGLoginData and stores its
 * mid. Every activity callback is empty here.
 */
package com.cynevel.sdk.game.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.common.IActivityListener;
import com.cynevel.sdk.game.order.OrderEventMgr;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.soulgame.sgsdkproject.sgtool.net.IStringHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a channel bridge: receives the activity's callbacks from SGProxy, checks the channel's
 * login with the SDK server and reports the order events.
 */
public class BaseChannelSdk implements IActivityListener {

    protected Activity mActivity;
    /**
     * Set in init to the server address followed by pay/event.
     */
    protected String payEventUrl;
    /**
     * Copied from SGProxy once in init, so later changes there are not seen here.
     */
    protected boolean isServerNotifyDeliverGoods;
    protected OrderEventMgr mOrderEventMgr;
    protected String urlNickname;
    /**
     * The mid of the last login that the SDK server accepted.
     */
    protected String mSdkUserId;

    public void init(Activity activity, KJSONObject pParams) {
        mActivity = activity;
        SGProxy.getInstance().registerActivityListener(this);
        // Goes through getServerUrl, so the params file must already be in the assets with the
        // live or test address key.
        payEventUrl = DataConfigLoader.getInstance().getServerUrl(activity) + "pay/event";
        isServerNotifyDeliverGoods = SGProxy.getInstance().isServerNotifyDeliverGoods();
        mOrderEventMgr = new OrderEventMgr(activity);
    }

    /**
     * Asks the SDK server to check the channel's login of uid; the callback gets its user on success.
     */
    protected void loginBoundRequest(Activity activity, String channel, String uid, String sign,
                                     KJSONObject params, final ISGLoginCallback callback) {
        Map<String, String> form = new HashMap<>();
        form.put("channel", channel);
        form.put("uid", uid);
        form.put("sign", sign);
        // The extra params travel as one JSON text field named data.
        form.put("data", params.toString());
        String url = DataConfigLoader.getInstance().getServerUrl(activity) + "login/check";
        VolleyRequest.sendPostStringRequest(activity, url, form, new IStringHttpListener() {
            @Override
            public void onResponse(String pValue) {
                try {
                    JSONObject reply = new JSONObject(pValue);
                    // A missing code defaults to -1, so only an explicit 0 counts as success; any
                    // other code passes the server's msg on as a failure.
                    if (reply.optInt("code", -1) != 0) {
                        callback.onCallback(false, null, reply.optString("msg"));
                        return;
                    }
                    JSONObject user = reply.getJSONObject("data");
                    VoSGLoginData data = new VoSGLoginData();
                    // mid and token are required: if either is absent a JSONException is thrown
                    // and the bad-reply branch runs. cname and chead are optional.
                    data.mid = user.getString("mid");
                    data.token = user.getString("token");
                    data.cname = user.optString("cname");
                    data.chead = user.optString("chead");
                    // Only a fully parsed success updates the stored id; a failed login leaves the
                    // previous id in place.
                    mSdkUserId = data.mid;
                    callback.onCallback(true, data, reply.optString("msg"));
                } catch (JSONException e) {
                    // The failure message carries the raw reply text.
                    callback.onCallback(false, null, "bad login reply: " + pValue);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures reach the same callback, with success false and the Volley
                // error's text.
                callback.onCallback(false, null, String.valueOf(error));
            }
        });
    }

    /**
     * This and every method below are empty, so an activity callback does nothing unless a
     * subclass overrides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
