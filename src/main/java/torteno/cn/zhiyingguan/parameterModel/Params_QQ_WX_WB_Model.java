/*
 * Parameters for a third-party login: the platform's user id, its access token and a platform type
 * string, all null until set, with a toString for printing them.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 第三方登录的参数时
 */
public class Params_QQ_WX_WB_Model {
    private String platform_id;
    private String access_token;
    private String platform_type;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    /**
     * Prints the three fields in declaration order, each quoted, with null values shown as 'null';
     * the access token is printed as stored.
     */
    @Override
    public String toString() {
        return "Params_QQ_WX_WB_Model{" +
                "platform_id='" + platform_id + '\'' +
                ", access_token='" + access_token + '\'' +
                ", platform_type='" + platform_type + '\'' +
                '}';
    }
}
