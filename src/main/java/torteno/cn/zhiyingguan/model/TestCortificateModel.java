/*
 * Holds a response whose DataBean lists ListBean items, each an int code, a name and a selection
 * flag; all classes are plain holders with getters and setters.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 测评证书列表
 */

public class TestCortificateModel {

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

        /**
         * Null until set; the getter hands back the stored list itself, so changes made through it
         * show up in this object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int code;
            private String name;
            /**
             * Starts false; unlike the other accessors, its getter is named is_selete() and its
             * setter setIs_selete.
             */
            private boolean is_selete;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean is_selete() {
                return is_selete;
            }

            public void setIs_selete(boolean is_selete) {
                this.is_selete = is_selete;
            }
        }
    }
}
