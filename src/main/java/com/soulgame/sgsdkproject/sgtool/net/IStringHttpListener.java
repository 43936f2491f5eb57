/*
 * Callbacks for a string HTTP request: the body, or Volley's error.
 */
package com.soulgame.sgsdkproject.sgtool.net;

import com.android.volley.VolleyError;

public interface IStringHttpListener {

    void onResponse(String pValue);

    void onErrorResponse(VolleyError error);
}
