/*
 * Gives every screen a context field and a progress dialog, both set in onCreate. Subclasses must
 * call super.onCreate before using either. The dialog is cancelled in onDestroy so it does not
 * outlive the screen.
 */
package torteno.cn.zhiyingguan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torteno.cn.zhiyingguan.utils.ProgressDialogUtil;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private ProgressDialogUtil mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mProgressDialog = new ProgressDialogUtil(this);
    }

    public void showProgressDialog() {
        // Skips showing the dialog while the activity is finishing and its window is on the way
        // out.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        mProgressDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.cancel();
        super.onDestroy();
    }
}
