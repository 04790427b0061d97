/*
 * Carries the user name and password for account login as two strings, filled through the setters.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 账号密码登录的参数
 */

public class LoginModel {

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
