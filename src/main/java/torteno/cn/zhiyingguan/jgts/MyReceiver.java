/*
 * Handles push-service broadcasts: each incoming intent has its extras logged through printBundle,
 * and then the action decides the work. A custom message is parsed with Gson into JG_Custom_News;
 * for type 1 it is saved to the local notice database and announced by an app broadcast. A tapped
 * notification opens NewsNoticeActivity with the original extras. Registration,
 * notification-received, rich-push and connection actions are only logged.
 */
package torteno.cn.zhiyingguan.jgts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

import torteno.cn.zhiyingguan.activity.NewsNoticeActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.db.DB_JG_Notice;
import torteno.cn.zhiyingguan.model.JG_Custom_News;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Routes the JPush broadcast actions. Any exception, such as a null bundle or malformed
     * message JSON, is caught and logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);

                String notice_string = bundle.getString("cn.jpush.android.MESSAGE");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + notice_string);
                // The message text is parsed as JSON into JG_Custom_News. is_read is set to "1" on
                // its data before the type check, so every saved record carries that value.
                JG_Custom_News jg_custom_news = new Gson().fromJson(notice_string, JG_Custom_News.class);
                jg_custom_news.getData().setIs_read("1");
                // Only type 1 messages are saved to the local notice table and announced to in-app
                // listeners through the "torteno.cn.zhiyingguan.news" broadcast.
                if(jg_custom_news.getType()==1){
                    Log.e("消息",jg_custom_news.getData().toString());
                    //存储到本地
                    db = x.getDb(DB_JG_Notice.init_db());
                    db.save(jg_custom_news.getData());
                    //发送广播
                    context.sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_NEWS_NOTICE));
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, NewsNoticeActivity.class);
                // Passes every push extra on to the opened activity. FLAG_ACTIVITY_NEW_TASK is
                // needed because a receiver's context is not an activity; CLEAR_TOP closes
                // activities above an existing NewsNoticeActivity in its task.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Int and boolean extras are read with their typed getters, and every other key is read as
        // a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra payload adds nothing to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // The extra payload is a JSON object, and each of its entries becomes its own
                    // line. For example, {"a":"1","b":"2"} yields "key:cn.jpush.android.EXTRA,
                    // value: [a - 1]" and a matching "[b - 2]" line. Unparsable JSON is logged and
                    // adds no line.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Assigned only in onReceive, when a type 1 message is saved.
     */
    private DbManager db;

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    public void send_notice() {

    }
}
