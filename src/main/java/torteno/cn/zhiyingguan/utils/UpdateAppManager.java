/*
 * Reads the installed app's version and runs the update flow. checkUpdateInfo shows a dialog that
 * cannot be dismissed without a button; choosing to update downloads the APK with xUtils into the
 * cache directory and opens the system installer. mContext, given at construction, is used for the
 * download, file provider and installer launch, while the dialog uses the context passed to
 * checkUpdateInfo. The forced-update listener is read only when a forced dialog's exit button is
 * clicked.
 */
package torteno.cn.zhiyingguan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import torteno.cn.zhiyingguan.model.AppVersion;

/**
 * 应用版本与更新
 */
public class UpdateAppManager {

    private Context mContext;
    /**
     * Called when a forced update is declined; if null, declining does nothing.
     */
    private Is_Force_Update_Listener is_force_update_listener;

    public interface Is_Force_Update_Listener {
        void onAppFinish();
    }

    public UpdateAppManager(Context context) {
        this.mContext = context;
    }

    public void setIs_force_update_listener(Is_Force_Update_Listener is_force_update_listener) {
        this.is_force_update_listener = is_force_update_listener;
    }

    public static AppVersion getMyAppVersion(Context context) {
        // If the package lookup fails, this object is returned without its version fields set.
        AppVersion appVersion = new AppVersion();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion.setVersion_code(info.versionCode);
            appVersion.setVersion_name(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * updateLevel 1 is a forced update: it offers no "later", and declining it finishes the app.
     */
    public void checkUpdateInfo(Context context, String title, String content, String versionNumber,
                                int updateLevel, final String downloadLink) {
        // Any level other than 1 is optional, with a "later" button that just closes the dialog.
        final boolean force = updateLevel == 1;
        // setCancelable(false) ignores back presses and outside taps, so the user has to pick a
        // button.
        new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(downloadLink);
                    }
                })
                .setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force && is_force_update_listener != null) {
                            is_force_update_listener.onAppFinish();
                        }
                    }
                }).show();
    }

    private void download(String downloadLink) {
        RequestParams params = new RequestParams(downloadLink);
        // Fixed name in the app's cache directory, so every download targets the same file.
        params.setSaveFilePath(new File(mContext.getCacheDir(), "zhiyingguan.apk").getPath());
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // From Android 7.0 file URIs cannot be handed to other apps, so a FileProvider
                // content URI is used; its authority must match one declared as
                // packageName.fileprovider.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                // Read permission lets the installer open the content URI; NEW_TASK allows
                // starting from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure only shows a toast; a forced update's dialog is already gone, so the app
                // keeps running.
                YCToast.showToast(mContext, "下载失败,请稍后重试!");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
