package com.cynevel.sdk.utils.json;

import com.cynevel.sdk.utils.SGDebug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put does not throw: a value that JSON can't hold is logged and left out.
 */
public class KJSONObject extends JSONObject {

    public KJSONObject() {
    }

    public KJSONObject(String json) throws JSONException {
        super(json);
    }

    public static KJSONObject createJsonObject() {
        return new KJSONObject();
    }

    @Override
    public KJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public KJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            SGDebug.e("KJSONObject put " + name + ": " + e.getMessage());
        }
        return this;
    }
}
