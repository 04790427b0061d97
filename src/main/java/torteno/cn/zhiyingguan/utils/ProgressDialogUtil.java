/*
 * A title-less dialog holding only a spinning progress bar, which touching outside does not close.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载对话框
 */
public class ProgressDialogUtil extends Dialog {

    public ProgressDialogUtil(Context context) {
        super(context);
        // Has to run before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
