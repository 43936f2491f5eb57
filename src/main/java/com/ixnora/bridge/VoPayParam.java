package com.ixnora.bridge;

import com.cynevel.sdk.utils.json.KJSONObject;

import org.json.JSONObject;

/**
 * The channel's pay settings from the SDK params file: the notify URL's nickname, and the price
 * (fen) and name of each product id under "products".
 */
public class VoPayParam {

    private final KJSONObject mParams;

    public VoPayParam(KJSONObject params) {
        mParams = params;
    }

    public String getUrlNickname() {
        return mParams.optString("urlNickname");
    }

    public String getPayPrice(String productId) {
        return getProduct(productId).optString("price");
    }

    public String getPayProductName(String productId) {
        return getProduct(productId).optString("name");
    }

    private JSONObject getProduct(String productId) {
        JSONObject products = mParams.optJSONObject("products");
        JSONObject product = products == null ? null : products.optJSONObject(productId);
        return product == null ? new JSONObject() : product;
    }
}
