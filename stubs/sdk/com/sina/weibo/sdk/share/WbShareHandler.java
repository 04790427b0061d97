/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The Weibo share
 * service is not rebuilt: shareMessage starts the Weibo app (package com.sina.weibo) with the
 * text, the image bytes and the app key; Weibo answers by starting the sharing activity again,
 * which hands that intent to doResultIntent. There the int extra "_weibo_resp_errcode" becomes
 * 0 -> onWbShareSuccess, 1 -> onWbShareCancel, anything else -> onWbShareFail; an intent without
 * it is not a Weibo result and is ignored. If Weibo is not installed shareMessage only logs
 * (it has no callback; the real SDK's web share fallback is not rebuilt).
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String RESP_ERRCODE = "_weibo_resp_errcode";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage("com.sina.weibo")
                .putExtra("packagename", activity.getPackageName());
        if (WbSdk.getAuthInfo() != null) {
            intent.putExtra("appKey", WbSdk.getAuthInfo().getAppKey());
        }
        if (message.textObject != null) {
            intent.putExtra("text", message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("imageData", message.imageObject.imageData);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WbShareHandler", "Weibo is not installed; nothing shared", e);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(RESP_ERRCODE)) {
            return;
        }
        int code = intent.getIntExtra(RESP_ERRCODE, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
