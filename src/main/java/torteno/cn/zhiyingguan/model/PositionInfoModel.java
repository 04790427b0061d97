/*
 * Holds a position detail response: a numeric code and message alongside a DataBean carrying the
 * description text, a collect flag, a comment count and a list of per-city PmListBean rows. Every
 * class here only stores and returns values through plain getters and setters; nothing is
 * validated or derived.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 职位详情
 */

public class PositionInfoModel {

    private int code;
    /**
     * Stays null until setData is called, so callers must check it before reading any detail
     * field.
     */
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

        /**
         * Stored as an int rather than a boolean, so it starts at 0 and any integer can be set.
         */
        private int is_collect;
        private String introduce;
        private String requirement;
        private int comment_count;
        /**
         * Null until set; a null list and an empty list are different states for callers that
         * iterate it.
         */
        private List<PmListBean> pmList;

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public List<PmListBean> getPmList() {
            return pmList;
        }

        public void setPmList(List<PmListBean> pmList) {
            this.pmList = pmList;
        }

        /**
         * One row per city, pairing a name with an int demand count and a double average salary.
         */
        public static class PmListBean {

            private String city_name;
            private int local_demand;
            private double local_avg_salary;

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getLocal_demand() {
                return local_demand;
            }

            public void setLocal_demand(int local_demand) {
                this.local_demand = local_demand;
            }

            public double getLocal_avg_salary() {
                return local_avg_salary;
            }

            public void setLocal_avg_salary(double local_avg_salary) {
                this.local_avg_salary = local_avg_salary;
            }
        }
    }
}
