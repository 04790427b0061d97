/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. The QQ sign-in and
 * share services are not rebuilt: login / shareToQQ / shareToQzone start the QQ app
 * (package com.tencent.mobileqq) for a result with a fixed request code, and onActivityResultData /
 * handleResultData turn the returned intent into an IUiListener call:
 *   extra "key_error_code" (+ "key_error_msg", "key_error_detail") -> onError(UiError)
 *   RESULT_CANCELED                                               -> onCancel()
 *   RESULT_OK with extra "key_response" (a JSON object string)    -> onComplete(JSONObject)
 *   RESULT_OK without it, or with text that is not a JSON object  -> onError(UiError(-4, ...))
 * If QQ is not installed the listener gets onError at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Listener of the last request started, used when a result arrives without one. */
    static IUiListener pendingListener;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = qqIntent("com.tencent.mobileqq.action.LOGIN");
        intent.putExtra("scope", scope);
        return start(activity, intent, REQUEST_LOGIN, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = qqIntent("com.tencent.mobileqq.action.SHARE_TO_QQ").putExtras(params);
        start(activity, intent, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = qqIntent("com.tencent.mobileqq.action.SHARE_TO_QZONE").putExtras(params);
        start(activity, intent, REQUEST_QZONE_SHARE, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            listener = pendingListener;
        }
        pendingListener = null;
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK || data != null && data.hasExtra("key_error_code")) {
            handleResultData(data, listener);
        } else {
            listener.onCancel();
        }
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
        } else if (data.hasExtra("key_error_code")) {
            Object code = data.getExtras().get("key_error_code");
            int errorCode;
            try {
                errorCode = code instanceof Number ? ((Number) code).intValue() : Integer.parseInt(String.valueOf(code));
            } catch (NumberFormatException e) {
                errorCode = -1;
            }
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else if (data.getStringExtra("key_response") == null) {
            listener.onError(new UiError(-4, "no key_response in the result", null));
        } else {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "response is not a JSON object", e.getMessage()));
            }
        }
    }

    private Intent qqIntent(String action) {
        return new Intent(action).setPackage(QQ_PACKAGE).putExtra("app_id", appId)
                .putExtra("calling_package", context.getPackageName());
    }

    private static boolean start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            pendingListener = listener;
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
            }
            return false;
        }
    }
}
