/*
 * Shows a splash screen that starts a silent automatic login from the saved credentials, displays
 * the app version and address, and opens MainActivity about three seconds after onCreate. Saved
 * types "1", "2" and "3" send the stored platform id to the third-party login URL, and type "4"
 * sends the stored name and password. On code 200 the user is stored in AppConfig.data, the
 * credentials are saved again, the JPush alias is set to the user id and a success event goes to
 * JAnalytics. On code 300 the server message is shown and a failure event is sent. Navigation does
 * not wait for the login response.
 */
package torteno.cn.zhiyingguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.LoginModel;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.parameterModel.Params_QQ_WX_WB_Model;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.StatusBarColorUtil;
import torteno.cn.zhiyingguan.utils.UpdateAppManager;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

public class GuideActivity extends BaseActivity {
    private String login_type;
    private long startTime;
    private Handler mhandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarColorUtil.set_Status_Bar_Color_White(this);
        // Going by the labels in logins, "1" is WeChat, "2" is QQ and "3" is Weibo. An empty or
        // unknown type skips automatic login.
        login_type = SharedPreferencesUtil.getString(context, "login_type");
        String name = SharedPreferencesUtil.getString(context, "name");
        String password = SharedPreferencesUtil.getString(context, "password");
        String platform_id = SharedPreferencesUtil.getString(context, "platform_id");
        if ("1".equals(login_type)) {
            if (!TextUtils.isEmpty(platform_id)) {
                logins(login_type, platform_id);
            }
        } else if ("2".equals(login_type)) {
            if (!TextUtils.isEmpty(platform_id)) {
                logins(login_type, platform_id);
            }
        } else if ("3".equals(login_type)) {
            if (!TextUtils.isEmpty(platform_id)) {
                logins(login_type, platform_id);
            }
        } else if ("4".equals(login_type)) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                login(name, password);
            }
        }
        // startTime is taken after the login requests are started, and loadMain runs straight
        // after. For example, if 4 ms pass in between, the delay is 2996 ms.
        startTime = SystemClock.uptimeMillis();
        init();
    }

    private void init() {
        loadMain();
        TextView tv_app_version_name = (TextView) findViewById(R.id.tv_app_version_name);
        tv_app_version_name.setText("版本号" + UpdateAppManager.getMyAppVersion(context).getVersion_name());
        TextView tv_url = (TextView) findViewById(R.id.tv_url);
        tv_url.setText("地址:" + AppConfig.ZHI_YIN_GUAN);
    }

    private void loadMain() {
        long consumeTime = SystemClock.uptimeMillis() - startTime;
        // The handler was created with the activity on the main thread, so the runnable starts
        // MainActivity there. It fires whether or not either login has answered, and a failed
        // login is ignored.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3 * 1000 - consumeTime);
    }

    /**
     * 自动登录
     *
     * @param name
     * @param password
     */
    private void login(String name, String password) {
        LoginModel loginModel = new LoginModel();
        loginModel.setUser_name(name);
        loginModel.setPassword(password);
        XHTTP.startHttp("自动登录入参", context, AppConfig.Urls.LOGIN, loginModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // 返回内容含有密码，只记录返回码
                Log.e("自动登录返回", "" + userInfoModel.getCode());
                if (userInfoModel.getCode() == 200) {
                    AppConfig.data = userInfoModel;
                    SharedPreferencesUtil.setParam(context, "name", userInfoModel.getData().getUser_name());
                    SharedPreferencesUtil.setParam(context, "password", userInfoModel.getData().getPassword());
                    // Forces the password path on the next launch, whatever type had been saved
                    // before.
                    SharedPreferencesUtil.setParam(context, "login_type", "4");
                    // Sets the push alias to the user id with sequence 1, so pushes can be
                    // addressed to this user.
                    JPushInterface.setAlias(getApplicationContext(), 1, "" + userInfoModel.getData().getUser_id());
                    JG_Statistics(true, "" + AppConfig.data.getData().getUser_id(), "帐号密码", "自动登录");
                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    JG_Statistics(false, "0", "帐号密码", "自动登录");
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 第三方平台自动登录
     *
     * @param login_type
     * @param login_id
     */
    private void logins(final String login_type, final String login_id) {
        Params_QQ_WX_WB_Model params_qq_wx_wb_model = new Params_QQ_WX_WB_Model();
        params_qq_wx_wb_model.setPlatform_id(login_id);
        params_qq_wx_wb_model.setPlatform_type(login_type);
        XHTTP.startHttp("第三方自动登录入参", context, AppConfig.Urls.QQ_WX_WB_LOGIN, params_qq_wx_wb_model, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // 返回内容含有密码，只记录返回码
                Log.e("第三方自动登录返回", "" + userInfoModel.getCode());
                if (userInfoModel.getCode() == 200) {
                    AppConfig.data = userInfoModel;
                    SharedPreferencesUtil.setParam(context, "platform_id", userInfoModel.getData().getPlatform_id());
                    // The saved type comes from the server's platform_type, so the next launch
                    // takes the onCreate branch matching that value.
                    SharedPreferencesUtil.setParam(context, "login_type", userInfoModel.getData().getPlatform_type());
                    JPushInterface.setAlias(getApplicationContext(), 1, "" + userInfoModel.getData().getUser_id());
                    // The analytics label is chosen from the type this request was sent with, not
                    // from the one the server returned.
                    if ("2".equals(login_type)) {
                        JG_Statistics(true, "" + AppConfig.data.getData().getUser_id(), "QQ", "自动登录");
                    } else if ("1".equals(login_type)) {
                        JG_Statistics(true, "" + AppConfig.data.getData().getUser_id(), "微信", "自动登录");
                    } else if ("3".equals(login_type)) {
                        JG_Statistics(true, "" + AppConfig.data.getData().getUser_id(), "微博", "自动登录");
                    }
                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    if ("2".equals(login_type)) {
                        JG_Statistics(false, "0", "QQ", "自动登录");
                    } else if ("1".equals(login_type)) {
                        JG_Statistics(false, "0", "微信", "自动登录");
                    } else if ("3".equals(login_type)) {
                        JG_Statistics(false, "0", "微博", "自动登录");
                    }
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a JAnalytics login event named 登录 with its success flag and three values: the user id
     * ("0" on failure), the login method label and the auto-login label.
     */
    private void JG_Statistics(boolean login, String id, String mode, String type) {
        LoginEvent event = new LoginEvent("登录", login);
        event.addKeyValue("用户id", id);
        event.addKeyValue("登录方式", mode);
        event.addKeyValue("是否自动登录", type);
        JAnalyticsInterface.onEvent(this, event);
    }
}
