package com.soulgame.sgsdkproject.sgtool.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynevel.sdk.utils.SGDebug;

import java.util.Map;

/**
 * Form posts through one Volley queue; answers arrive on the main thread.
 */
public class VolleyRequest {

    private static RequestQueue sRequestQueue;

    /**
     * @param listener may be null, for a post whose answer nobody waits for
     */
    public static synchronized void sendPostStringRequest(Context context, final String url, final Map<String, String> params,
                                                          final IStringHttpListener listener) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        SGDebug.d("post " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SGDebug.e("post " + url + " failed: " + error);
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Volley keys its cache by URL alone: a form post's answer must come from the server, and
        // posts to one URL must not wait on each other.
        request.setShouldCache(false);
        sRequestQueue.add(request);
    }
}
