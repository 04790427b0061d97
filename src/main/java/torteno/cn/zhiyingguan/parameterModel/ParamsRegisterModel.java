/*
 * Holds a verifyCode, an int autoLogin and a nested UserBean with user_name and password, so the
 * user fields sit one level below the code.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 注册与找回密码的参数
 */
public class ParamsRegisterModel {
    private String verifyCode;
    /**
     * An int, not a boolean; it defaults to 0 when never set.
     */
    private int autoLogin;
    private UserBean user;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Distinct from torteno.cn.zhiyingguan.model.UserBean; inside this file the simple name
     * UserBean resolves to this nested class.
     */
    public static class UserBean {
        private String user_name;
        private String password;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
