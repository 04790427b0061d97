/*
 * Makes the status bar white with dark icons on Android 6.0 and later.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏颜色
 */
public class StatusBarColorUtil {

    public static void set_Status_Bar_Color_White(Activity activity) {
        // The light-status-bar flag exists from API 23; older versions are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            // This replaces any other system UI flags already set on the decor view.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
