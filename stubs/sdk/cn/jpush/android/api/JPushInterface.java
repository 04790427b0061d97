/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: the push service
 * is not rebuilt. It keeps the alias and the notification builders it is given, so the app's
 * settings can be seen; nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static String alias;
    public static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
