/*
 * Bridges the game's platform SDK to the channel's SqSdk. init registers the login callbacks and
 * starts the channel SDK. login and pay hand requests to SqSdk, whose asynchronous callbacks
 * report results back through SGProxy and IPayCallBack. A channel login is checked by a server
 * request in loginCheck before success is announced. Pay first records an order event, then starts
 * the channel payment either at once or only after that event succeeds, and reports the outcome
 * with further events. The singleton keeps the signed-in uid and the latest custom login params
 * between these calls, and init must run before the other methods.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.game.channel.BaseChannelSdk;
import com.cynevel.sdk.game.channel.ISGLoginCallback;
import com.cynevel.sdk.game.channel.VoSGLoginData;
import com.cynevel.sdk.game.order.IOrderCallback;
import com.cynevel.sdk.game.order.OrderEventUtils;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.plugin.user.IExitListener;
import com.cynevel.sdk.plugin.user.UserExtraData;
import com.cynevel.sdk.plugin.user.UserInfos;
import com.cynevel.sdk.plugin.user.UserProxy;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.ToastUtil;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.soulgame.sgsdkproject.sgtool.AmountUtils;
import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSdk extends BaseChannelSdk {

    /**
     * Eagerly created singleton; UserPlugin reaches every method through getInstance, so all state
     * below is shared by all callers.
     */
    private static final ChannelSdk instance = new ChannelSdk();

    /**
     * Built from the init params; pay reads its fallback price and product name from it, so init
     * must run before pay.
     */
    private VoPayParam mVoPayParam;
    private String userId;
    /**
     * Custom params of the most recent login or switchLogin call. The callbacks registered in init
     * pass these back with each success or failure notice. A pay made before login resets them to
     * null.
     */
    private Map<String, String> mCustomParams;

    public static ChannelSdk getInstance() {
        return instance;
    }


    @Override
    public void init(final Activity activity, KJSONObject pParams) {
        OrderEventUtils.setPayType("xiandou");
        mVoPayParam = new VoPayParam(pParams);
        urlNickname = mVoPayParam.getUrlNickname();
        //父类的方法
        super.init(activity, pParams);

        UserProxy.getInstance().setHasExitDialog(true);
        SqSdk.getInstance(activity).onCreate(activity);
        // Login callbacks are registered once here, before initSDK, and serve every later login
        // and switchLogin call, which only open the channel's login UI.
        SqSdk.getInstance(activity).setUserListener(activity, new SqUserCallBackListener() {
            @Override
            public void onLoginSuccess(SqUser user, Object o) {
                SGDebug.d("xian dou sdk login success, user:" + user.toString());
                // userId is set as soon as the channel reports success, before the server check in
                // loginCheck, which clears it on failure, as logout does. pay() and
                // submitExtraData() only test that it is non-empty.
                userId = user.getUid();
                String mid = user.getUid();
                long timestamp = user.getTstamp();
                String sign = user.getSign();
                // The channel's uid, timestamp and signature go to the server for checking; login
                // success is announced only from loginCheck's callback.
                loginCheck(mid, sign, timestamp);
            }

            @Override
            public void onLoginFailed(String s, Object o) {
                SGDebug.e("xian dou login fail, onLoginFailed: " + s);
                // Code 202 is the same code loginCheck reports when the server check fails, so
                // callers see one failure code for both cases.
                SGProxy.getInstance().notifyLoginFail(202, mCustomParams);
            }

            @Override
            public void onLogout(Object o) {
                // Clearing userId makes later pay calls prompt for login and makes submitExtraData
                // do nothing until the next channel login succeeds.
                userId = null;
                SGProxy.getInstance().notifyLogout(true);
            }
        });

        // The init result is only logged; nothing here blocks login or pay if it fails.
        SqSdk.getInstance(activity).initSDK(activity, new SqInitCallBackListener() {
            @Override
            public void onInitSuccess() {
                SGDebug.i("xian dou sdk init success");
            }

            @Override
            public void onInitFail(String s) {
                SGDebug.e("xian dou sdk init fail, onInitFail: " + s);
            }
        });
    }

    /**
     * Stores the custom params for the callbacks registered in init and opens the channel login on
     * the UI thread; the result arrives later through those callbacks, not from this method.
     */
    public void login(final Activity activity, Map<String, String> pCustomParams) {
        mCustomParams = pCustomParams;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SqSdk.getInstance(activity).login(activity, null);
            }
        });
    }

    /**
     * Switching account is a plain login with no logout first; the new account comes back through
     * the same login callbacks.
     */
    public void switchLogin(final Activity activity, Map<String, String> pCustomParams) {
        mCustomParams = pCustomParams;
        this.login(activity, pCustomParams);
    }

    /**
     * Only asks the channel to log out; userId is cleared and the platform notified when the
     * channel calls onLogout.
     */
    public void logout(final Activity activity){
        SqSdk.getInstance(activity).logout(activity,null);
    }

    /**
     * Checks a channel login with the server through the inherited loginBoundRequest, sending uid,
     * timestamp and sign under the channel tag.
     */
    private void loginCheck(String mid, String sign, long timestamp) {
        KJSONObject params = KJSONObject.createJsonObject();
        params.put("userId", mid);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        this.loginBoundRequest(mActivity, "xiandou", mid, sign, params, new ISGLoginCallback() {

            public void onCallback(boolean success, VoSGLoginData data, String msg) {
                if (success) {
                    UserInfos userInfos = new UserInfos();
                    // If the server reports success without data, an empty UserInfos is still
                    // passed to notifyLoginSuccess.
                    if (data != null) {
                        userInfos.setUserId(data.mid);
                        userInfos.setToken(data.token);
                        userInfos.setUserName(data.cname);
                        userInfos.setNickName(data.cname);
                        userInfos.setAvatarUrl(data.chead);
                    }
                    SGProxy.getInstance().notifyLoginSuccess(userInfos, mCustomParams);
                } else {
                    userId = null;
                    // Unlike the channel failure in init, this failure passes the server's message
                    // along.
                    SGProxy.getInstance().notifyLoginFail(202, msg, mCustomParams);
                }
            }
        });
    }

    /**
     * Asks the channel for the player's real-name status; all three callbacks are empty, so the
     * answer is ignored, and any Throwable from the SDK is printed rather than thrown.
     */
    public void doGameAntiIndulge() {
        try {
            SqSdk.getInstance(mActivity).getSqRealNameInfo(mActivity, new SqRealNameInfoCallbackListener() {
                @Override
                public void normalGame(String message) {
                }

                @Override
                public void needRealNameAndAntiIndulge(String message) {
                }

                @Override
                public void needAntiIndulge(String userName, int age) {
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 接口说明：提交游戏扩展数据
     */
    public void submitExtraData(UserExtraData pUserExtraData) {
        // Role data is sent only while a channel user is signed in; otherwise the call is silently
        // dropped.
        if (TextUtils.isEmpty(userId)) return;

        if (pUserExtraData != null) {
            Map<String, String> roleData = new HashMap<>();
            // Only createRole, enterGame and levelUp set an _id event name, with enterGame sent as
            // enterServer; any other type is sent without _id.
            String submitType = pUserExtraData.getType();

            if (submitType.equals("createRole")){
                roleData.put("_id","createRole");
            } else if (submitType.equals("enterGame")){
                roleData.put("_id","enterServer");
            } else if (submitType.equals("levelUp")){
                roleData.put("_id","levelUp");
                // levelTime is in whole seconds, e.g. 5,500 ms since the epoch becomes "5".
                roleData.put("levelTime", String.valueOf(System.currentTimeMillis()/1000));
            }

            roleData.put("roleId", pUserExtraData.getRoleId());
            roleData.put("roleName", pUserExtraData.getRoleName());
            // A level of 0 is reported as 1, so level 0 sends "1" and level 7 sends "7".
            roleData.put("roleLevel", pUserExtraData.getRoleLevel()==0?"1":String.valueOf(pUserExtraData.getRoleLevel()));
            roleData.put("zoneId", String.valueOf(pUserExtraData.getZoneId()));
            // An empty zone name is replaced by a fixed placeholder; balance and partyName are
            // always fixed values.
            roleData.put("zoneName", TextUtils.isEmpty(pUserExtraData.getZoneName()) ? "无区服" : pUserExtraData.getZoneName());
            roleData.put("balance", "0");
            roleData.put("vip", String.valueOf(pUserExtraData.getVipLevel()));
            roleData.put("partyName", "无帮派");
            roleData.put("createTime", String.valueOf(pUserExtraData.getRoleCreateTime()));
            // Types other than levelUp get levelTime "0", so the key is present in every
            // submission.
            if (!submitType.equals("levelUp")) roleData.put("levelTime", "0");

            // The map is turned into one JSON object string, the form setUserInfo is given here.
            JSONObject jsonObject = new JSONObject(roleData);
            SqSdk.getInstance(mActivity).setUserInfo(mActivity, jsonObject.toString());
        }
    }

    public void pay(final Activity pActivity, final PayParams pPayParams, final IPayCallBack pPayCallBack) {
        // Without a signed-in user, pay shows a toast, starts login with null custom params and
        // returns. The payment is not resumed after that login, so the caller must pay again.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showShort(pActivity, "请先登录!");
            this.login(pActivity,null);
            return;
        }
        String productId = pPayParams.getProductId();
        String price = pPayParams.getPrice();
        // A missing or "0" price and an empty product name are filled from the init config by
        // productId; a price such as "0.0" is not treated as zero.
        if (TextUtils.isEmpty(price)||"0".equals(price)) {
            pPayParams.setPrice(mVoPayParam.getPayPrice(productId));
        }
        if (TextUtils.isEmpty(pPayParams.getProductName())) {
            pPayParams.setProductName(mVoPayParam.getPayProductName(productId));
        }
        pPayParams.setPayNotifyUrl(OrderEventUtils.getPayCallbackUrl(urlNickname));
        SGDebug.d("NotifyUrl = " + pPayParams.getPayNotifyUrl());
        // The order is packed with the inherited mSdkUserId, not the userId field. The resulting
        // event map is reused for the later result events, so all of them refer to the same order.
        this.mOrderEventMgr.packPayParams(pPayParams, mSdkUserId);
        final Map<String, String> payEventParamsMap = this.mOrderEventMgr.packPayEventData(pPayParams);
        // Event status "0" is sent before payment; payStart later sends "1" or "2" with the same
        // map.
        this.mOrderEventMgr.sendPayEvent(payEventUrl, payEventParamsMap, "0",
                new IOrderCallback() {
                    @Override
                    public void onCallback(boolean success) {
                        // In server-deliver mode, payment starts only after the order event
                        // succeeds. Otherwise the block below starts it at once, and this result is
                        // ignored.
                        if (isServerNotifyDeliverGoods) {
                            if (success) {
                                SGProxy.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        payStart(pActivity, pPayParams, pPayCallBack, payEventParamsMap);
                                    }
                                });
                            } else {
                                pPayCallBack.onFail(302, "支付下单失败", pPayParams);
                            }
                        }
                    }
                });
        // Both paths reach payStart on the UI thread through SGProxy.
        if (!isServerNotifyDeliverGoods) {
            SGProxy.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payStart(pActivity, pPayParams, pPayCallBack, payEventParamsMap);
                }
            });
        }
    }

    private void payStart(Activity activity, final PayParams payParams, final IPayCallBack payCallBack, final Map<String, String> payEventParamsMap) {
        SqPayParams sqPayParams = new SqPayParams();
        // Amount is the price string parsed as an integer as it is, e.g. "600" gives 600; a
        // non-integer string such as "6.5" makes Integer.valueOf throw NumberFormatException.
        sqPayParams.setAmount(Integer.valueOf(payParams.getPrice()));
        // The item name and ratio 10 are fixed; the count below uses the same ratio.
        sqPayParams.setItemName("元宝");
        sqPayParams.setRatio(10);
        // Count is yuan times the ratio, e.g. price "600" becomes 6 yuan, so the count is 60, and
        // "650" becomes 6.5 yuan, so 65.
        sqPayParams.setCount(new BigDecimal(AmountUtils.changeF2Y(payParams.getPrice())).multiply(BigDecimal.TEN).intValue());     //分==>元
        // The platform order id goes along as the custom param, so it travels with the channel
        // payment.
        sqPayParams.setCustomParam(payParams.getSdkOrderId());
        SqSdk.getInstance(activity).pay(activity, sqPayParams, new SqPayCallBackListener() {
            @Override
            public void onSuccess(String s) {
                SGDebug.i("xian dou pay success, onSuccess: " + s);
                // With a null callback, no result is reported and no "1" or "2" event is sent.
                if (payCallBack != null) {
                    // Success needs this exact message; any other text passed to onSuccess is
                    // reported as a failure with event status "2".
                    if (s.equals("支付成功")) {
                        payCallBack.onSuccess(301, "购买成功", payParams);
                        mOrderEventMgr.sendPayEvent(payEventUrl, payEventParamsMap, "1", null);
                    } else {
                        payCallBack.onFail(302, "购买失败", payParams);
                        mOrderEventMgr.sendPayEvent(payEventUrl, payEventParamsMap, "2", null);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                SGDebug.e("xian dou pay fail, onFail: " + s);
                if (payCallBack != null) {
                    payCallBack.onFail(302, "购买失败", payParams);
                    mOrderEventMgr.sendPayEvent(payEventUrl, payEventParamsMap, "2", null);
                }
            }
        });

    }

    /**
     * Each lifecycle hook runs the base class first, then forwards to SqSdk with the inherited
     * mActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        SqSdk.getInstance(mActivity).onStart(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        SqSdk.getInstance(mActivity).onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        SqSdk.getInstance(mActivity).onPause(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        SqSdk.getInstance(mActivity).onStop(mActivity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SqSdk.getInstance(mActivity).onRestart(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SqSdk.getInstance(mActivity).onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SqSdk.getInstance(mActivity).onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SqSdk.getInstance(mActivity).onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SqSdk.getInstance(mActivity).onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SqSdk.getInstance(mActivity).onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SqSdk.getInstance(mActivity).onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SqSdk.getInstance(mActivity).onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this forward is guarded: any Throwable from the channel SDK here is printed and
        // swallowed.
        try {
            SqSdk.getInstance(mActivity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the channel's exit flow on the UI thread. On either exit path, SqSdk's application
     * teardown runs before the listener is told, and neither happens if the listener is null.
     */
    public void exit(final Activity pActivity, final Map<String, String> customParams, final IExitListener pExitListener) {
        SGDebug.d(this, "exit");
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SqSdk.getInstance(pActivity).exit(pActivity, new SqExitCallBackListener() {
                    @Override
                    public void onGameExit() {
                        if (pExitListener != null) {
                            // A game exit passes the custom params unchanged, or an empty map when
                            // none were given.
                            Map<String, String> exitInfo = customParams != null ? customParams : new HashMap<String, String>();
                            SqSdk.getInstance(pActivity).applicationDestory(pActivity);
                            pExitListener.onExit(exitInfo);
                        }
                    }

                    @Override
                    public void onChannelExit() {
                        if (pExitListener != null) {
                            Map<String, String> exitInfo = customParams != null ? customParams : new HashMap<String, String>();
                            // A channel exit is marked with isExit=true; when customParams is not
                            // null, this key is written into the caller's own map.
                            exitInfo.put("isExit", "true");
                            SqSdk.getInstance(pActivity).applicationDestory(pActivity);
                            pExitListener.onExit(exitInfo);
                        }
                    }
                });
            }
        });
    }
}
