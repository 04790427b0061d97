/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api): the analytics service is
 * not rebuilt, so events are written to the log instead of being sent.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void onEvent(Context context, Event event) {
        Log.d("JAnalytics", event.name + " " + event.values);
    }
}
