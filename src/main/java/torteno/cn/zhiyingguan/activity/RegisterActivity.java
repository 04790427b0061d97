/*
 * Runs the phone-number sign-up screen. It has three input fields, for phone, verification code
 * and password, and each field has a watcher that toggles its clear button and hint as the user
 * types. A single click handler checks the inputs. It then either asks the server for a code,
 * starting a 60-second countdown driven by handlerText, or sends the sign-up request. A successful
 * sign-up stores the returned user in AppConfig.data and shared preferences, sets the push alias,
 * sends two update broadcasts and closes the screen with result 101.
 */
package torteno.cn.zhiyingguan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.jiguang.analytics.android.api.RegisterEvent;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsGetRegisterCodeModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsRegisterModel;
import torteno.cn.zhiyingguan.utils.AccountsPasswordUtil;
import torteno.cn.zhiyingguan.utils.MD5Util;
import torteno.cn.zhiyingguan.utils.ProgressDialogUtil;
import torteno.cn.zhiyingguan.utils.SharedPreferencesUtil;
import torteno.cn.zhiyingguan.utils.StatusBarColorUtil;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    /**
     * Holds this activity, set in onCreate, so the inner watcher and HTTP callback classes can
     * pass it to toasts, requests and preferences.
     */
    private Context context;
    /**
     * 返回
     */
    private LinearLayout ll_return;
    /**
     * 手机号
     */
    private EditText et_register_number;
    /**
     * 清除手机号
     */
    private LinearLayout ll_register_accounts_delete;
    /**
     * 手机号提示
     */
    private TextView tv_register_number_hint;
    /**
     * 验证码
     */
    private EditText et_register_code;
    /**
     * 清除验证码
     */
    private LinearLayout ll_register_code_delete;
    /**
     * 获取验证码
     */
    private TextView tv_get_register_code;
    /**
     * Seconds left before another code may be requested; handlerText decrements it each tick and
     * puts it back to 60 when it reaches zero, so the next request starts from a full count.
     */
    private int time = 60;
    /**
     * 验证码提示
     */
    private TextView tv_register_code_hint;
    /**
     * 密码
     */
    private EditText et_register_password;
    /**
     * 清除密码
     */
    private LinearLayout ll_register_password_delete;
    /**
     * 密码提示
     */
    private TextView tv_register_password_hint;
    /**
     * 密码显示隐藏
     */
    private LinearLayout ll_register_password_display;
    /**
     * 密码显示隐藏图标
     */
    private ImageView iv_register_password_display;
    /**
     * 立即注册
     */
    private TextView tv_register;



    /**
     * 加载对话框
     */
    private ProgressDialogUtil mProgressDialog;


    //60秒倒计时
    private Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is used. Each tick shows the current count, decrements it and posts
            // the next tick one second later. Starting from 60, the button reads 60 down to 1 and
            // is re-enabled on the tick after it shows 1.
            if (msg.what == 1) {
                if (time > 0) {
                    tv_get_register_code.setText(time + "秒后重新获取");
                    time--;
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                    tv_get_register_code.setEnabled(false);
                } else {
                    time = 60;
                    tv_get_register_code.setText("获取验证码");
                    tv_get_register_code.setEnabled(true);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so the handler stops posting and touching this screen's
        // views once the activity is destroyed.
        handlerText.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_register);
        //设置状态栏颜色为白色
        StatusBarColorUtil.set_Status_Bar_Color_White(this);
        // Both requests call showProgressDialog, so the dialog must exist before initView wires up
        // any click listener.
        mProgressDialog = new ProgressDialogUtil(this);
        initView();
    }

    private void initView() {
        ll_return = findViewById(R.id.ll_return);
        et_register_number = findViewById(R.id.et_register_number);
        ll_register_accounts_delete = findViewById(R.id.ll_register_accounts_delete);
        tv_register_number_hint = findViewById(R.id.tv_register_number_hint);
        et_register_code = findViewById(R.id.et_register_code);
        ll_register_code_delete = findViewById(R.id.ll_register_code_delete);
        tv_get_register_code = findViewById(R.id.tv_get_register_code);
        tv_register_code_hint = findViewById(R.id.tv_register_code_hint);
        et_register_password = findViewById(R.id.et_register_password);
        ll_register_password_delete = findViewById(R.id.ll_register_password_delete);
        tv_register_password_hint = findViewById(R.id.tv_register_password_hint);
        ll_register_password_display = findViewById(R.id.ll_register_password_display);
        iv_register_password_display = findViewById(R.id.iv_register_password_display);
        tv_register = findViewById(R.id.tv_register);


        // The three watchers keep the clear buttons, hints and code-button color in step with what
        // is typed; submit-time checks are done separately in onClick.
        et_register_number.addTextChangedListener(new number_hint());
        et_register_code.addTextChangedListener(new registerPhoneCodeChange());
        et_register_password.addTextChangedListener(new password_hint());

        ll_return.setOnClickListener(this);
        tv_get_register_code.setOnClickListener(this);
        ll_register_accounts_delete.setOnClickListener(this);
        ll_register_code_delete.setOnClickListener(this);
        ll_register_password_delete.setOnClickListener(this);
        ll_register_password_display.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // 获取内容
        String et_number = et_register_number.getText().toString().trim();
        String et_code = et_register_code.getText().toString().trim();
        String et_password = et_register_password.getText().toString().trim();
        // All three fields are read and trimmed on every click, even for buttons that ignore them,
        // so the register branch validates values with outer whitespace removed.
        switch (v.getId()) {
            case R.id.ll_register_accounts_delete://删除手机号
                et_register_number.setText("");
                break;
            case R.id.ll_register_code_delete://删除验证码
                et_register_code.setText("");
                break;
            case R.id.tv_get_register_code://获取验证码
                // The pattern needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine
                // more. 13912345678 passes, while 12012345678 and 1391234567 fail.
                if (TextUtils.isEmpty(et_number)) {
                    YCToast.showToast(context, "手机号码未填写!");
                } else if (!et_number.matches("^1[3-9]\\d{9}$")) {
                    YCToast.showToast(context, "请填写有效的手机号码!");
                } else {
                    // The button is disabled at once because the first countdown tick only arrives
                    // a second later. The code request itself goes out immediately with type "1".
                    tv_get_register_code.setEnabled(false);
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                    get_register_codes(et_number, "1");
                }
                break;
            case R.id.ll_register_password_delete://删除密码
                et_register_password.setText("");
                break;
            case R.id.ll_register_password_display://密码显示切换
                AccountsPasswordUtil.get_is_password_display(iv_register_password_display, et_register_password);
                break;
            case R.id.tv_register://立即注册
                if (TextUtils.isEmpty(et_number)) {
                    YCToast.showToast(context, "手机号码未填写!");
                } else if (!et_number.matches("^1[3-9]\\d{9}$")) {
                    YCToast.showToast(context, "请填写有效的手机号码!");
                } else if (TextUtils.isEmpty(et_code)) {
                    YCToast.showToast(context, "验证码未填写!");
                } else if (et_code.length()!=4) {
                    YCToast.showToast(context, "请填写完整的验证码!");
                }else if (TextUtils.isEmpty(et_password)) {
                    tv_register_password_hint.setVisibility(View.VISIBLE);
                    YCToast.showToast(context, "密码未填写!");
                } else if (!et_password.matches("^[\\d\\S]{6,18}")) {
                    tv_register_password_hint.setVisibility(View.VISIBLE);
                    YCToast.showToast(context, "请填写6~18位的有效密码!");
                } else {
                    // Registers with autoLogin flag 0, sending the code, the phone number as the
                    // user name, and the password.
                    register(et_code, 0, et_number, et_password);
                }
                break;
            case R.id.ll_return://返回
                finish();
                break;
        }
    }

    /**
     * 获取注册验证码
     */
    public void get_register_codes(String number, String type) {
        showProgressDialog();
        //请求
        ParamsGetRegisterCodeModel paramsGetRegisterCode = new ParamsGetRegisterCodeModel();
        paramsGetRegisterCode.setPhone(number);
        paramsGetRegisterCode.setType(type);
        // Response codes 200 and 300 both toast the server's message, and any other code shows
        // nothing. The dialog is cancelled in onSuccess and again in onFinished; onFail leaves
        // cancelling to onFinished.
        XHTTP.startHttp("获取注册验证码入参", context, AppConfig.Urls.GET_REGISTER_CODE, paramsGetRegisterCode, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("获取注册验证码返回", result);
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
     * 注册
     */
    private void register(String code, int flag, String user, String password) {
        showProgressDialog();
        //请求
        ParamsRegisterModel paramsRegisterModel = new ParamsRegisterModel();
        ParamsRegisterModel.UserBean userBean = new ParamsRegisterModel.UserBean();
        userBean.setUser_name(user);
        // Before sending, the password is passed through MD5 five times, each round hashing the
        // previous result. The user name and verification code go into the request as entered.
        userBean.setPassword(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(password))))));
        paramsRegisterModel.setVerifyCode(code);
        paramsRegisterModel.setAutoLogin(flag);
        paramsRegisterModel.setUser(userBean);
        XHTTP.startHttp("注册入参", context, AppConfig.Urls.REGISTER, paramsRegisterModel, new XHTTP.XHTTPListener() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // On code 200 the user is kept in AppConfig.data for the rest of the app. The
                // name, the password returned by the server and login type "4" are saved to
                // preferences before the success event and alias are set.
                if (userInfoModel.getCode() == 200){
                    AppConfig.data = userInfoModel;
                    //存储名称
                    SharedPreferencesUtil.setParam(context, "name", userInfoModel.getData().getUser_name());
                    //存储密码
                    SharedPreferencesUtil.setParam(context, "password", userInfoModel.getData().getPassword());
                    //存储登录类型
                    SharedPreferencesUtil.setParam(context, "login_type", "4");
                    YCToast.showToast(context, userInfoModel.getMessage());
                    JG_register(true,""+userInfoModel.getData().getUser_id());
                    //设置alias
                    JPushInterface.setAlias(getApplicationContext(),1,userInfoModel.getData().getUser_id()+"");
                    // These broadcasts tell listening screens that the user info and city have
                    // changed, and result 101 tells the caller that sign-up succeeded.
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_USER_INFO_UPDATE));
                    sendBroadcast(new Intent(AppConfig.Action_Name.ACTION_CITY_UPDATE));
                    setResult(101);
                    finish();
                }else if (userInfoModel.getCode() == 300){
                    YCToast.showToast(context, userInfoModel.getMessage());
                    // A failed sign-up is still reported to analytics, with success false and user
                    // id "0".
                    JG_register(false,"0");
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
     * 验证码输入监听
     */
    private class registerPhoneCodeChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides both the clear button and the hint. Otherwise the clear button
            // shows, and the hint shows unless the text is exactly four digits: "12a" shows it,
            // "1234" hides it.
            if (TextUtils.isEmpty(s.toString())) {
                ll_register_code_delete.setVisibility(View.GONE);
                tv_register_code_hint.setVisibility(View.GONE);
            } else {
                ll_register_code_delete.setVisibility(View.VISIBLE);
                if (s.toString().matches("^[0-9]{4}$")) {
                    tv_register_code_hint.setVisibility(View.GONE);
                } else {
                    tv_register_code_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 输入账号监听
     */
    private class number_hint implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes every space, so "139 1234" becomes "1391234". Calling setText here fires
            // this watcher again with the spaceless text, which ends the repetition because no
            // space remains. The cursor is then moved to the end.
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (int i = 0; i < parts.length; i++) {
                    joined += parts[i];
                }
                et_register_number.setText(joined);
                et_register_number.setSelection(joined.length());
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is read directly rather than through s. The hint shows when the first
            // character is not 1. The code button takes the second color only when the number
            // starts with 1 and is exactly 11 characters long; otherwise it takes the first color.
            if (TextUtils.isEmpty(et_register_number.getText().toString())) {
                ll_register_accounts_delete.setVisibility(View.GONE);
                tv_register_number_hint.setVisibility(View.GONE);
                tv_get_register_code.setTextColor(Color.parseColor("#999999"));
            } else {
                ll_register_accounts_delete.setVisibility(View.VISIBLE);

                if ("1".equals(et_register_number.getText().toString().substring(0, 1))) {
                    tv_register_number_hint.setVisibility(View.GONE);
                    if (et_register_number.getText().toString().length() == 11) {
                        tv_get_register_code.setTextColor(Color.parseColor("#3283FD"));
                    } else {
                        tv_get_register_code.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    tv_register_number_hint.setVisibility(View.VISIBLE);
                    tv_get_register_code.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }


    /**
     * 输入密码监听
     */
    private class password_hint implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes spaces in the same way as the phone watcher, but puts the cursor at start,
            // the offset where the edit began, instead of at the end.
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (int i = 0; i < parts.length; i++) {
                    joined += parts[i];
                }
                et_register_password.setText(joined);
                et_register_password.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the password hint, and the submit check in onClick shows it again if
            // the password is still empty or invalid.
            tv_register_password_hint.setVisibility(View.GONE);
            if (TextUtils.isEmpty(s.toString())) {
                ll_register_password_delete.setVisibility(View.GONE);
            } else {
                ll_register_password_delete.setVisibility(View.VISIBLE);
            }
        }
    }


    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        mProgressDialog.cancel();
    }


    /**
     * JG注册统计
     */
    private void JG_register(boolean register_type,String user_id){
        // Sends an analytics registration event named "注册" carrying the success flag, with the
        // user id attached under the key "用户id".
        RegisterEvent regEvent = new RegisterEvent("注册",register_type);
        regEvent.addKeyValue("用户id",user_id);
        JAnalyticsInterface.onEvent(this, regEvent);
    }
}
