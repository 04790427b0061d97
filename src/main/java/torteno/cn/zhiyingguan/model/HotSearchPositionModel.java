/*
 * Holds the hot-search reply: an int code, a message, and data whose list is a plain list of
 * strings with no ids. Fields left unset keep null or 0.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 热门搜索职位
 */

public class HotSearchPositionModel {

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
         * Each entry is a bare string, so the list fits a List<String> adapter such as
         * SearchPositionRelationAdapter.
         */
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
