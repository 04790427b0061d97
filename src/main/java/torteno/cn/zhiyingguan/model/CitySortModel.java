/*
 * Holds the city list under RECORDS for the city picker. Each city has a name, an adcode and a
 * sort letter string. CityAdapter groups cities by the first character of that string, and null or
 * empty falls back to '#'.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 城市列表
 */

public class CitySortModel {

    private List<CityModel> RECORDS;

    public List<CityModel> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<CityModel> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public static class CityModel {

        private String city_name;
        private String adcode;
        /**
         * CityAdapter reads only charAt(0). Ordering the list by this value is the job of whoever
         * fills it.
         */
        private String sortLetters;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
