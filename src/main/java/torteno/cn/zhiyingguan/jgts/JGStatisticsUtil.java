/*
 * Sends a count event named by button_type to the analytics library. It is tagged with the
 * logged-in user's id as "user_id" whenever AppConfig.data is set; otherwise the event goes out
 * without that key.
 */
package torteno.cn.zhiyingguan.jgts;

import android.content.Context;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import torteno.cn.zhiyingguan.constant.AppConfig;

/**
 * 极光数据统计类
 */

public class JGStatisticsUtil {

    public static void JG_Button(Context context,String button_type) {
        CountEvent countEvent = new CountEvent(button_type);
        if (AppConfig.data != null) {
            countEvent.addKeyValue("user_id", AppConfig.data.getData().getUser_id() + "");
        }
        JAnalyticsInterface.onEvent(context, countEvent);
    }
}
