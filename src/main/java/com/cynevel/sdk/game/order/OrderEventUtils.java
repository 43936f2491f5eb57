/*
 * Keeps the process-wide pay type used in every pay-event form. Builds notify addresses as server
 * address, pay/notify/ and the nickname, so nickname x gives an address ending pay/notify/x.
 */
package com.cynevel.sdk.game.order;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.DataConfigLoader;

public class OrderEventUtils {

    private static String sPayType;

    public static void setPayType(String payType) {
        sPayType = payType;
    }

    public static String getPayType() {
        return sPayType;
    }

    /**
     * The SDK server's address where the channel notifies this game's payments.
     */
    public static String getPayCallbackUrl(String urlNickname) {
        return DataConfigLoader.getInstance().getServerUrl(SGProxy.getInstance().getActivity()) + "pay/notify/" + urlNickname;
    }
}
