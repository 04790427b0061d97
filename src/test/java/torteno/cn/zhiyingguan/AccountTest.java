/*
 * Drives the account screens under Robolectric against the test server from ServerTestBase:
 * registering, logging in by password or SMS code, resetting a password, and signing in through
 * QQ, Weibo and WeChat. Verification codes are read from the server once it has issued them. Each
 * flow is checked through the finishing activity, the latest toast and the logged-in user in
 * AppConfig.data.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import torteno.cn.zhiyingguan.activity.BackPasswordActivity;
import torteno.cn.zhiyingguan.activity.LoginActivity;
import torteno.cn.zhiyingguan.activity.MainActivity;
import torteno.cn.zhiyingguan.activity.RegisterActivity;
import torteno.cn.zhiyingguan.constant.AppConfig;
import torteno.cn.zhiyingguan.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /** Fills the register-style screen (register or reset) with a fresh type code and submits. */
    private static void submitWithCode(Activity activity, String phone, String type, String password) {
        type(activity, R.id.et_register_number, phone);
        click(activity, R.id.tv_get_register_code);
        // The code is issued asynchronously, so the test waits until the server holds one for this
        // phone and type before typing it.
        await(() -> server.verifyCode(phone, type) != null);
        type(activity, R.id.et_register_code, server.verifyCode(phone, type));
        type(activity, R.id.et_register_password, password);
        click(activity, R.id.tv_register);
    }

    private static void register(String phone, String password) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        submitWithCode(activity, phone, "1", password);
        // Registration finishes the screen with result code 101.
        await(activity::isFinishing);
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void registerThenLogInWithThatPassword() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_wode);
        idle();
        // Before registering, the my tab shows the logged-out label.
        assertEquals("未登录", text(main, R.id.tv_my_name));
        register("17911110001", "secret1");
        assertEquals("17911110001", AppConfig.data.getData().getUser_name());
        // After idle the my tab has refreshed to the new user's nickname.
        idle();
        assertEquals(AppConfig.data.getData().getNickname(), text(main, R.id.tv_my_name));

        // Logging out and back in proves the password stored at registration is the one the server
        // checks.
        logOut();
        assertTrue(logIn("17911110001", "secret1").isFinishing());
        assertEquals("17911110001", AppConfig.data.getData().getUser_name());
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyFields() {
        LoginActivity activity = logIn("13800000000", "wrong-one");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves AppConfig.data null.
        assertNull(AppConfig.data);

        // An empty password is refused on the client with its own toast, without reaching the
        // server.
        type(activity, R.id.et_accounts_login_password, "");
        click(activity, R.id.tv_accounts_logins);
        assertEquals("密码未填写!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, R.id.tv_phone_login);
        type(activity, R.id.et_phone_login_numbers, "13800000000");
        click(activity, R.id.tv_phone_get_login_code);
        // Type "3" is the code kind for SMS login, beside "1" for register and "2" for reset used
        // in this class.
        await(() -> server.verifyCode("13800000000", "3") != null);
        type(activity, R.id.et_phone_login_code, server.verifyCode("13800000000", "3"));
        click(activity, R.id.tv_phone_logins);
        await(activity::isFinishing);
        assertEquals("13800000000", AppConfig.data.getData().getUser_name());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        register("19911110002", "before1");
        logOut();
        // The reset screen shares the register screen's field ids, so submitWithCode fills it,
        // here with code type "2".
        BackPasswordActivity activity = Robolectric.buildActivity(BackPasswordActivity.class,
                new Intent().putExtra("password_type", "1")).setup().get();
        submitWithCode(activity, "19911110002", "2", "after22");
        await(activity::isFinishing);

        assertTrue(logIn("19911110002", "after22").isFinishing());
        logOut();
        // The old password must now fail: the login screen stays open and shows the
        // wrong-credentials toast.
        assertEquals(false, logIn("19911110002", "before1").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    private static void signInThrough(int button, Intent reply, String platformType, String platformId) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, button);
        // The third-party login screen is never run; the prepared reply is handed straight back as
        // its activity result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, reply);
        await(activity::isFinishing);
        // Platform type is "2" for QQ and "3" for Weibo, as the two tests pass; WeChat gives "1".
        assertEquals(platformType, AppConfig.data.getData().getPlatform_type());
        assertEquals(platformId, AppConfig.data.getData().getPlatform_id());
    }

    @Test
    public void qqSignInEndsLoggedIn() {
        signInThrough(R.id.iv_qq, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"qq-open-1\",\"access_token\":\"qq-token\"}"), "2", "qq-open-1");
    }

    @Test
    public void weiboSignInEndsLoggedIn() {
        signInThrough(R.id.iv_wb, new Intent().putExtra("uid", "wb-uid-1").putExtra("access_token", "wb-token"),
                "3", "wb-uid-1");
    }

    @Test
    public void weChatLoginResponseLogsInAndClosesLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Only create runs, so onResp is called directly with a hand-made auth response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.openId = "wx-open-1";
        resp.code = "wx-auth-code";
        entry.onResp(resp);
        // The login screen opened first must finish once the WeChat login has gone through.
        await(login::isFinishing);
        assertEquals("1", AppConfig.data.getData().getPlatform_type());
        assertEquals("wx-open-1", AppConfig.data.getData().getPlatform_id());
    }
}
