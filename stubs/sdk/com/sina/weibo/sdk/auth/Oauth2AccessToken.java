/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The uid and
 * access token that SsoHandler.authorizeCallBack reads from the Weibo app's result.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String uid;
    private final String token;

    public Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
