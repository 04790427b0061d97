/*
 * Holds education options under RECORDS. Each has an int key, a display value and an int
 * parent_key. Fragment_Test18_Adapter shows the value and the key in each row.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 学历列表
 */

public class EducationModel {

    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public static class RECORDSBean {

        /**
         * The adapter turns this into text with String.valueOf before showing it.
         */
        private int key;
        private String value;
        private int parent_key;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getParent_key() {
            return parent_key;
        }

        public void setParent_key(int parent_key) {
            this.parent_key = parent_key;
        }
    }
}
