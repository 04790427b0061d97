/*
 * Runs once when the app process starts, before any activity, setting up xUtils, JPush, JAnalytics
 * and the WeChat SDK.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.Application;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

/**
 * 应用入口:初始化xUtils、极光推送与统计、微信
 */
public class MyApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreate; from then on other code can reach the WeChat API through it.
     */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        // The third argument asks the WeChat SDK to check app signatures.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }
}
