/*
 * Holds an update-information response as a plain mutable object: an int code, a String message
 * and a nested DataBean with the update details. No method validates or computes anything; each
 * accessor reads or writes one field, so a value comes back exactly as it was stored.
 */
package torteno.cn.zhiyingguan.model;

/**
 * Class Note:
 *  应用更新信息
 */

public class AppUpdateModel {

    /**
     * Defaults to 0 until setCode runs, and nothing here checks the code against whether data or
     * message is set.
     */
    private int code;
    /**
     * Stays null until setData is called, so a chain such as getData().getDownload_link() needs a
     * null check on the DataBean first.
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
     * Static nested, so it can be created without an outer AppUpdateModel. Its seven fields share
     * their names with the second group of fields in AppVersion, but nothing here copies values
     * between the two types.
     */
    public static class DataBean {

        private int cp_id;
        private String create_time;
        private String download_link;
        private String update_content;
        /**
         * Kept as a raw int defaulting to 0, with no range enforced by the setter.
         */
        private int update_level;
        private String update_time;
        private String version_number;

        public int getCp_id() {
            return cp_id;
        }

        public void setCp_id(int cp_id) {
            this.cp_id = cp_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDownload_link() {
            return download_link;
        }

        public void setDownload_link(String download_link) {
            this.download_link = download_link;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public int getUpdate_level() {
            return update_level;
        }

        public void setUpdate_level(int update_level) {
            this.update_level = update_level;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }
    }
}
