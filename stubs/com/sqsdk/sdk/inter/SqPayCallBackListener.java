package com.sqsdk.sdk.inter;

/** Stand-in for the channel SDK's billing listener. */
public interface SqPayCallBackListener {
    void onSuccess(String s);

    void onFail(String s);
}
