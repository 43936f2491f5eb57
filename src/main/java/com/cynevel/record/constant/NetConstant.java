/*
 * Chooses the upload endpoints for the record module from RecordAgent's flags: getUrlInit returns
 * the info upload address and getUrlOP the operation data address.
 */
package com.cynevel.record.constant;

import com.cynevel.record.RecordAgent;

public class NetConstant {

    private static final String URL_INIT        = "http://uc.stats-main.example/api.php?s=/Statistics/uploadInfo";
    private static final String URL_OP          = "http://uc.stats-main.example/api.php?s=/Statistics/uploadOpData";
    private static final String URL_INIT_ONLINE = "http://uc.stats-online.example/api.php?s=/Statistics/uploadInfo";
    private static final String URL_OP_ONLINE   = "http://uc.stats-online.example/api.php?s=/Statistics/uploadOpData";
    /**
     * The QP pair holds the same strings as the online pair, so either flag leads to the same
     * host.
     */
    private static final String URL_INIT_QP     = "http://uc.stats-online.example/api.php?s=/Statistics/uploadInfo";
    private static final String URL_OP_QP       = "http://uc.stats-online.example/api.php?s=/Statistics/uploadOpData";

    public static String getUrlInit() {
        // QP is checked before the online-game flag, so with both set the QP address wins; with
        // neither set the default host is used.
        if (RecordAgent.isQP()) {
            return URL_INIT_QP;
        } else if (RecordAgent.isOnlineGame()){
            return URL_INIT_ONLINE;
        } else {
            return URL_INIT;
        }
    }

    public static String getUrlOP() {
        if (RecordAgent.isQP()) {
            return URL_OP_QP;
        } else if (RecordAgent.isOnlineGame()){
            return URL_OP_ONLINE;
        } else {
            return URL_OP;
        }
    }


}
