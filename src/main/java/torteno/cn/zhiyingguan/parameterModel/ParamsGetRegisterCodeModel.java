/*
 * Holds a phone number and a type, both plain Strings that stay null until set; the type is free
 * text with no checked values.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 获取验证码的参数
 */
public class ParamsGetRegisterCodeModel {
    private String phone;
    private String type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
