/*
 * Screen for recovering or changing a password, titled by the "password_type" intent extra. The
 * user enters a phone number, requests an SMS code and types a new password, while three text
 * watchers strip spaces and toggle each row's delete button and hint. onClick validates the fields
 * and, for the code button, starts a 60-second countdown that handlerText drives one message per
 * second alongside get_register_codes. The submit button leads to register, which posts the code,
 * number and repeatedly hashed password through XHTTP and closes the screen on a 200 reply. A
 * progress dialog is shown before each request and cancelled in the callbacks.
 */
package torteno.cn.zhiyingguan.activity;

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

import com.google.gson.Gson;

import torteno.cn.zhiyingguan.R;
import torteno.cn.zhiyingguan.base.BaseActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.model.Model;
import torteno.cn.zhiyingguan.model.UserInfoModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsGetRegisterCodeModel;
import torteno.cn.zhiyingguan.parameterModel.ParamsRegisterModel;
import torteno.cn.zhiyingguan.ui.CommonTitleView;
import torteno.cn.zhiyingguan.utils.AccountsPasswordUtil;
import torteno.cn.zhiyingguan.utils.MD5Util;
import torteno.cn.zhiyingguan.utils.XHTTP;
import torteno.cn.zhiyingguan.utils.YCToast;

/**
 * 忘记密码
 */

public class BackPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled in initView, which also registers the listeners that read them, so
     * no listener runs before they are set.
     */
    private TextView tv_get_register_code, tv_register_number_hint, tv_register_code_hint, tv_register_password_hint,
            tv_register;
    private EditText et_register_number, et_register_code, et_register_password;
    private LinearLayout ll_register_accounts_delete, ll_register_code_delete, ll_register_password_delete,
            ll_register_password_display;
    private ImageView iv_register_password_display;
    private String password_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_password);
        password_type = getIntent().getStringExtra("password_type");


        initView();
    }

    private void initView() {
        CommonTitleView title_view = (CommonTitleView) findViewById(R.id.title_view);
        // Only "1" and "2" set a title; any other value or a missing extra leaves the title as the
        // layout defines it.
        if ("1".equals(password_type)) {
            title_view.setTitleStr("找回密码");
        } else if ("2".equals(password_type)) {
            title_view.setTitleStr("修改密码");
        }
        et_register_number = (EditText) findViewById(R.id.et_register_number);
        ll_register_accounts_delete = (LinearLayout) findViewById(R.id.ll_register_accounts_delete);
        tv_register_number_hint = (TextView) findViewById(R.id.tv_register_number_hint);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        ll_register_code_delete = (LinearLayout) findViewById(R.id.ll_register_code_delete);
        tv_get_register_code = (TextView) findViewById(R.id.tv_get_register_code);
        tv_register_code_hint = (TextView) findViewById(R.id.tv_register_code_hint);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        ll_register_password_delete = (LinearLayout) findViewById(R.id.ll_register_password_delete);
        tv_register_password_hint = (TextView) findViewById(R.id.tv_register_password_hint);
        ll_register_password_display = (LinearLayout) findViewById(R.id.ll_register_password_display);
        iv_register_password_display = (ImageView) findViewById(R.id.iv_register_password_display);
        tv_register = (TextView) findViewById(R.id.tv_register);
        // Each input gets its own watcher, which cleans the text and updates that row's delete
        // button and hint.
        et_register_number.addTextChangedListener(new number_hint());
        et_register_code.addTextChangedListener(new registerPhoneCodeChange());
        et_register_password.addTextChangedListener(new password_hint());
        ll_register_accounts_delete.setOnClickListener(this);
        ll_register_code_delete.setOnClickListener(this);
        ll_register_password_delete.setOnClickListener(this);
        tv_get_register_code.setOnClickListener(this);
        ll_register_password_display.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    /**
     * Seconds left in the resend countdown, shared by the handler below; it is reset to 60 when
     * the countdown ends, so the next request starts from the full minute.
     */
    private int time = 60;
    /**
     * Each what==1 message shows the remaining seconds, decrements time and schedules the next
     * message one second later. Starting at 60, the label reads 60 down to 1 over sixty ticks; the
     * next tick finds time at 0, restores the label and re-enables the button, so it stays
     * disabled for about 61 seconds after the click.
     */
    private Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
        // Drops pending countdown messages so the handler stops updating this screen's views once
        // it is destroyed.
        handlerText.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every click, even for buttons that use none of
        // them.
        String et_number = et_register_number.getText().toString().trim();
        String et_code = et_register_code.getText().toString().trim();
        String et_password = et_register_password.getText().toString().trim();


        switch (v.getId()) {
            case R.id.ll_register_accounts_delete:
                et_register_number.setText("");
                break;
            case R.id.tv_get_register_code:
                // Prefixing "" leaves a non-null string unchanged, so this is a plain empty check;
                // an empty number gets the same toast as a malformed one.
                if (("" + et_number).equals("")) {
                    YCToast.showToast(context, "手机号码错误!");
                } else {
                    // Accepts exactly 11 digits, a 1 followed by 3-9 and nine more digits, e.g.
                    // 13812345678. The button is disabled and the first tick scheduled before the
                    // request is sent, so a disabled button cannot start a second countdown.
                    if (("" + et_number).matches("^1[3-9]\\d{9}$")) {
                        tv_get_register_code.setEnabled(false);
                        handlerText.sendEmptyMessageDelayed(1, 1000);
                        get_register_codes(et_number, "2");
                    } else {
                        YCToast.showToast(context, "手机号码错误!");
                    }
                }
                break;
            case R.id.ll_register_code_delete:
                et_register_code.setText("");
                break;
            case R.id.ll_register_password_delete:
                et_register_password.setText("");
                break;
            case R.id.ll_register_password_display:
                // The show or hide toggle is delegated to AccountsPasswordUtil, which is handed
                // both the icon and the password field.
                AccountsPasswordUtil.get_is_password_display(iv_register_password_display, et_register_password);
                break;
            case R.id.tv_register:
                // Checks run in a fixed order and stop at the first failure: number present,
                // number format, code length, password present, password format; register is
                // called only when all pass.
                if (("" + et_number).equals("")) {
                    YCToast.showToast(context, "手机号码错误!");
                } else {
                    if (("" + et_number).matches("^1[3-9]\\d{9}$")) {
                        // Only the length is checked here; the digits-only rule in the code
                        // watcher affects its hint, not this submit.
                        if (et_code.length() != 4) {
                            YCToast.showToast(context, "请填写完整的验证码!");
                        } else {
                            if (("" + et_password).equals("")) {
                                // The hint shown here is hidden again by the password watcher on
                                // the next edit.
                                tv_register_password_hint.setVisibility(View.VISIBLE);
                                YCToast.showToast(context, "请填写6-18位的有效密码!");
                            } else {
                                // matches() needs the whole string to match, so this accepts 6 to
                                // 18 non-whitespace characters, and \d adds nothing since digits
                                // are non-whitespace; "abc123" passes, "abc12" fails.
                                if (("" + et_password).matches("^[\\d\\S]{6,18}")) {
                                    // Sends autoLogin 0 with the raw code, number and password;
                                    // hashing happens inside register.
                                    register(et_code, 0, et_number, et_password);
                                } else {
                                    tv_register_password_hint.setVisibility(View.VISIBLE);
                                    YCToast.showToast(context, "请填写6-18位的有效密码!");
                                }
                            }
                        }
                    } else {
                        YCToast.showToast(context, "手机号码错误!");
                    }
                }
                break;
        }
    }


    /**
     * Requests a verification code for the number; a 200 or 300 reply shows the server message,
     * other codes show nothing, and a network failure shows a generic error.
     */
    public void get_register_codes(String number, String type) {
        showProgressDialog();
        ParamsGetRegisterCodeModel paramsGetRegisterCode = new ParamsGetRegisterCodeModel();
        paramsGetRegisterCode.setPhone(number);
        paramsGetRegisterCode.setType(type);
        XHTTP.startHttp("找回密码===获取验证码", context, AppConfig.Urls.GET_REGISTER_CODE, paramsGetRegisterCode, new XHTTP.XHTTPListener() {

            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("onSuccess", result);
                // Gson maps the reply onto Model, and only its code and message are read.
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
                // Runs after success or failure, so this cancel also covers the onFail path, which
                // does not dismiss the dialog itself.
                cancelProgressDialog();
            }
        });
    }

    private void register(String code, int flag, String user, String password) {
        showProgressDialog();
        ParamsRegisterModel paramsRegisterModel = new ParamsRegisterModel();
        ParamsRegisterModel.UserBean userBean = new ParamsRegisterModel.UserBean();
        userBean.setUser_name(user);
        // The password is MD5-hashed five times in a row, each round hashing the previous digest,
        // so only the final digest is placed in the request.
        userBean.setPassword(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(password))))));
        paramsRegisterModel.setVerifyCode(code);
        paramsRegisterModel.setAutoLogin(flag);//0不自动登陆

        paramsRegisterModel.setUser(userBean);

        // Posts the code, autoLogin flag and user, holding the name and hashed password, to the
        // password reset URL.
        XHTTP.startHttp("修改密码入参", context, AppConfig.Urls.BACK_PASSWORD, paramsRegisterModel, new XHTTP.XHTTPListener() {

            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                Log.e("修改密码返回", result);
                UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                // A 200 reply shows the message and closes the screen; 300 shows it and keeps the
                // form for another try; any other code shows nothing.
                if (userInfoModel.getCode() == 200) {
                    YCToast.showToast(context, userInfoModel.getMessage());
                    finish();
                } else if (userInfoModel.getCode() == 300) {
                    YCToast.showToast(context, userInfoModel.getMessage());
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
     * Phone watcher: removes spaces as they are typed or pasted, and drives the delete button, the
     * format hint and the colour of the get-code label.
     */
    private class number_hint implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Splitting on spaces and joining the pieces drops every space, e.g. "138 1234 5678"
            // becomes "13812345678". setText re-enters this watcher, but the new text has no
            // spaces, so the branch is not taken again; the caret then goes to the end.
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
            if (TextUtils.isEmpty(et_register_number.getText().toString())) {
                ll_register_accounts_delete.setVisibility(View.GONE);
                tv_register_number_hint.setVisibility(View.GONE);
                tv_get_register_code.setTextColor(Color.parseColor("#999999"));
            } else {
                ll_register_accounts_delete.setVisibility(View.VISIBLE);
                // The hint shows only when the first character is not 1. The label turns #3283FD
                // only for an 11-character number starting with 1 and stays #999999 otherwise;
                // this is a visual cue, and onClick still runs its own full check.
                if (("1").equals(et_register_number.getText().toString().substring(0, 1))) {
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
     * 验证码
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
            // The hint appears for any non-empty text that is not exactly four digits, such as
            // "12a4" or "123"; clearing the field hides both the hint and the delete button.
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
     * 密码
     */
    private class password_hint implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same space stripping as the phone watcher, but the caret goes back to start, where
            // the edit began, rather than to the end; typing a space after "abc" leaves "abc" with
            // the caret at 3.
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
            // Any edit hides the hint that onClick showed; only the delete button depends on
            // whether text remains.
            tv_register_password_hint.setVisibility(View.GONE);
            if (TextUtils.isEmpty(s.toString())) {
                ll_register_password_delete.setVisibility(View.GONE);
            } else {
                ll_register_password_delete.setVisibility(View.VISIBLE);
            }
        }
    }
}
