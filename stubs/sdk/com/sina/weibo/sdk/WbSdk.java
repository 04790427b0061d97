/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. install only
 * remembers the app's AuthInfo; SsoHandler and WbShareHandler send its app key to the Weibo app.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Stand-in helper: the AuthInfo given to install, or null before install. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
