/*
 * Holds an upload response: an int code, a message and a DataBean whose single field is a
 * headPortrait String; the classes only store values.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 上传头像的结果
 */

public class UserImageModel {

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
         * Null until set; unlike most fields in these models its name is camelCase rather than
         * snake_case.
         */
        private String headPortrait;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
