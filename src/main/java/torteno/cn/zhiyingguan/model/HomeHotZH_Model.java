/*
 * Holds a hot-query response as three levels of plain mutable objects: the outer object with code,
 * message and data; a DataBean with two boolean flags and a list; and a ListBean for each list
 * element with twenty-three fields of city, position, demand and salary values. Reading a value
 * means walking getData(), then getList(), then one element. Every step can be null, because no
 * reference field is initialised. No method computes, validates or copies anything; setters store
 * what they are given and getters return it.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 专业热门查询
 */

public class HomeHotZH_Model {

    private int code;
    /**
     * Null until setData runs, so getData().getList() throws a NullPointerException on an object
     * whose data was never set.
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
         * The field is named isLogin, but its accessors are isLogin() and setLogin(boolean), so
         * under the JavaBeans naming rule the property is called login. Tools that bind by
         * property name and tools that bind by field name therefore see different names.
         */
        private boolean isLogin;
        /**
         * Same naming pattern as isLogin: property test, field isTest, default false.
         */
        private boolean isTest;
        /**
         * setList keeps the caller's list reference, not a copy, so later additions to or removals
         * from that list change what getList returns. Null is stored as given, and an empty list
         * stays empty.
         */
        private List<ListBean> list;

        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public boolean isTest() {
            return isTest;
        }

        public void setTest(boolean test) {
            isTest = test;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each element carries numbers and their display Strings side by side, for example
         * local_avg_salary with show_local_avg_salary and local_demand with show_local_demand, and
         * likewise for one_line_salary, two_line_salary and total_demand. Every pair is stored
         * separately, so setting the number leaves its show_ String unchanged, and the two can
         * disagree until both setters are called.
         */
        public static class ListBean {

            /**
             * The String fields such as city_code and hot_city stay null until set, while the int
             * and double fields default to 0 and 0.0.
             */
            private String city_code;
            private String city_name;
            /**
             * curPage, firstIndex and pageSize are stored on every element rather than on
             * DataBean, so each element can hold its own values. Nothing here relates them to the
             * element's index in the list.
             */
            private int curPage;
            private int firstIndex;
            private int hot;
            private String hot_city;
            /**
             * An int with default 0, not a boolean. setIs_collect stores any int without a range
             * check.
             */
            private int is_collect;
            private String learning_time;
            /**
             * Salary amounts are doubles stored without rounding. Demand counts such as
             * local_demand and total_demand are ints, and nothing checks that the local figure
             * stays within the total.
             */
            private double local_avg_salary;
            private int local_demand;
            private double one_line_salary;
            private int pageSize;
            /**
             * pm_id and position_id are separate ints, and position_name is not looked up from
             * either one. All three are set independently.
             */
            private int pm_id;
            private double pmd;
            private int position_id;
            private String position_name;
            private String show_local_avg_salary;
            private String show_local_demand;
            private String show_one_line_salary;
            private String show_total_demand;
            private String show_two_line_salary;
            private int total_demand;
            private double two_line_salary;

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

            public int getCurPage() {
                return curPage;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public int getFirstIndex() {
                return firstIndex;
            }

            public void setFirstIndex(int firstIndex) {
                this.firstIndex = firstIndex;
            }

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public String getHot_city() {
                return hot_city;
            }

            public void setHot_city(String hot_city) {
                this.hot_city = hot_city;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getLearning_time() {
                return learning_time;
            }

            public void setLearning_time(String learning_time) {
                this.learning_time = learning_time;
            }

            public double getLocal_avg_salary() {
                return local_avg_salary;
            }

            public void setLocal_avg_salary(double local_avg_salary) {
                this.local_avg_salary = local_avg_salary;
            }

            public int getLocal_demand() {
                return local_demand;
            }

            public void setLocal_demand(int local_demand) {
                this.local_demand = local_demand;
            }

            public double getOne_line_salary() {
                return one_line_salary;
            }

            public void setOne_line_salary(double one_line_salary) {
                this.one_line_salary = one_line_salary;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getPm_id() {
                return pm_id;
            }

            public void setPm_id(int pm_id) {
                this.pm_id = pm_id;
            }

            public double getPmd() {
                return pmd;
            }

            public void setPmd(double pmd) {
                this.pmd = pmd;
            }

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getShow_local_avg_salary() {
                return show_local_avg_salary;
            }

            public void setShow_local_avg_salary(String show_local_avg_salary) {
                this.show_local_avg_salary = show_local_avg_salary;
            }

            public String getShow_local_demand() {
                return show_local_demand;
            }

            public void setShow_local_demand(String show_local_demand) {
                this.show_local_demand = show_local_demand;
            }

            public String getShow_one_line_salary() {
                return show_one_line_salary;
            }

            public void setShow_one_line_salary(String show_one_line_salary) {
                this.show_one_line_salary = show_one_line_salary;
            }

            public String getShow_total_demand() {
                return show_total_demand;
            }

            public void setShow_total_demand(String show_total_demand) {
                this.show_total_demand = show_total_demand;
            }

            public String getShow_two_line_salary() {
                return show_two_line_salary;
            }

            public void setShow_two_line_salary(String show_two_line_salary) {
                this.show_two_line_salary = show_two_line_salary;
            }

            public int getTotal_demand() {
                return total_demand;
            }

            public void setTotal_demand(int total_demand) {
                this.total_demand = total_demand;
            }

            public double getTwo_line_salary() {
                return two_line_salary;
            }

            public void setTwo_line_salary(double two_line_salary) {
                this.two_line_salary = two_line_salary;
            }
        }
    }
}
