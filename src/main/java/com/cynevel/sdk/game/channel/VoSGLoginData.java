package com.cynevel.sdk.game.channel;

/**
 * The SDK server's answer to a login check.
 */
public class VoSGLoginData {
    public String mid;
    public String token;
    public String cname;
    public String chead;
}
