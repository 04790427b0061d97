/*
 * Shows one alert at a time through a shared instance: each show dismisses the previous dialog,
 * clears both listeners, and builds a new dialog with a positive button and, when negative text is
 * given, a negative one. Callers set listeners after calling a show method, because the button
 * handlers read the fields only at click time.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class YCAlertDialog {

    /**
     * Shared by every caller, so the open dialog and both listeners belong to whichever show ran
     * last.
     */
    private static YCAlertDialog instance;
    /**
     * The dialog from the last show; it is dismissed before the next is built, so at most one from
     * this instance stays open.
     */
    private AlertDialog dialog;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }

    public static YCAlertDialog getInstance() {
        if (instance == null) {
            instance = new YCAlertDialog();
        }
        return instance;
    }

    public void setPositiveListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void showChooseDialog(Context context, String msg) {
        showChooseDialog(context, msg, "取消", "确定");
    }

    public void showChooseDialog(Context context, String msg, String negativeText, String positiveText) {
        show(context, msg, negativeText, positiveText);
    }

    /**
     * Null negative text makes show skip the negative button, leaving only the positive one.
     */
    public void showSimpleDialog(Context context, String msg) {
        show(context, msg, null, "确定");
    }

    /**
     * The listeners are set after show*, so they are read when a button is clicked; each show
     * clears the ones of the dialog before.
     */
    private void show(Context context, String msg, String negativeText, String positiveText) {
        // Cleared before building, so a listener left from an earlier dialog never fires for this
        // one.
        positiveListener = null;
        negativeListener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (positiveListener != null) {
                            positiveListener.onPositiveClick();
                        }
                    }
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negativeListener != null) {
                        negativeListener.onNegativeClick();
                    }
                }
            });
        }
        dialog = builder.show();
    }
}
