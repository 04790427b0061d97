/*
 * Holds the hot-city reply: an int code, a message, and data whose list holds pairs of city code
 * and name. DataBean and ListBean follow the reply's nesting. Fields left unset keep null, or 0
 * for code.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 热门城市
 */

public class HotCityHeadModel {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A String, the same type as HistoryCityModel's city_code, so a hot city's values can
             * go straight into its constructor.
             */
            private String city_code;
            private String city_name;

            public String getCity_code() {
                return city_code;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }
        }
    }
}
