/*
 * Prepares and reports payments. packPayParams stamps a PayParams with a new SDK order id and the
 * given user id. packPayEventData copies the order's fields into a flat form. sendPayEvent posts
 * that form with a status to the given address and tells the callback whether the server accepted
 * it. The form is copied before the status is added, so one packed map can be sent again with
 * other statuses.
 */
package com.cynevel.sdk.game.order;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.utils.SGDebug;
import com.soulgame.sgsdkproject.sgtool.net.IStringHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Gives each payment its SDK order id and reports the order's events to the SDK server.
 */
public class OrderEventMgr {

    private final Context mContext;
    private final Random mRandom = new Random();

    public OrderEventMgr(Context context) {
        mContext = context;
    }

    public void packPayParams(PayParams payParams, String sdkUserId) {
        // The order id is the millisecond clock followed by six zero-padded random digits; for
        // example, clock 1234 and draw 42 give 1234000042. Two calls in the same millisecond clash
        // only if they draw the same number.
        payParams.setSdkOrderId(System.currentTimeMillis() + String.format("%06d", mRandom.nextInt(1000000)));
        payParams.setSdkUserId(sdkUserId);
    }

    public Map<String, String> packPayEventData(PayParams payParams) {
        Map<String, String> data = new HashMap<>();
        data.put("sdkOrderId", payParams.getSdkOrderId());
        data.put("sdkUserId", payParams.getSdkUserId());
        data.put("appOrderId", payParams.getAppOrderId());
        data.put("productId", payParams.getProductId());
        data.put("productName", payParams.getProductName());
        data.put("price", payParams.getPrice());
        // payType comes from the process-wide value in OrderEventUtils, not from this order.
        data.put("payType", OrderEventUtils.getPayType());
        data.put("notifyUrl", payParams.getPayNotifyUrl());
        return data;
    }

    /**
     * Posts the order's data with its status; the callback, where there is one, hears whether the
     * server accepted it.
     */
    public void sendPayEvent(String url, Map<String, String> payEventData, String status, final IOrderCallback callback) {
        // Copying keeps status out of the caller's map.
        Map<String, String> params = new HashMap<>(payEventData);
        params.put("status", status);
        VolleyRequest.sendPostStringRequest(mContext, url, params, new IStringHttpListener() {
            @Override
            public void onResponse(String pValue) {
                boolean success;
                try {
                    // A reply that is not JSON, or one whose code is not 0, counts as refused.
                    success = new JSONObject(pValue).optInt("code", -1) == 0;
                } catch (Exception e) {
                    success = false;
                }
                SGDebug.d("pay event answered: " + pValue);
                // The callback may be null; the reply is logged either way.
                if (callback != null) {
                    callback.onCallback(success);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                SGDebug.e("pay event failed: " + error);
                if (callback != null) {
                    callback.onCallback(false);
                }
            }
        });
    }
}
