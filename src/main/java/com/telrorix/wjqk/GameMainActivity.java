/*
 * Hosts a Unity game on Android and links the game's script calls to a login, payment and
 * data-reporting SDK, sending outcomes back as plain string messages. Unity calls the public
 * methods (Login, Pay, SubmitExtraData, Exit and the getters) and gets results later through the
 * SDK callbacks held in pUserListener, pPayCallBack and the event and exit listeners. Each
 * callback ends in SendMsg2Unity, which uses the GameObject and method names stored by
 * InitUnityCallBackGameObject; until that call both names are empty strings. A successful login
 * caches the user id, token and name that the getters return, and battery level and notch width
 * are kept in fields that a broadcast receiver and the notch init callback update. Every activity
 * lifecycle event is forwarded to SGProxy after the superclass handles it.
 */
package com.telrorix.wjqk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.plugin.pay.PayProxy;
import com.cynevel.sdk.plugin.user.IEventListener;
import com.cynevel.sdk.plugin.user.IExitListener;
import com.cynevel.sdk.plugin.user.IUserListener;
import com.cynevel.sdk.plugin.user.UserExtraData;
import com.cynevel.sdk.plugin.user.UserInfos;
import com.cynevel.sdk.plugin.user.UserProxy;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.ToastUtil;
import com.soulgame.pmqy.UnityPlayerActivity;
import com.soulgame.sgsdkproject.sgtool.AmountUtils;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.net.IStringHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import mobi.valtavio.NotchScreenProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Demo
 */
public class GameMainActivity  extends UnityPlayerActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Type codes accepted by SubmitExtraData; only 2, 3 and 5 lead to a submission, while 1, 4 or
     * any other value builds the data and sends nothing.
     */
    public static final int em_select_server         = 1;      //进入服务器
    public static final int em_create_role           = 2;      //创建角色
    public static final int em_login_success         = 3;      //进入游戏
    public static final int em_game_pay              = 4;      //支付消息
    public static final int em_role_uplevel              = 5;      //等级提升

    /**
     * Each value is passed as the only argument of the registered Unity callback, so the receiver
     * can tell events apart only by this text.
     */
    private static final String MSG_LOGIN_SUCCESS = "OnLoginSuccess";
    private static final String MSG_LOGIN_FAIL = "OnLoginFail";
    private static final String MSG_SHOW_EXIT_DIALOG = "OnShowExitDialog";
    private static final String MSG_PAY_SUCCESS = "OnPaySuccess";
    private static final String MSG_PAY_FAIL = "OnPayFail";
    private static final String MSG_LOGIN_OUT = "OnLoginOut";
    private static final String MSG_EXIT = "OnExit";
    private static final String MSG_SWITCH_ACCOUNT = "OnSwitchAccount";

    private Context _Context;
    private Activity mActivity;
    /**
     * Target object and method for SendMsg2Unity; both stay empty until
     * InitUnityCallBackGameObject sets them.
     */
    private String _callBackName = "";
    private String _gameObjectName = "";
    /**
     * 后续玩家的一些操作完全决定于UserInfos对象
     */
    private UserInfos userInfo;
    /**
     * 用户登录后的Token信息,这个用来判断用户是否成功登录,和游戏服务器进行用户有效性验证
     */
    private String token = "";
    /**
     * 用户ID,用来作为游戏服务器识别玩家标志
     */
    private String userId = "";
    /**
     * 用户昵称,用来作为游戏服务器识别玩家标志
     */
    private String userName = "";

    private String orderUrl ="http://serverapi.qa.example/pay";

    private int _amount = 0;
    private String _orderId = "";
    /**
     * Raw "level" extra from the battery broadcast, returned by GetBatteryLevel; it reads 100 only
     * until the first broadcast arrives.
     */
    private float power = 100;
    /**
     * Stays 0 when the device has no notch or the notch init callback has not run yet; otherwise
     * it holds the value InitNotch picked.
     */
    private int notchWidth = 0;

    /**
     * Builds the splash view only once: while bgView is non-null, further calls do nothing. The
     * drawable is looked up by the name "splash" at run time, and any exception is only logged.
     */
    public void onShowSplash(){
        if(bgView == null){
            try{
                final Resources resources = UnityPlayer.currentActivity.getResources();
                bgView = new ImageView(UnityPlayer.currentActivity);
                int id =resources.getIdentifier("splash", "drawable", UnityPlayer.currentActivity.getPackageName());
                bgView.setBackgroundResource(id);
                bgView.setScaleType(ImageView.ScaleType.CENTER);
                // Sized to the display in pixels. It is not resized on later rotation. Added on the
                // UI thread, as HideSplash removes it, since the game may call this from its own.
                final ImageView view = bgView;
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUnityPlayer.addView(view,resources.getDisplayMetrics().widthPixels,resources.getDisplayMetrics().heightPixels);
                    }
                });
            }
            catch (Exception e){
                Log.d(TAG,"onShowSplash："+e.toString());
            }

        }
    }

    /**
     * Returns at once when no splash exists; the removal and the reset of bgView run later on the
     * UI thread, so onShowSplash stays a no-op until that Runnable has run.
     */
    public void HideSplash(){
        try
        {
            if(bgView == null){
                return;
            }
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                }
            });

        }

        catch (Exception e){
            Log.d(TAG,"onHideSplash："+e.toString());
        }
    }


    private ImageView bgView = null;
    /**
     * Registered in onCreate; a broadcast without a "level" extra stores 0.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            power = intent.getIntExtra("level", 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is added, so these two calls
        // run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//拿掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//拿掉通知栏
        InitNotch();
        super.onCreate(savedInstanceState);

        mActivity = this;

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once and power is filled in soon after start.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Runs after mActivity is set, because the login-fail toast and the SDK calls made later
        // use it.
        InitSdk();
    }

    /**
     * The callback picks the first non-zero safe inset in the order left, right, top, bottom. For
     * example, left 0, right 0, top 88 gives notchWidth 88. If the device reports a notch but all
     * insets are 0, it uses 60; if isNotch is false, the field stays 0.
     */
    public void InitNotch(){
        NotchScreenProxy.getNotchScreenProxy().initAndUseNotch(this,new NotchScreenProxy.InitListener(){
            @Override
            public void initComplete() {
            if (NotchScreenProxy.getNotchScreenProxy().isNotch()) {
                int left = NotchScreenProxy.getNotchScreenProxy().getSafeLeft();
                int right = NotchScreenProxy.getNotchScreenProxy().getSafeRight();
                int height = NotchScreenProxy.getNotchScreenProxy().getSafeTop();
                int bottomHeight = NotchScreenProxy.getNotchScreenProxy().getSafeBottom();
                if (left != 0) {
                    notchWidth = left;
                } else if (right != 0) {
                    notchWidth = right;
                } else if (height != 0) {
                    notchWidth = height;
                } else if (bottomHeight != 0) {
                    notchWidth = bottomHeight;
                }
                if (notchWidth == 0) {
                    notchWidth = 60;
                }
                Log.d(TAG, "notchWidth == " + notchWidth);
            }
            }
        });
    }

    /**
     * Sets the landscape, login, delivery and online-game options and then calls init with the
     * user listener that receives every login and logout result. The event listener added last
     * turns the SDK's switch-account dialog request into OnSwitchAccount for Unity.
     */
    public void InitSdk(){
        //语音初始化
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        //设置是否横竖屏，true为横屏
        SGProxy.getInstance().setLandscape(true);
        //设置是否进入游戏时调用登录接口
        SGProxy.getInstance().setNeedLogin(true);
        //设置是否由服务器通知发奖
        SGProxy.getInstance().setServerNotifyDeliverGoods(true);
        //设置是否为网游
        SGProxy.getInstance().setIsOnlineGame(false);
        //登陆监听
        SGProxy.getInstance().init(GameMainActivity.this, pUserListener);
        SGProxy.getInstance().setEventListener(new IEventListener() {
            @Override
            public void onShowSwitchLoginDialog() {
                System.out.println("onShowSwitchLoginDialog");
                SendMsg2Unity(MSG_SWITCH_ACCOUNT);
            }
        });
    }

    /**
     * Shared login listener given to SGProxy.init; results of Login, SwitchLogin and Logout all
     * arrive here on the SDK's schedule, not as return values.
     */
    private IUserListener pUserListener = new IUserListener(){
        @Override
        public void onLoginSuccess(UserInfos pUserInfos, Map<String,String> pExtraMap) {
            SGDebug.w("返回到游戏端  onLoginSuccess");
            SGDebug.v("pUserInfos="+pUserInfos);
            if(null != pExtraMap){
                if("true".equals(pExtraMap.get("isSwitchUserAccount"))){
                }
            }
            // The cached fields are written before the message is sent, so GetUserId, GetSDKToken
            // and GetUserName already return the new values when OnLoginSuccess is delivered.
            userInfo = pUserInfos;
            userId = userInfo.getUserId();
            token = userInfo.getToken();
            userName = userInfo.getUserName();
            Log.i(TAG, "userId="+userId);
            // Logs only whether a non-empty token arrived, never the token itself.
            Log.d(TAG, "token received="+(token != null && !token.isEmpty()));
            SendMsg2Unity(MSG_LOGIN_SUCCESS);
        }

        @Override
        public void onLoginFail(int code, String message,Map<String,String> pExtraMap) {
            Log.d(TAG, "返回到游戏端  onLoginFail");
            ToastUtil.showLong(mActivity,"登录失败");
            SendMsg2Unity(MSG_LOGIN_FAIL);
        }
        @Override
        public void onLogout(boolean pSuccess) {
            Log.d(TAG, "返回到游戏端  onLogout isSuccess:" + pSuccess);
            // A failed logout is only logged; Unity hears about a logout only when pSuccess is
            // true.
            if(pSuccess){
                SendMsg2Unity(MSG_LOGIN_OUT);
            }
        }
    };

    /**
     * Both payment outcomes reach Unity only as OnPaySuccess or OnPayFail, with no order details;
     * a failure also shows the SDK message in a long toast.
     */
    private IPayCallBack pPayCallBack = new IPayCallBack() {
        @Override
        public void onSuccess(int code, String message, PayParams params) {
            Log.i(TAG,"返回到游戏端 :"+message);
            float price = Float.parseFloat(AmountUtils.changeF2Y(params.getPrice()));
            String productName = params.getProductName();
            int roleLevel = params.getExtraInfo().getInt("roleLevel");

            SendMsg2Unity(MSG_PAY_SUCCESS);

        }

        @Override
        public void onFail(int code, String message, PayParams params) {
            ToastUtil.showLong(GameMainActivity.this,"返回到游戏端 :"+message);
            Log.w(TAG,"返回到游戏端 :"+message);
            SendMsg2Unity(MSG_PAY_FAIL);
        }
    };

    /**
     * Posts uid and token as form parameters and handles the reply asynchronously, only logging
     * it. A JSON body with code 2000 has its uid logged, and a body that is not JSON prints a
     * stack trace.
     */
    private void checkLogin(String uid,String token){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        VolleyRequest.sendPostStringRequest(this, "http://uc.example/api.php?s=index/checkToken", params,
                new IStringHttpListener() {
                    @Override
                    public void onResponse(String pValue) {
                        Log.i(TAG, "onResponse：" + pValue);
                        if (pValue != null) {
                            try {
                                JSONObject obj = new JSONObject(pValue);
                                int code = obj.optInt("code");
                                String msg = obj.optString("msg");
                                if (code == 2000) {
                                    String tempuid = obj.optString("uid");
                                    Log.i(TAG, "uid：" + tempuid);
                                }
                                Log.i(TAG, "msg：" + msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "onErrorResponse：" + error);
                    }
                });
    }

    //发送消息到Unity
    private void SendMsg2Unity(final String pMsg) {
        // Passes pMsg as the single string argument to the method named by _callBackName on the
        // GameObject named by _gameObjectName.
        UnityPlayer.UnitySendMessage(_gameObjectName,_callBackName,pMsg);
    }

    /**
     * Each lifecycle override below calls the superclass first and then the SGProxy method of the
     * same name.
     */
    @Override
    public void onStart() {
        super.onStart();
        SGProxy.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SGProxy.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SGProxy.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        SGProxy.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SGProxy.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SGProxy.getInstance().onDestroy();
        NotchScreenProxy.getNotchScreenProxy().onDestroy();
        // Ends the whole process right after SGProxy and the notch helper are torn down, so
        // nothing runs after onDestroy and the next launch starts a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SGProxy.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SGProxy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SGProxy.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SGProxy.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SGProxy.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SGProxy.getInstance().onSaveInstanceState(outState);
    }

    @Override
   public void onBackPressed() {
        super.onBackPressed();
        SGProxy.getInstance().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SGProxy.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Returns the last stored level as a float, or 100 if no battery broadcast has arrived yet.
     */
    public float GetBatteryLevel() {
        return power;
    }

//////////////--------------------同步接口---------------------/////////////////////

    //登录
    public void Login(final String loginPlatform){
        // A null platform sends a null params map; otherwise a one-entry map under "loginPlatform"
        // is sent. The outcome arrives later in pUserListener.
        if(loginPlatform != null){
            Map<String,String> params = new HashMap<String,String>();
            params.put("loginPlatform",loginPlatform);
            UserProxy.getInstance().login(GameMainActivity.this,params);
        }else{
            UserProxy.getInstance().login(GameMainActivity.this,null);
        }
    }

    //切换账户
    public void SwitchLogin(){
        // Passes no extra parameters; any new account is delivered through pUserListener like a
        // normal login.
        UserProxy.getInstance().switchLogin(mActivity,null);
    }

    /**
     * 支付
     * pPayInfo为JSON，需包含：
        itemId 商品id
        cpOrderId 游戏厂商的订单号
        price 金额
        itemName 商品名称
        itemDes 商品描述
        roleId 角色id
        roleName 角色名称
        coinName 游戏货币名称
        remainCoin 游戏货币数量
        serverId 服务器id
        serverName 服务器名称
        roleLevel 角色等级
        vip vip等级
        legionName 角色仙盟名称
     */
    public void Pay(String pPayInfo) throws JSONException {
        // Every field below is read with getString, so a missing key throws JSONException to the
        // caller before PayProxy.pay runs, and no payment starts.
        Log.d("Unity", pPayInfo);
        Log.d(TAG, "onclick pay");

        JSONObject jsonObject = new JSONObject(pPayInfo);

        PayParams pPayParams = new PayParams();
        pPayParams.setProductId(jsonObject.getString("itemId"));
        pPayParams.setAppOrderId(jsonObject.getString("cpOrderId"));
        pPayParams.setPrice(jsonObject.getString("price"));
        pPayParams.setProductName(jsonObject.getString("itemName"));
        pPayParams.setProductDesc(jsonObject.getString("itemDes"));
        // The product user id comes from the JSON roleId, while the extra bundle's roleId below
        // uses the cached SDK userId.
        pPayParams.setUserId(jsonObject.getString("roleId"));

        Bundle bundle = new Bundle();
        // userId is "" before the first login success, so in that case this entry is an empty
        // string.
        bundle.putString("roleId",userId.toString());//角色id
        bundle.putString("roleName",jsonObject.getString("roleName"));//角色名称
        bundle.putString("balanceName",jsonObject.getString("coinName"));//游戏货币名称
        bundle.putString("balanceNum",jsonObject.getString("remainCoin"));
        bundle.putString("zoneId",jsonObject.getString("serverId"));//服务器id
        bundle.putString("zoneName",jsonObject.getString("serverName"));//服务器名称
        bundle.putString("roleLevel",jsonObject.getString("roleLevel"));//角色等级
        bundle.putString("vipLevel",jsonObject.getString("vip"));
        bundle.putString("partyName",jsonObject.getString("legionName"));
        pPayParams.setExtraInfo(bundle);

        // Returns at once; the result comes back later through pPayCallBack.
        PayProxy.getInstance().pay(GameMainActivity.this,pPayParams,pPayCallBack);
    }

    /**
     * 上传游戏数据
     * 传入参数:
     * {
       "roleID":"string",               //角色ID
       "roleName":"string",             //角色名
       "roleLevel":0,                   //角色等级
       "serverID":0,                    //服务器ID
       "serverName":"string",           //服务器名称
       "createRoleTime":"string",       //创建角色时的时间戳
       "vip":0                          //vip等级
         }
     * type传入参数: 1:选择服务器(不上传)，2:创建角色，3:进入游戏，5:等级提升
     */
    public void SubmitExtraData(String pExtraData, int type) throws JSONException {
        // All seven fields are parsed before the type is checked, so a missing key or a
        // non-integer roleLevel, serverID, createRoleTime or vip throws JSONException even for a
        // type that sends nothing.
        SGDebug.print_e("strData == "+pExtraData);
        SGDebug.print_e("type == "+type);
        final JSONObject jsonObject = new JSONObject(pExtraData);
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setRoleId(jsonObject.getString("roleID"));//角色ID
        userExtraData.setRoleName(jsonObject.getString("roleName"));//角色名称
        userExtraData.setRoleLevel(jsonObject.getInt("roleLevel"));//角色等级
        userExtraData.setZoneId(jsonObject.getInt("serverID"));//服务器ID
        userExtraData.setZoneName(jsonObject.getString("serverName"));//服务器名称
        // Stored as an int, so the creation timestamp must fit in the int range.
        userExtraData.setRoleCreateTime(jsonObject.getInt("createRoleTime"));//角色创建时间
        userExtraData.setVipLevel(jsonObject.getInt("vip"));//vip等级
        // For example, type 3 sends "enterGame" and type 1 sends nothing. Each sent type maps to
        // one SDK type string.
        switch (type) {
            case em_create_role:
                // 创建角色
                userExtraData.setType("createRole");
                UserProxy.getInstance().submitExtraData(userExtraData);
                break;
            case em_login_success:
                // 成功登陆
                userExtraData.setType("enterGame");
                UserProxy.getInstance().submitExtraData(userExtraData);
                break;

            case em_role_uplevel:
                // 等级提升
                userExtraData.setType("levelUp");
                UserProxy.getInstance().submitExtraData(userExtraData);
                break;

        }
    }

    //注销
    public void Logout(){
        // Nothing is returned here; any outcome is handled by the listener passed to SGProxy.init,
        // which messages Unity only when the logout succeeds.
        UserProxy.getInstance().logout(mActivity);
    }

    //退出游戏
    public void Exit(){
        // The "isExit" check ignores case, so {"isExit":"TRUE"} finishes the activity, which leads
        // to onDestroy and the process kill. {"isExit":"false"}, a missing key or a null map
        // instead asks Unity to show its own exit prompt.
        UserProxy.getInstance().exit(mActivity, null, new IExitListener() {
            @Override
            public void onExit(Map<String, String> exitInfo) {
                SGDebug.print_d("退出回调到游戏端");
                if (exitInfo!=null){
                    //exitInfo说明有额外的信息，根据额外信息判断逻辑

                    if ("true".equalsIgnoreCase(exitInfo.get("isExit"))){
                        //额外信息说明可以直接退出
                        mActivity.finish();
                    }else {
                        ShowExitDialog();
                    }
                } else {
                    //没有额外信息，直接弹出游戏自己的退出确认框
                    ShowExitDialog();
                }
            }
        });
    }

    /**
     * 初始化游戏侧回调的GameObject
     * @param pGameObjectName 接收消息的GameObject名称
     * @param pCallBackName   接收消息的方法名
     */
    public void InitUnityCallBackGameObject(final String pGameObjectName,final String pCallBackName)
    {
        // Both names are used as given for every later SendMsg2Unity call; messages sent before
        // this call carry empty names.
        _gameObjectName = pGameObjectName;
        _callBackName = pCallBackName;
    }

    //获取sdk提供的token
    public String GetSDKToken()
    {
        // Returns "" until a login succeeds, and afterwards whatever the SDK's UserInfos returned.
        return token;
    }

    //获取用户ID
    public String GetUserId(){
        return  userId;
    }

    //获取用户名
    public String GetUserName()
    {
        return userName;
    }

    //弹出游戏退出框
    public void ShowExitDialog(){
        // Shows no Android dialog itself; it only sends OnShowExitDialog so the Unity side can
        // draw its own.
        SendMsg2Unity(MSG_SHOW_EXIT_DIALOG);
    }

    //渠道
    public String GetChannel(){
        // Reads the channel through DeviceUtil using this activity as the context.
        return DeviceUtil.getChannel(this);
    }

    //AppKey
    public String GetAppKey(){
        // Read through DeviceUtil in the same way as the channel.
        return DeviceUtil.getAppKey(this);
    }

    //刘海屏宽度，非刘海屏返回0
    public int GetNotchSupportInfo(){
        // A 0 result can mean no notch, or that the notch init callback has not completed yet.
        return notchWidth;
    }

    //当前渠道ID
    public int GetChannelId()
    {
        // Like the getters below, this returns a fixed value whatever the device or SDK state is.
        return 1;
    }

    //所有CPU型号,返回空
    public String GetCpuInfo(){
        return "";
    }

    //设备信息,返回空
    public String GetDevicesInfo(){
        return "";
    }

    //网络类型
    public String GetNetworkState(){
        // Always "wifi"; the network is never checked.
        return "wifi";
    }

    //获取SDK版本号
    public String GetSDKVersionCode()
    {
        // A fixed string returned as is; it is not read from the SDK.
        return "1.0.1";
    }

    //是否支持切换账号  1=>支持 0=>不支持
    public int IsSupportSwitchLogin()
    {
        // Always 1, meaning switching is supported, which is the path handled by SwitchLogin.
        return 1;
    }
}
