/*
 * Robolectric tests of the account flows, driven through GameMainActivity's Unity-facing methods:
 * login, switch login, logout, exit, role data, and the switch-account and anti-indulgence hooks.
 * Each test first calls start from GameHarness. It sets the account SqSdk will report, then checks
 * the last message recorded in UnityPlayer.sentMessages and, where relevant, what the local
 * SdkServer received.
 */
package com.telrorix.wjqk;

import android.os.Looper;

import com.cynevel.sdk.SGProxy;
import com.ixnora.bridge.ChannelSdk;
import com.sqsdk.sdk.SqSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends GameHarness {

    /**
     * roleLevel 0, an empty serverName and a numeric createRoleTime are edge inputs. The role test
     * expects them to reach SqSdk as "1", a fixed zone name and text.
     */
    private static final String ROLE = "{\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":0,\"serverID\":3,"
            + "\"serverName\":\"\",\"createRoleTime\":1700000000,\"vip\":2}";

    @Test
    public void loginGivesTheServersMidAndToken() throws Exception {
        start();
        SqSdk.getInstance(app).setAccount("p7");
        assertEquals("OnLoginSuccess", unityGets(() -> game.Login("xiandou")));
        // Index 0 of a recorded message is the game object name given to
        // InitUnityCallBackGameObject in create.
        assertEquals("SDKManager", UnityPlayer.sentMessages.get(0)[0]);
        // The user id is the channel name, an underscore and the account, e.g. "p7" gives the
        // channel name plus "_p7".
        assertEquals("xiandou_p7", game.GetUserId());
        assertTrue(game.GetSDKToken().matches("[0-9a-f]{32}"));
        assertTrue(serverGot("/sdk/login/check"));

        SqSdk.getInstance(app).setAccount("p8");
        UnityPlayer.sentMessages.clear();
        // Even with a null channel name, the second login's id starts with the same channel name
        // and carries the new account.
        assertEquals("OnLoginSuccess", unityGets(() -> game.Login(null)));
        assertEquals("xiandou_p8", game.GetUserId());
    }

    @Test
    public void channelLoginFailureGivesOnLoginFailAndAToast() throws Exception {
        start();
        // No account is set here, so the channel login is expected to fail. That gives the failure
        // toast and leaves the user id empty.
        assertEquals("OnLoginFail", unityGets(() -> game.Login("xiandou")));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", game.GetUserId());
    }

    @Test
    public void serverRefusingAnEmptySignGivesOnLoginFail() throws Exception {
        start();
        // An empty account makes the server's login check refuse. The check must still have been
        // sent, and no token is kept.
        SqSdk.getInstance(app).setAccount("");
        assertEquals("OnLoginFail", unityGets(() -> game.Login("xiandou")));
        assertTrue(serverGot("/sdk/login/check"));
        assertEquals("", game.GetSDKToken());
    }

    @Test
    public void switchLoginSignsInTheNewAccount() throws Exception {
        start();
        login("p1");
        SqSdk.getInstance(app).setAccount("p2");
        assertEquals("OnLoginSuccess", unityGets(game::SwitchLogin));
        assertEquals("xiandou_p2", game.GetUserId());
    }

    @Test
    public void logoutGivesOnLoginOut() throws Exception {
        start();
        login("p1");
        assertEquals("OnLoginOut", unityGets(game::Logout));
    }

    @Test
    public void submitExtraDataSendsRoleEventsAfterLogin() throws Exception {
        start();
        SqSdk sdk = SqSdk.getInstance(app);
        // A role event before login reaches nothing, so lastUserInfo stays null.
        game.SubmitExtraData(ROLE, GameMainActivity.em_create_role);
        assertNull("nothing before a login", sdk.lastUserInfo);
        login("p1");

        // Select-server and pay events are not forwarded, even after login.
        game.SubmitExtraData(ROLE, GameMainActivity.em_select_server);
        game.SubmitExtraData(ROLE, GameMainActivity.em_game_pay);
        assertNull(sdk.lastUserInfo);

        game.SubmitExtraData(ROLE, GameMainActivity.em_create_role);
        JSONObject sent = new JSONObject(sdk.lastUserInfo);
        assertEquals("createRole", sent.getString("_id"));
        assertEquals("r1", sent.getString("roleId"));
        // The roleLevel of 0 from ROLE arrives as "1".
        assertEquals("1", sent.getString("roleLevel"));
        assertEquals("无区服", sent.getString("zoneName"));
        assertEquals("1700000000", sent.getString("createTime"));
        // levelTime is "0" on create and is set only by the level-up event below.
        assertEquals("0", sent.getString("levelTime"));
        game.SubmitExtraData(ROLE, GameMainActivity.em_login_success);
        assertEquals("enterServer", new JSONObject(sdk.lastUserInfo).getString("_id"));
        game.SubmitExtraData(ROLE, GameMainActivity.em_role_uplevel);
        sent = new JSONObject(sdk.lastUserInfo);
        assertEquals("levelUp", sent.getString("_id"));
        assertNotEquals("0", sent.getString("levelTime"));

        // Role JSON missing keys makes SubmitExtraData throw JSONException in the caller's thread.
        assertThrows(JSONException.class, () -> game.SubmitExtraData("{\"roleID\":\"r1\"}", GameMainActivity.em_create_role));
    }

    @Test
    public void exitShowsTheGamesDialogOrFinishesOnChannelExit() throws Exception {
        start();
        // Without channel exit the game's own dialog is asked for and the activity stays open.
        // With it, the activity finishes once the main looper runs.
        assertEquals("OnShowExitDialog", unityGets(game::Exit));
        assertFalse(game.isFinishing());
        SqSdk.getInstance(app).setChannelExit(true);
        game.Exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void switchAccountEventReachesUnity() throws Exception {
        start();
        // The switch-account notice comes from the SGProxy singleton, not from a game call.
        assertEquals("OnSwitchAccount", unityGets(() -> SGProxy.getInstance().notifyShowSwitchLoginDialog()));
    }

    @Test
    public void antiIndulgeAsksTheChannelsRealNameQuery() throws Exception {
        start();
        ChannelSdk.getInstance().doGameAntiIndulge();
        // Checked through ShadowLog output under the SqSdk tag.
        assertTrue(logged("SqSdk", "getSqRealNameInfo"));
    }
}
