/*
 * A pay plugin's result, with the order passed back alongside the code.
 */
package com.cynevel.sdk.plugin.pay;

public interface IPayCallBack {

    void onSuccess(int code, String message, PayParams params);

    void onFail(int code, String message, PayParams params);
}
