/*
 * Wraps one list of RECORDSBean entries, each a name paired with a String code; the class only
 * stores and returns these values.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 学校与专业列表
 */

public class SchoolModel {

    /**
     * Null until setRECORDS is called; the getter returns the stored list object itself.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public static class RECORDSBean {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
