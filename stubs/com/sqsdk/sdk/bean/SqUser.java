package com.sqsdk.sdk.bean;

/** Stand-in for the channel SDK's signed-in user: uid, login timestamp and the channel's sign. */
public class SqUser {

    private final String uid;
    private final long tstamp;
    private final String sign;

    public SqUser(String uid, long tstamp, String sign) {
        this.uid = uid;
        this.tstamp = tstamp;
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public long getTstamp() {
        return tstamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "SqUser{uid=" + uid + ", tstamp=" + tstamp + "}";
    }
}
