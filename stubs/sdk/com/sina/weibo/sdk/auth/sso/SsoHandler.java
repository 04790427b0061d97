/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The Weibo
 * sign-in service is not rebuilt: authorize starts the Weibo app (package com.sina.weibo) for a
 * result with request code 32973, and authorizeCallBack turns the returned intent into a
 * WbAuthListener call:
 *   extra "error_code" or "error" (message)               -> onFailure(WbConnectErrorMessage)
 *   RESULT_CANCELED                                       -> cancel()
 *   RESULT_OK with extras "uid" and "access_token"        -> onSuccess(Oauth2AccessToken)
 *   RESULT_OK without them                                -> onFailure
 * ("expires_in" may be sent but nothing in the app reads it.) If Weibo is not installed the
 * listener gets onFailure at once; the real SDK's web sign-in fallback is not rebuilt.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity")
                .putExtra("packagename", activity.getPackageName());
        AuthInfo info = WbSdk.getAuthInfo();
        if (info != null) {
            intent.putExtra("appKey", info.getAppKey()).putExtra("redirectUri", info.getRedirectUrl())
                    .putExtra("scope", info.getScope());
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        } catch (ActivityNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo is not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (data != null && (data.hasExtra("error_code") || data.hasExtra("error"))) {
            Object code = data.getExtras().get("error_code");
            String message = data.getStringExtra("error");
            listener.onFailure(new WbConnectErrorMessage(code == null ? null : String.valueOf(code),
                    message == null ? "Weibo sign-in failed" : message));
        } else if (resultCode != Activity.RESULT_OK) {
            listener.cancel();
        } else if (data == null || isEmpty(data.getStringExtra("uid")) || isEmpty(data.getStringExtra("access_token"))) {
            listener.onFailure(new WbConnectErrorMessage("-2", "no uid or access_token in the result"));
        } else {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token")));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
