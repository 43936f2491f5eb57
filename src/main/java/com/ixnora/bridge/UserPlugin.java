/*
 * Adapts the plugin's user interface to ChannelSdk. Constructing it initializes the shared
 * ChannelSdk with the current activity and its SDK params. After that, every user call is
 * forwarded to that singleton.
 */
package com.ixnora.bridge;

import android.app.Activity;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.plugin.user.IExitListener;
import com.cynevel.sdk.plugin.user.UserExtraData;
import com.cynevel.sdk.plugin.user.UserPluginAdapter;
import com.cynevel.sdk.utils.Arrays;
import com.cynevel.sdk.utils.SGDebug;

import java.util.Map;

public class UserPlugin extends UserPluginAdapter {

    private Activity mActivity;
    /**
     * Names checked by isSupportMethod; logout and submitExtraData are not among them, although
     * they are overridden below.
     */
    private String[] supportedMethods = {"login", "switchLogin", "exit"};

    public UserPlugin() {
        SGDebug.i(this, "XDUserPlugin()");

        mActivity = SGProxy.getInstance().getActivity();
        // init runs here before any forwarded call, since ChannelSdk's login callbacks and pay
        // rely on the state it sets up.
        ChannelSdk.getInstance().init(mActivity, SGProxy.getInstance().getSDKParamsJSON(mActivity));
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }


    @Override
    public void login(Activity activity, Map<String, String> customParams) {
        ChannelSdk.getInstance().login(activity, customParams);
    }

    @Override
    public void switchLogin(Activity activity, Map<String, String> customParams) {
        ChannelSdk.getInstance().switchLogin(activity, customParams);
    }

    @Override
    public void logout(Activity activity) {
        ChannelSdk.getInstance().logout(activity);
    }

    /**
     * 接口说明：该接口为游戏中心SDK提供“退出”的功能接口，游戏中心SDK会调用各个第三方渠道的退出窗口，展示到界面上。
     */
    @Override
    public void exit(Activity activity, Map<String, String> customParams, IExitListener exitListener) {
        ChannelSdk.getInstance().exit(activity, customParams, exitListener);
    }

    /**
     * 接口说明：该接口用于在角色进入/创建/升级时，提交必要的角色和区服数据到渠道的服务器
     */
    @Override
    public void submitExtraData(UserExtraData pUserExtraData) {
        ChannelSdk.getInstance().submitExtraData(pUserExtraData);
    }
}
