/*
 * Tests of game.Pay after login. They check how the order JSON from order is completed from the
 * product config, and the order events the SdkServer receives with status 0, 1 or 2. They also
 * check the Unity message and toast for each outcome. PaidSqSdk is put in as the SqSdk singleton
 * through setStatic so a payment can succeed; GameHarness resets the field to null after each
 * test.
 */
package com.telrorix.wjqk;

import android.app.Activity;
import android.os.Looper;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameHarness {

    /** The channel's SDK answering every payment with a success text; only the tests pay. */
    private static class PaidSqSdk extends SqSdk {
        private final String result;

        PaidSqSdk(String result) {
            this.result = result;
        }

        @Override
        public void pay(Activity activity, SqPayParams params, SqPayCallBackListener listener) {
            // lastPayParams is an SqSdk field, so SqSdk.getInstance later reads the params given
            // to this instance.
            lastPayParams = params;
            listener.onSuccess(result);
        }
    }

    /**
     * Builds an order JSON where only itemId, price and itemName vary; every other key has a fixed
     * value.
     */
    private static String order(String itemId, String price, String itemName) {
        return "{\"itemId\":\"" + itemId + "\",\"cpOrderId\":\"cp-1\",\"price\":\"" + price + "\",\"itemName\":\"" + itemName
                + "\",\"itemDes\":\"gems\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"coinName\":\"元宝\",\"remainCoin\":\"5\","
                + "\"serverId\":\"3\",\"serverName\":\"S3\",\"roleLevel\":\"12\",\"vip\":\"2\",\"legionName\":\"L\"}";
    }

    @Test
    public void paidOrderFillsPriceAndNameAndReportsEachEvent() throws Exception {
        start();
        login("p1");
        setStatic(SqSdk.class, "instance", new PaidSqSdk("支付成功"));
        // An empty price and name make Pay fill them from the product config: yb60 yields 600 fen
        // and the name 60元宝.
        assertEquals("OnPaySuccess", unityGets(() -> game.Pay(order("yb60", "", ""))));

        SqPayParams paid = SqSdk.getInstance(app).lastPayParams;
        assertEquals(600, paid.amount);
        // In these tests count is the fen price divided by ten: 600 gives 60, 3000 gives 300 and
        // 650 gives 65.
        assertEquals(60, paid.count);
        // The SDK order id, 19 digits, is what the channel's customParam and the server's order
        // event share.
        assertTrue(paid.customParam.matches("[0-9]{19}"));
        assertTrue(serverGot("sdkOrderId=" + paid.customParam));
        assertTrue(serverGot("sdkUserId=xiandou_p1"));
        assertTrue(serverGot("productName=60元宝"));
        assertTrue(serverGot("notifyUrl=http://127.0.0.1:18620/sdk/pay/notify/xd1162"));
        // Status 0 is posted when the order is placed. Status 1 follows the paid callback
        // asynchronously, hence the wait.
        assertTrue(serverGot("status=0"));
        idleUntil(() -> serverGot("status=1"));
    }

    @Test
    public void unpaidOrOtherSuccessTextGivesOnPayFail() throws Exception {
        start();
        login("p1");
        // The default SqSdk gives no paid result, so the expected outcome is OnPayFail, the
        // failure toast, and a status 2 event.
        assertEquals("OnPayFail", unityGets(() -> game.Pay(order("yb60", "600", "60元宝"))));
        assertEquals("返回到游戏端 :购买失败", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> serverGot("status=2"));

        setStatic(SqSdk.class, "instance", new PaidSqSdk("ok"));
        UnityPlayer.sentMessages.clear();
        // A success callback whose text differs from the expected success text still counts as a
        // failure.
        assertEquals("OnPayFail", unityGets(() -> game.Pay(order("yb300", "3000", "300元宝"))));
        assertEquals(300, SqSdk.getInstance(app).lastPayParams.count);
        UnityPlayer.sentMessages.clear();
        // Price 650 with item yb300 gives count 65, so a price given in the order is used instead
        // of the product's.
        assertEquals("OnPayFail", unityGets(() -> game.Pay(order("yb300", "650", "x"))));
        assertEquals(65, SqSdk.getInstance(app).lastPayParams.count);
    }

    @Test
    public void payBeforeLoginStartsALoginInstead() throws Exception {
        start();
        SqSdk.getInstance(app).setAccount("p1");
        // Paying before login shows a toast and starts a login instead. Unity gets OnLoginSuccess,
        // while no order event and no channel pay happen.
        assertEquals("OnLoginSuccess", unityGets(() -> game.Pay(order("yb60", "600", "60元宝"))));
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertFalse(serverGot("/sdk/pay/event"));
        assertNull(SqSdk.getInstance(app).lastPayParams);
    }

    @Test
    public void refusedOrderEventStopsThePayment() throws Exception {
        start();
        login("p1");
        // The server refuses the unknown item's status 0 event, so the channel pay is never
        // reached.
        assertEquals("OnPayFail", unityGets(() -> game.Pay(order("unknown", "0", "x"))));
        assertEquals("返回到游戏端 :支付下单失败", ShadowToast.getTextOfLatestToast());
        assertTrue(serverGot("status=0"));
        assertNull(SqSdk.getInstance(app).lastPayParams);
    }

    @Test
    public void orderMissingAKeyThrowsAndPaysNothing() throws Exception {
        start();
        login("p1");
        // Renaming vip leaves the order without a key, so parsing throws in the caller's thread
        // before anything is sent.
        assertThrows(JSONException.class, () -> game.Pay(order("yb60", "600", "x").replace("\"vip\"", "\"vipLevel\"")));
        // The sleep and idle give any stray asynchronous request time to arrive before checking
        // that none did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(serverGot("/sdk/pay/event"));
        assertNull(SqSdk.getInstance(app).lastPayParams);
    }
}
