package com.sqsdk.sdk.inter;

import com.sqsdk.sdk.bean.SqUser;

/** Stand-in for the channel SDK's sign-in listener. */
public interface SqUserCallBackListener {
    void onLoginSuccess(SqUser user, Object o);

    void onLoginFailed(String s, Object o);

    void onLogout(Object o);
}
