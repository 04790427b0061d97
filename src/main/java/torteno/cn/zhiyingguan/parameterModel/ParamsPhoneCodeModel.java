/*
 * Pairs a phone number with a verifyCode, both Strings so codes with leading zeros keep them;
 * nothing checks length or format.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 验证码登录的参数
 */
public class ParamsPhoneCodeModel {
    private String phone;
    private String verifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
