/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the intent to the shared API, which
 * calls back onReq or onResp here. A successful auth response is sent to the backend as a
 * third-party login. On success it stores the user, saves platform id and login type, sets the
 * push alias and broadcasts updates. A share response becomes an analytics event. The share path
 * and the request path both end in finish; after a login request that happens only once it ends.
 */
package torteno.cn.zhiyingguan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.parameterModel.Params_QQ_WX_WB_Model;
import torteno.cn.zhiyingguan.utils.MyApplication;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 微信登录与分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returning false means the SDK has nothing to call back, so the activity
        // closes at once.
        if (!MyApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!MyApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth response logs in; it returns early so that finish waits for the
        // request's onFinished instead of closing now.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            login_wx(resp.openId, resp.code);
            return;
        }
        // Share results: ERR_OK counts as success, ERR_USER_CANCEL as cancelled, and any other
        // code as an error.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            CountEvent countEvent = new CountEvent(AppConfig.WX_SHARE_TYPE);
            countEvent.addKeyValue("type", "微信");
            countEvent.addKeyValue("share", baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                    : baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享取消" : "分享异常");
            // user_id is added only while a user is logged in.
            if (AppConfig.data != null) {
                countEvent.addKeyValue("user_id", "" + AppConfig.data.getData().getUser_id());
            }
            JAnalyticsInterface.onEvent(this, countEvent);
        }
        finish();
    }

    /**
     * As LoginActivity.login_qq, with platform type "1"; the backend exchanges the auth code.
     */
    private void login_wx(String open_id, String code) {
        Params_QQ_WX_WB_Model params_qq_wx_wb_model = new Params_QQ_WX_WB_Model();
        params_qq_wx_wb_model.setPlatform_id(open_id);
        params_qq_wx_wb_model.setAccess_token(code);
        params_qq_wx_wb_model.setPlatform_type("1");
        XHTTP.startHttp("微信第三方登录入参", this, AppConfig.Urls.QQ_WX_WB_LOGIN, params_qq_wx_wb_model, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // Success is decided by the body's code 200, not by the HTTP status; any other
                // code shows the server's message as a toast.
                boolean success = userInfoModel.getCode() == 200;
                if (success) {
                    AppConfig.data = userInfoModel;
                    SharedPreferencesUtil.setParam(WXEntryActivity.this, "platform_id", userInfoModel.getData().getPlatform_id());
                    SharedPreferencesUtil.setParam(WXEntryActivity.this, "login_type", userInfoModel.getData().getPlatform_type());
                    JPushInterface.setAlias(getApplicationContext(), 1, userInfoModel.getData().getUser_id() + "");
                    // Tells screens listening for these actions to refresh user info and city and
                    // to react to the WeChat login.
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.WX_LOGIN));
                } else {
                    YCToast.showToast(WXEntryActivity.this, userInfoModel.getMessage());
                }
                LoginEvent loginEvent = new LoginEvent("登录", success);
                // A failed login is still recorded, with user id "0".
                loginEvent.addKeyValue("用户id", success ? userInfoModel.getData().getUser_id() + "" : "0");
                loginEvent.addKeyValue("登录方式", "微信");
                loginEvent.addKeyValue("是否自动登录", "手动登录");
                JAnalyticsInterface.onEvent(WXEntryActivity.this, loginEvent);
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
            }

            // onFinished runs after success or failure alike, so the activity closes either way.
            @Override
            public void onFinished() {
                finish();
            }
        });
    }
}
