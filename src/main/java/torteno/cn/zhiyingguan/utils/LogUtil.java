/*
 * Writes debug messages to logcat under one fixed tag.
 */
package torteno.cn.zhiyingguan.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void out_Log(String msg) {
        Log.d("zhiyingguan", msg);
    }
}
