/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The callback
 * that SsoHandler.authorizeCallBack reports a Weibo sign-in result to.
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
