/*
 * Runs a login screen that offers account-and-password login, SMS-code login, and QQ, WeChat or
 * Weibo sign-in. onClick checks the typed input and then either posts to the server through XHTTP
 * or starts an SDK authorization. QQ and Weibo results come back through onActivityResult into
 * listener classes that pass a platform id and token to login_qq. A reply with code 200 is stored
 * in AppConfig.data and SharedPreferences, sets the push alias, records a JAnalytics login event,
 * broadcasts user-info and city updates, and closes the screen. WeChat login finishes elsewhere;
 * this activity only closes when a WX_LOGIN broadcast arrives, and handlerText runs the 60-second
 * countdown on the get-code button.
 */
package torteno.cn.zhiyingguan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.jgts.JGStatisticsUtil;
import torteno.cn.zhiyingguan.model.LoginModel;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.model.QQ_WX_WB_Model;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsGetRegisterCodeModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsPhoneCodeModel;
import torteno.cn.zhiyingguan.parameterModel.Params_QQ_WX_WB_Model;
import torteno.cn.zhiyingguan.utils.AccountsPasswordUtil;
import torteno.cn.zhiyingguan.utils.MD5Util;
import torteno.cn.zhiyingguan.utils.MyApplication;
import torteno.cn.zhiyingguan.utils.ProgressDialogUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.StatusBarColorUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * The activity is the click listener for every button. The account panel ll_accounts_login and the
 * phone panel ll_phone_logins share one screen, and the header tabs show one panel and hide the
 * other.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_return;//头部返回
    private TextView tv_accounts_login;//头部登录方式
    private TextView tv_phone_login;
    private TextView tv_back_password;//头部找回密码
    private TextView tv_new_register;//头部新用户注册

    //-------------------------------------------账号登录
    private LinearLayout ll_accounts_login;
    private EditText et_accounts_login_number;//登录账号
    private LinearLayout ll_accounts_delete;//账号删除
    private TextView tv_accounts_login_number_hint;//登录账号错误提示
    private EditText et_accounts_login_password;//登录密码
    private LinearLayout ll_password_delete;//密码删除
    private LinearLayout ll_login_password_display;//密码输入类型
    private ImageView iv_login_password_display;//密码显示图标
    private TextView tv_accounts_login_password_hint;//登录密码错误提示
    private TextView tv_accounts_logins;//登录

    private ImageView iv_qq;//qq第三方
    private ImageView iv_wx;//微信第三方
    private ImageView iv_wb;//微博第三方
    private SsoHandler mSsoHandler; // SSO 授权句柄

    private Context context;

    //-------------------------------------------手机号登录
    private LinearLayout ll_phone_logins;
    private EditText et_phone_login_numbers;//登录手机号
    private LinearLayout ll_phone_delete;//手机号删除
    private TextView tv_phone_login_number_hints;//登录手机号错误提示
    private EditText et_phone_login_code;//登录验证码
    private LinearLayout ll_phone_code_delete;//验证码删除
    private TextView tv_phone_get_login_code;//获取验证码
    private TextView tv_phone_login_code_hints;//验证码错误提示
    private TextView tv_phone_logins;//登录



    /**
     * Seconds left in the get-code countdown. handlerText lowers it once per tick and sets it back
     * to 60 when it reaches 0, so each new countdown starts from 60.
     */
    private int time = 60;
    //QQ
    private Tencent mTencent;
    /**
     * Set to "2" before QQ login and to "3" before Weibo login. login_qq compares it with the
     * platform type in the server reply to decide whether to record the analytics event.
     */
    private String JG_login_type;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private wx_Receiver wx_receiver;

    /**
     * Shown before each server request and cancelled from the XHTTP callbacks.
     */
    private ProgressDialogUtil mProgressDialog;//progressDialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two init methods must run after setContentView, because findViewById only finds
        // views once the layout is inflated.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login);

        StatusBarColorUtil.set_Status_Bar_Color_White(LoginActivity.this);
        mProgressDialog = new ProgressDialogUtil(this);

        initView();
        initViews();

        // The Tencent instance must exist before the QQ icon is clicked, because onClick calls
        // mTencent.login with no null check.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // 创建微博实例
        WbSdk.install(LoginActivity.this, new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // The filter holds only the WX_LOGIN action, so the receiver wakes only for the broadcast
        // that marks a finished WeChat login.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.Action_Name.WX_LOGIN);
        wx_receiver = new wx_Receiver();
        registerReceiver(wx_receiver, intentFilter);

    }

    //账号登录
    private void initView() {
        // Binds the header and account-panel views and wires their listeners. Clicks go to this
        // activity's onClick, and the two edit fields get watchers that strip spaces and toggle
        // the hints.
        ll_return = findViewById(R.id.ll_return);//头部返回
        tv_accounts_login = findViewById(R.id.tv_accounts_login);//头部登录方式
        ll_accounts_login = findViewById(R.id.ll_accounts_login);
        et_accounts_login_number = findViewById(R.id.et_accounts_login_number);//登录账号
        ll_accounts_delete = findViewById(R.id.ll_accounts_delete);//账号删除
        tv_accounts_login_number_hint = findViewById(R.id.tv_accounts_login_number_hint);//登录账号错误提示
        et_accounts_login_password = findViewById(R.id.et_accounts_login_password);//登录密码
        ll_password_delete = findViewById(R.id.ll_password_delete);//密码删除
        ll_login_password_display = findViewById(R.id.ll_login_password_display);//密码输入类型
        iv_login_password_display = findViewById(R.id.iv_login_password_display);//密码显示图标
        tv_accounts_login_password_hint = findViewById(R.id.tv_accounts_login_password_hint);//登录密码错误提示
        tv_accounts_logins = findViewById(R.id.tv_accounts_logins);//登录
        tv_back_password = findViewById(R.id.tv_back_password);//头部找回密码
        tv_new_register = findViewById(R.id.tv_new_register);//头部新用户注册

        iv_qq = findViewById(R.id.iv_qq);//qq第三方
        iv_wx = findViewById(R.id.iv_wx);//微信第三方
        iv_wb = findViewById(R.id.iv_wb);//微博第三方

        tv_accounts_login.setOnClickListener(this);
        tv_accounts_logins.setOnClickListener(this);
        ll_accounts_delete.setOnClickListener(this);
        ll_password_delete.setOnClickListener(this);
        et_accounts_login_number.addTextChangedListener(new loginAccountsChange());
        et_accounts_login_password.addTextChangedListener(new loginPasswordChange());
        ll_login_password_display.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_back_password.setOnClickListener(this);
        tv_new_register.setOnClickListener(this);

        iv_qq.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_wb.setOnClickListener(this);

    }

    /**
     * Binds the phone-login panel and wires its listeners; the phone-number and code fields get
     * their own watchers.
     */
    private void initViews() {
        tv_phone_login = findViewById(R.id.tv_phone_login);//头部登录方式
        ll_phone_logins = findViewById(R.id.ll_phone_logins);

        et_phone_login_numbers = findViewById(R.id.et_phone_login_numbers);//登录手机号
        ll_phone_delete = findViewById(R.id.ll_phone_delete);//手机号删除
        tv_phone_login_number_hints = findViewById(R.id.tv_phone_login_number_hints);//登录手机号错误提示

        et_phone_login_code = findViewById(R.id.et_phone_login_code);//登录验证码
        ll_phone_code_delete = findViewById(R.id.ll_phone_code_delete);//验证码删除
        tv_phone_get_login_code = findViewById(R.id.tv_phone_get_login_code);//获取验证码
        tv_phone_login_code_hints = findViewById(R.id.tv_phone_login_code_hints);//验证码错误提示
        tv_phone_logins = findViewById(R.id.tv_phone_logins);//登录

        ll_phone_delete.setOnClickListener(this);
        ll_phone_code_delete.setOnClickListener(this);
        et_phone_login_numbers.addTextChangedListener(new loginPhoneChange());
        et_phone_login_code.addTextChangedListener(new loginPhoneCodeChange());



        tv_phone_login.setOnClickListener(this);
        tv_phone_logins.setOnClickListener(this);
        tv_phone_get_login_code.setOnClickListener(this);

    }

    /**
     * Sends each returning result to the right handler: the register screen, the QQ SDK or the
     * Weibo SSO handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the register screen started from tv_new_register. When it returns
        // result 101, this login screen closes as well.
        if (requestCode == 100 && resultCode == 101) {
            finish();
        }
        // A QQ login result is passed to a new BaseUiListener, whose onComplete goes on to the
        // server login.
        if (requestCode == Tencent.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }

        // This path also feeds a BaseUiListener, so a QQ login may reach login_qq from either
        // branch.
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }

        // mSsoHandler is only created in wbLogin, so the null check skips this when Weibo login
        // was never started.
        if (requestCode == SsoHandler.REQUEST_CODE_SSO_AUTH) {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    /**
     * All four input fields are read and trimmed on every click, even for buttons that do not use
     * them. The switch then uses only the values that the clicked view needs.
     */
    @Override
    public void onClick(View v) {

        String et_accounts_number = et_accounts_login_number.getText().toString().trim();
        String et_accounts_password = et_accounts_login_password.getText().toString().trim();

        String et_phone_number = et_phone_login_numbers.getText().toString().trim();
        String et_phone_code = et_phone_login_code.getText().toString().trim();

        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_phone_login:
                ll_accounts_login.setVisibility(View.GONE);
                ll_phone_logins.setVisibility(View.VISIBLE);
                tv_phone_login.setTextColor(Color.parseColor("#3585FD"));
                tv_accounts_login.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.tv_accounts_login:
                ll_phone_logins.setVisibility(View.GONE);
                ll_accounts_login.setVisibility(View.VISIBLE);
                tv_accounts_login.setTextColor(Color.parseColor("#3585FD"));
                tv_phone_login.setTextColor(Color.parseColor("#000000"));
                break;


            case R.id.ll_accounts_delete:
                et_accounts_login_number.setText("");
                break;

            case R.id.ll_password_delete:
                et_accounts_login_password.setText("");
                break;

            case R.id.ll_login_password_display:

                AccountsPasswordUtil.get_is_password_display(iv_login_password_display, et_accounts_login_password);

                break;

            // Checks run in order and stop at the first failure, showing one toast. The phone rule
            // needs exactly 11 digits, starting with 1 and then 3 to 9. For example, "13812345678"
            // passes, and "12812345678" fails on the second digit. The password pattern is tested
            // with matches(), which needs the whole string to match, so only 6 to 18 non-space
            // characters pass.
            case R.id.tv_accounts_logins:
                if (TextUtils.isEmpty(et_accounts_number)) {
                    YCToast.showToast(context, "手机号码未填写!");
                } else if (!et_accounts_number.matches("^1[3-9]\\d{9}$")) {
                    YCToast.showToast(context, "请填写有效的手机号码!");
                } else if (TextUtils.isEmpty(et_accounts_password)) {
                    tv_accounts_login_password_hint.setVisibility(View.VISIBLE);
                    YCToast.showToast(context, "密码未填写!");
                } else if (!et_accounts_password.matches("^[\\d\\S]{6,18}")) {
                    tv_accounts_login_password_hint.setVisibility(View.VISIBLE);
                    YCToast.showToast(context, "请填写6~18位的有效密码!");
                } else {
                    accounts_login(et_accounts_number, et_accounts_password);
                }
                // The button event is recorded on every click, whether or not the input passed the
                // checks.
                JGStatisticsUtil.JG_Button(context, "accounts_login");
                break;

            case R.id.tv_back_password:
                Intent intent = new Intent(LoginActivity.this, BackPasswordActivity.class);
                // "1" is passed as password_type to the password-recovery screen.
                intent.putExtra("password_type", "1");
                startActivity(intent);
                JGStatisticsUtil.JG_Button(context, "back_password");
                break;

            case R.id.tv_new_register:
                Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                // Started for a result with code 100, so onActivityResult can close this screen
                // when registration returns 101.
                startActivityForResult(intent1, 100);
                JGStatisticsUtil.JG_Button(context, "register");
                break;

            case R.id.ll_phone_delete:
                et_phone_login_numbers.setText("");
                break;

            case R.id.ll_phone_code_delete:
                et_phone_login_code.setText("");
                break;

            // The button is disabled and the first countdown tick is queued before the request is
            // sent. The countdown therefore runs even if the request fails.
            case R.id.tv_phone_get_login_code:
                if (TextUtils.isEmpty(et_phone_number)) {
                    YCToast.showToast(context, "手机号码未填写!");
                } else if (!et_phone_number.matches("^1[3-9]\\d{9}$")) {
                    YCToast.showToast(context, "请填写有效的手机号码!");
                } else {
                    tv_phone_get_login_code.setEnabled(false);
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                    // The phone number is sent with type "3" to the same endpoint the register
                    // flow uses for codes.
                    get_phone_login_codes(et_phone_number, "3");
                }

                break;


            // Only the phone number is checked in full; the code only has to be non-empty. The
            // four-digit rule in loginPhoneCodeChange is shown as a hint and does not block login.
            case R.id.tv_phone_logins:
                if (TextUtils.isEmpty(et_phone_number)) {
                    YCToast.showToast(context, "手机号码未填写!");
                } else if (!et_phone_number.matches("^1[3-9]\\d{9}$")) {
                    YCToast.showToast(context, "请填写有效的手机号码!");
                } else if (TextUtils.isEmpty(et_phone_code)) {
                    YCToast.showToast(context, "验证码未填写!");
                } else {
                    phone_login(et_phone_number, et_phone_code);
                }

                JGStatisticsUtil.JG_Button(context, "iphont_login");
                break;
            case R.id.iv_qq:

                // The type is set before the SDK call, because login_qq reads it when the server
                // replies.
                JG_login_type = "2";
                mTencent.login(LoginActivity.this, "all", new BaseUiListener());
                JGStatisticsUtil.JG_Button(context, "qq_login");
                break;
            case R.id.iv_wx:
                // JG_login_type is not set here. WeChat completion is not handled in this
                // activity, apart from wx_Receiver closing it.
                wxLogin();
                JGStatisticsUtil.JG_Button(context, "wx_login");
                break;

            case R.id.iv_wb:
                JG_login_type = "3";
                wbLogin();
                JGStatisticsUtil.JG_Button(context, "wb_login");
                break;

            default:
                break;

        }

    }

    /**
     * Shows the progress dialog and posts the user name with a hashed password. The password is
     * run through MD5Util.MD5 five times in a row, each call hashing the previous result, so the
     * server must expect that same chained digest.
     */
    private void accounts_login(String et_accounts_number, String et_accounts_password) {
        showProgressDialog();
        LoginModel loginModel = new LoginModel();
        loginModel.setUser_name(et_accounts_number);
        loginModel.setPassword(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(et_accounts_password))))));


        XHTTP.startHttp("登录入参", context, AppConfig.Urls.LOGIN, loginModel, new XHTTP.XHTTPListener() {


            @Override
            public void onSuccess(String result) {
                // The dialog is cancelled before parsing, and onFinished cancels it again.
                cancelProgressDialog();
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // Only codes 200 and 300 are handled. Any other code leaves the screen open with
                // no message.
                if (userInfoModel.getCode() == 200) {
                    AppConfig.data = userInfoModel;
                    SharedPreferencesUtil.setParam(context, "name", userInfoModel.getData().getUser_name());
                    SharedPreferencesUtil.setParam(context, "password", userInfoModel.getData().getPassword());
                    // "4" is stored as login_type for password login, and phone_login stores the
                    // same value.
                    SharedPreferencesUtil.setParam(context, "login_type", "4");
                    YCToast.showToast(context, userInfoModel.getMessage());
                    // Sets the push alias to the user id, so notifications can reach this user.
                    JPushInterface.setAlias(getApplicationContext(), 1, userInfoModel.getData().getUser_id() + "");
                    JG_Statistics(true, AppConfig.data.getData().getUser_id() + "", "帐号密码", "手动登录");
                    // The two broadcasts let other screens refresh user and city data before this
                    // screen closes.
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                    finish();

                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    JG_Statistics(false, "0", "帐号密码", "手动登录");
                }
            }

            // A network failure only shows a toast. The dialog is closed in onFinished, which runs
            // after success or failure.
            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }

    //获取手机验证码
    private void get_phone_login_codes(String et_phone_number, String type) {
        // Asks the server to send an SMS code. Codes 200 and 300 both show the server's message,
        // and any other code is silent.
        showProgressDialog();
        ParamsGetRegisterCodeModel paramsGetRegisterCode = new ParamsGetRegisterCodeModel();
        paramsGetRegisterCode.setPhone(et_phone_number);
        paramsGetRegisterCode.setType(type);

        XHTTP.startHttp("获取登录验证码入参", context, AppConfig.Urls.GET_REGISTER_CODE, paramsGetRegisterCode, new XHTTP.XHTTPListener() {


            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("获取登录验证码返回", result);
                Model model = new Gson().fromJson(result, Model.class);

                if (model.getCode() == 200) {
                    YCToast.showToast(context, model.getMessage());
                } else if (model.getCode() == 300) {
                    YCToast.showToast(context, model.getMessage());
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }


    /**
     * Same flow as accounts_login, but it posts the phone number and typed code. It also stores
     * login_type "4" and labels the analytics event as an SMS-code login.
     */
    private void phone_login(String et_phone_number, String et_phone_code) {
        showProgressDialog();
        ParamsPhoneCodeModel paramsPhoneCodeModel = new ParamsPhoneCodeModel();
        paramsPhoneCodeModel.setPhone(et_phone_number);
        paramsPhoneCodeModel.setVerifyCode(et_phone_code);

        XHTTP.startHttp("手机号登录入参", context, AppConfig.Urls.PHONE_LOGIN, paramsPhoneCodeModel, new XHTTP.XHTTPListener() {

            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                if (userInfoModel.getCode() == 200) {
                    AppConfig.data = userInfoModel;
                    SharedPreferencesUtil.setParam(context, "name", userInfoModel.getData().getUser_name());
                    SharedPreferencesUtil.setParam(context, "password", userInfoModel.getData().getPassword());
                    SharedPreferencesUtil.setParam(context, "login_type", "4");
                    YCToast.showToast(context, userInfoModel.getMessage());
                    JPushInterface.setAlias(getApplicationContext(), 1, userInfoModel.getData().getUser_id() + "");
                    JG_Statistics(true, AppConfig.data.getData().getUser_id() + "", "短信验证码", "手动登录");
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                    finish();

                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    JG_Statistics(false, "0", "短信验证码", "手动登录");
                }
            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }


    //第三方登录


    private void login_qq(String open_id, String access_token, String login_type) {
        // Shared by QQ and Weibo: it posts the platform user id, access token and platform type
        // ("2" or "3") to one endpoint. Unlike the other requests, it does not show the progress
        // dialog first.
        Params_QQ_WX_WB_Model params_qq_wx_wb_model = new Params_QQ_WX_WB_Model();
        params_qq_wx_wb_model.setPlatform_id(open_id);
        params_qq_wx_wb_model.setAccess_token(access_token);
        params_qq_wx_wb_model.setPlatform_type(login_type);
        
        XHTTP.startHttp("QQ或微博第三方登录入参", context,AppConfig.Urls.QQ_WX_WB_LOGIN, params_qq_wx_wb_model, new XHTTP.XHTTPListener() {


            @Override
            public void onSuccess(String result) {
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                if (userInfoModel.getCode() == 200) {
                    AppConfig.data = userInfoModel;
                    // Third-party logins store platform_id and the platform type from the reply,
                    // not a user name and password.
                    SharedPreferencesUtil.setParam(context, "platform_id", userInfoModel.getData().getPlatform_id());
                    SharedPreferencesUtil.setParam(context, "login_type", userInfoModel.getData().getPlatform_type());//登录方式 2 qq，3 微博

                    JPushInterface.setAlias(getApplicationContext(), 1, userInfoModel.getData().getUser_id() + "");
                    // The login event is recorded only when the platform type in the reply equals
                    // JG_login_type, the value set by the QQ or Weibo click.
                    if (JG_login_type.equals(userInfoModel.getData().getPlatform_type())) {
                        JG_Statistics(true, AppConfig.data.getData().getUser_id() + "", "QQ", "手动登录");
                    } else if (JG_login_type.equals(userInfoModel.getData().getPlatform_type())) {
                        JG_Statistics(true, AppConfig.data.getData().getUser_id() + "", "微信", "手动登录");
                    }
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                    finish();
                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    if (JG_login_type.equals(userInfoModel.getData().getPlatform_type())) {
                        JG_Statistics(false, "0", "QQ", "手动登录");
                    } else if (JG_login_type.equals(userInfoModel.getData().getPlatform_type())) {
                        JG_Statistics(false, "0", "微信", "手动登录");
                    }
                }


            }

            @Override
            public void onFail(Throwable ex, boolean isOnCallback) {
                YCToast.showToast(context, "网络错误,请稍后重试!");
            }

            @Override
            public void onFinished() {

                cancelProgressDialog();
            }
        });

    }


    /**
     * 微信
     */
    public void wxLogin() {
        // Builds a WeChat authorization request that asks for the user-info scope.
        // MyApplication.api sends it, and the result is not delivered back to this activity.
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        //用于保持请求和回调的状态，授权请求后原样带回给第三方。
        req.state = "wechat_sdk_demo_test";
        //向微信发送请求
        MyApplication.api.sendReq(req);
    }

    /**
     * 微博
     */
    private void wbLogin() {
        // A new handler is made on each click and kept in the field so that onActivityResult can
        // pass the SSO result to it.
        mSsoHandler = new SsoHandler(LoginActivity.this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 微博 授权回调实现类
     */
    private class SelfWbAuthListener implements WbAuthListener {
        /**
         * Uses the Weibo uid as the platform id, together with its token, and logs in with
         * platform type "3".
         */
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            YCToast.showToast(context, "授权成功!");
            login_qq(token.getUid(), token.getToken(), "3");

        }

        @Override
        public void cancel() {
            YCToast.showToast(context, "取消授权!");
        }

        /**
         * Failure is only logged, so the user sees no message.
         */
        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Log.e("授权错误", errorMessage.getErrorMessage());
        }
    }
    //授权回调，获取openId，token

    private class BaseUiListener implements IUiListener {
        /**
         * Gson parses the SDK response's string form into QQ_WX_WB_Model. Its openid and
         * access_token go to login_qq with platform type "2".
         */
        @Override
        public void onComplete(Object response) {
            QQ_WX_WB_Model qq_wx_wb_model = new Gson().fromJson(response.toString(), QQ_WX_WB_Model.class);

            //调用QQ登陆接口
            login_qq(qq_wx_wb_model.getOpenid(), qq_wx_wb_model.getAccess_token(), "2");
        }

        /**
         * QQ errors and cancels are ignored, so the screen stays as it is with no message.
         */
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Closes the login screen when the WeChat login broadcast arrives, because that login is
     * finished elsewhere.
     */
    public class wx_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppConfig.Action_Name.WX_LOGIN.equals(action)) {
                finish();
            }
        }
    }

    /**
     * Undoes the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wx_receiver);
        // Removes pending countdown ticks, so handlerText does not touch views after the activity
        // is destroyed.
        handlerText.removeCallbacksAndMessages(null);
    }

    /**
     * ---username edittext文字变化监听---
     */
    private class loginAccountsChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Removes every space by splitting on " " and joining the pieces, then puts the cursor at
         * the end. For example, "138 1234" becomes "1381234" with the cursor at 7. setText fires
         * this watcher again, but the new text has no spaces, so it stops.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (String part : parts) {
                    joined += part;
                }
                et_accounts_login_number.setText(joined);
                et_accounts_login_number.setSelection(joined.length());
            }
        }

        /**
         * Reads the field rather than s, so it sees the text after any space stripping. An empty
         * field hides the delete button and hint. Otherwise the hint shows whenever the first
         * character is not "1".
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(et_accounts_login_number.getText().toString())) {
                ll_accounts_delete.setVisibility(View.GONE);
                tv_accounts_login_number_hint.setVisibility(View.GONE);
            } else {
                ll_accounts_delete.setVisibility(View.VISIBLE);
                if ("1".equals(et_accounts_login_number.getText().toString().substring(0, 1))) {
                    tv_accounts_login_number_hint.setVisibility(View.GONE);
                } else {
                    tv_accounts_login_number_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * ---password edittext文字变化监听---
     */
    private class loginPasswordChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Strips spaces the same way, but puts the cursor at start, where the edit began. Typing a
         * space after "abc" gives start 3, and the cursor stays at 3 after "abc".
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (String part : parts) {
                    joined += part;
                }
                et_accounts_login_password.setText(joined);
                et_accounts_login_password.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Any edit hides the password hint that onClick shows on a failed check.
            tv_accounts_login_password_hint.setVisibility(View.GONE);

            if (TextUtils.isEmpty(s.toString())) {
                ll_password_delete.setVisibility(View.GONE);

            } else {
                ll_password_delete.setVisibility(View.VISIBLE);

            }
        }
    }
    /**
     * ---phone edittext文字变化监听---
     */
    private class loginPhoneChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (String part : parts) {
                    joined += part;
                }
                et_phone_login_numbers.setText(joined);
                et_phone_login_numbers.setSelection(joined.length());
            }
        }

        /**
         * Shows the wrong-number hint unless the text starts with "1". The get-code text color
         * shows readiness only for 11 characters starting with "1". Color is the only change; the
         * button stays clickable, and onClick does the real check.
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(et_phone_login_numbers.getText().toString())){
                ll_phone_delete.setVisibility(View.GONE);
                tv_phone_login_number_hints.setVisibility(View.GONE);
                tv_phone_get_login_code.setTextColor(Color.parseColor("#999999"));

            }else {
                ll_phone_delete.setVisibility(View.VISIBLE);
                if ("1".equals(et_phone_login_numbers.getText().toString().substring(0, 1))){
                    tv_phone_login_number_hints.setVisibility(View.GONE);
                    if (et_phone_login_numbers.getText().toString().length()==11){
                        tv_phone_get_login_code.setTextColor(Color.parseColor("#3283FD"));



                    }else {
                        tv_phone_get_login_code.setTextColor(Color.parseColor("#999999"));

                    }
                }else {
                    tv_phone_login_number_hints.setVisibility(View.VISIBLE);
                    tv_phone_get_login_code.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }
    /**
     * ---验证码 edittext文字变化监听---
     */
    private class loginPhoneCodeChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        /**
         * The hint is hidden for an empty field or exactly four digits. For example, "123" or
         * "12a4" shows it, and "1234" hides it.
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(s.toString())){
                ll_phone_code_delete.setVisibility(View.GONE);
                tv_phone_login_code_hints.setVisibility(View.GONE);
            }else {
                ll_phone_code_delete.setVisibility(View.VISIBLE);
                if (s.toString().matches("^[0-9]{4}$")){
                    tv_phone_login_code_hints.setVisibility(View.GONE);
                }else {
                    tv_phone_login_code_hints.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Both dialog helpers are called from the XHTTP callbacks, which this code treats as running
     * on the UI thread.
     */
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        mProgressDialog.cancel();
    }

    /**
     * Sends a JAnalytics LoginEvent named "登录". The first argument is the success flag, not a
     * login type. Failed logins pass "0" as the user id.
     */
    private void JG_Statistics(boolean login_type, String user_id, String login_mode, String automatic_login) {
        LoginEvent loginEvent = new LoginEvent("登录", login_type);
        loginEvent.addKeyValue("用户id", user_id);
        loginEvent.addKeyValue("登录方式", login_mode);
        loginEvent.addKeyValue("是否自动登录", automatic_login);
        JAnalyticsInterface.onEvent(this, loginEvent);
    }


    //获取手机验证码,倒计时

    private Handler handlerText = new Handler() {
        // Each tick shows the remaining seconds, lowers time, and queues the next tick one second
        // later. Starting from 60, the labels run from 60 down to 1. The tick after that finds
        // time at 0, so it resets time to 60, restores the label and re-enables the button, about
        // 61 seconds after the click.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time > 0) {
                    tv_phone_get_login_code.setText(time+"秒后重新获取");
                    time--;
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                    tv_phone_get_login_code.setEnabled(false);
                } else {
                    time = 60;
                    tv_phone_get_login_code.setText("获取验证码");
                    tv_phone_get_login_code.setEnabled(true);
                }
            }
        }
    };

}
