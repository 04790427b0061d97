/*
 * Shows one prompt saying no career test has been taken, with cancel and go-to-test buttons
 * forwarded to a listener. A single shared instance keeps the last dialog, so a request made while
 * it is still showing is ignored.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 首页推荐:未做测试的提示
 */
public class Home_Not_Testing {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static Home_Not_Testing instance;
    private AlertDialog dialog;

    public interface Home_Not_TesttingListener {
        void cancle();

        void test();
    }

    public static Home_Not_Testing getInstance() {
        if (instance == null) {
            instance = new Home_Not_Testing();
        }
        return instance;
    }

    /**
     * The three recommend tabs may all ask at once; only one prompt is shown.
     */
    public void get_home_prompt(Context context, final Home_Not_TesttingListener listener) {
        // && binds tighter than ||, so this returns when context is null, or when a dialog exists
        // and is still showing.
        if (context == null || dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context).setMessage("您还没有做职业测试,完成测试后为您推荐适合的岗位!")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Either button also dismisses the dialog, after which isShowing is false
                        // and a later call can show a new prompt.
                        listener.cancle();
                    }
                })
                .setPositiveButton("去测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.test();
                    }
                }).show();
    }
}
