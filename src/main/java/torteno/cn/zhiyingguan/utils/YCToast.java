/*
 * Shows a short toast, cancelling the one shown before so quick calls replace rather than queue; a
 * null context shows nothing.
 */
package torteno.cn.zhiyingguan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司
 */
public class YCToast {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
