package com.sqsdk.sdk.inter;

/** Stand-in for the channel SDK's real-name query listener. */
public interface SqRealNameInfoCallbackListener {
    void normalGame(String message);

    void needRealNameAndAntiIndulge(String message);

    void needAntiIndulge(String userName, int age);
}
