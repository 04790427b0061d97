package torteno.cn.zhiyingguan.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.net.HttpCookie;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import torteno.cn.zhiyingguan.activity.LoginActivity;
import torteno.cn.zhiyingguan.constant.UserCookie;

/**
 * 网络请求:JSON POST
 */
public class XHTTP {

    public interface XHTTPListener {
        void onSuccess(String result);

        void onFail(Throwable ex, boolean isOnCallback);

        void onFinished();
    }

    /**
     * Posts params as JSON: a String is sent as it is ("" sends no body), anything else through
     * Gson. The session travels as the JSESSIONID cookie and header and is taken from every reply.
     * The callbacks always come later, on the main thread.
     */
    public static void startHttp(final String tag, Context context, String url, Object params,
                                 final XHTTPListener listener) {
        RequestParams requestParams = new RequestParams(url);
        // The session header goes out on every request, including before any session has been
        // stored.
        requestParams.addHeader("JSESSIONID", "" + UserCookie.getJSESSIONID());
        requestParams.addHeader("ZYG_VERSION", UpdateAppManager.getMyAppVersion(context).getVersion_name());
        requestParams.addHeader("ZYG_PLATFORM", "android");
        requestParams.setAsJsonContent(true);
        // A String is sent as it is. Any other object is serialized by Gson, so a model's field
        // names are the JSON keys the server receives.
        requestParams.setBodyContent(params instanceof String ? (String) params : new Gson().toJson(params));
        Log.d(tag, url);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a successful reply refreshes the stored session. The last JSESSIONID in the
                // cookie store wins, and an error leaves the stored id as it was.
                for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
                    if ("JSESSIONID".equals(cookie.getName())) {
                        UserCookie.setJSESSIONID(cookie.getValue());
                    }
                }
                // This runs after the session is saved, so a request started from the listener
                // already carries the new JSESSIONID.
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, "请求失败", ex);
                // onFinished still follows, so callers that close their screen there do so after a
                // failure too.
                listener.onFail(ex, isOnCallback);
            }

            // A cancelled request reaches the listener only through onFinished.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                listener.onFinished();
            }
        });
    }

    /**
     * Asks the user to log in; the positive button opens LoginActivity.
     */
    public static void is_login(final Context context) {
        YCAlertDialog ycAlertDialog = YCAlertDialog.getInstance();
        ycAlertDialog.showChooseDialog(context, "为了保证您保存的数据不被丢失,请前往登录!", "暂不登录", "立刻登录");
        // This is set after showChooseDialog because every show clears the listeners of the dialog
        // before.
        ycAlertDialog.setPositiveListener(new YCAlertDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }
}
