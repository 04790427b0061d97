/*
 * Holds a parsed list of places for position search under RECORDS. Each record has a name, an
 * adcode string and an int province field. The province and city adapters show each record's name
 * and adcode.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 搜索职位的省市列表
 */

public class CitySearchPositionModel {

    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public static class RECORDSBean {

        private String name;
        private String adcode;
        /**
         * Kept as an int, while adcode is kept as a String.
         */
        private int province;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }
    }
}
