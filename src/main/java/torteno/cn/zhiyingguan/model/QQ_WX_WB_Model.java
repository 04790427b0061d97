/*
 * Carries an openid and an access_token as two independent String fields, each null until its
 * setter runs; there is no other state or logic.
 */
package torteno.cn.zhiyingguan.model;

/**
 * QQ登录返回的授权信息
 */

public class QQ_WX_WB_Model {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
