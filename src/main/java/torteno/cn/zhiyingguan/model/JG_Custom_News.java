/*
 * Wraps a custom notice as an int type plus a JG_Notice_Model payload. The type is not read here,
 * so the code that uses this class decides what it means.
 */
package torteno.cn.zhiyingguan.model;

import torteno.cn.zhiyingguan.dbForm.JG_Notice_Model;

/**
 * 极光推送自定义消息
 */

public class JG_Custom_News {

    private int type;
    private JG_Notice_Model data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JG_Notice_Model getData() {
        return data;
    }

    public void setData(JG_Notice_Model data) {
        this.data = data;
    }
}
