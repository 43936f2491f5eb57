/*
 * Reports login success with user info, login failure with a code and message, and the outcome of
 * logout.
 */
package com.cynevel.sdk.plugin.user;

import java.util.Map;

public interface IUserListener {

    void onLoginSuccess(UserInfos userInfos, Map<String, String> extra);

    void onLoginFail(int code, String message, Map<String, String> extra);

    void onLogout(boolean isSuccess);
}
