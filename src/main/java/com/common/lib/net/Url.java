package com.common.lib.net;

/**
 * The game server's address and the paths of its requests. baseUrl is the one setting of the
 * address: this machine's loopback by default, and tests point it at their own server.
 */
public class Url {
    public static String baseUrl = "http://127.0.0.1:8080/";

    public static final String login_google = "user/loginGoogle";
    public static final String login_facebook = "user/loginFacebook";
    public static final String login_device = "user/loginDevice";
    public static final String wow_sync_balance = "user/wowSyncBalance";
    public static final String wow_duration = "game/wowDuration";
    public static final String interactive_get_ad = "interactive/getAd";
    public static final String interactive_award = "interactive/award";
}
