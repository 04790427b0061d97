/*
 * Holds a position-collection response in the same three-level shape as HomeHotZH_Model: the outer
 * object with code, message and data, a DataBean that holds only the list, and a ListBean per
 * element. This ListBean has the same twenty-three fields as HomeHotZH_Model's ListBean plus an
 * isSelect flag. The two are distinct types, so moving an element from one list to the other means
 * copying each field by hand. All members are plain accessors with no checks or computed values.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 职业收藏
 */
public class PositionCollectionModel {

    private int code;
    /**
     * Null until setData runs, so callers reaching getData().getList() must check both levels for
     * null.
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

    /**
     * Unlike the hot-query DataBean, this one has no isLogin or isTest flag, only the list.
     */
    public static class DataBean {
        /**
         * The list reference passed to setList is kept as is. Changes to that list, including to
         * any element's isSelect, therefore show through getList to every holder of the same
         * reference.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String city_code;
            private String city_name;
            /**
             * The paging values curPage, firstIndex and pageSize sit on every element and default
             * to 0. They are not derived from the element's place in the list.
             */
            private int curPage;
            private int firstIndex;
            private int hot;
            private String hot_city;
            /**
             * An int with default 0, separate from the boolean isSelect below. Setting one never
             * updates the other.
             */
            private int is_collect;
            private String learning_time;
            /**
             * Each numeric salary or demand field has a show_ String twin that is set separately.
             * On a fresh object, calling setLocal_avg_salary alone leaves show_local_avg_salary
             * null.
             */
            private double local_avg_salary;
            private int local_demand;
            private double one_line_salary;
            private int pageSize;
            private int pm_id;
            /**
             * A double with default 0.0, stored without rounding or range checks.
             */
            private double pmd;
            /**
             * position_id and pm_id are independent ints that both default to 0. position_name is
             * not derived from either.
             */
            private int position_id;
            private String position_name;
            private String show_local_avg_salary;
            private String show_local_demand;
            private String show_one_line_salary;
            private String show_total_demand;
            private String show_two_line_salary;
            /**
             * total_demand and local_demand are independent ints, and nothing here keeps the local
             * figure within the total.
             */
            private int total_demand;
            private double two_line_salary;

            /**
             * The only field not shared with HomeHotZH_Model's ListBean. It defaults to false,
             * changes only through setSelect, and nothing ties it to is_collect.
             */
            private boolean isSelect;

            /**
             * The accessor pair isSelect()/setSelect() gives the JavaBeans property name select,
             * while the field itself is named isSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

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
