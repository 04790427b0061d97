/*
 * Holds a user profile response: code and message at the top, and a DataBean with account,
 * platform binding and profile fields. The types only store and return values; ints such as
 * user_id, sex and identity default to 0 and Strings to null when never set.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 用户信息
 */

public class UserInfoModel {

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
         * An int here, while the local UserBean keeps its user_id as a String, so moving a value
         * between them needs a conversion.
         */
        private int user_id;
        private String user_name;
        /**
         * Stored and returned as set; nothing here alters it.
         */
        private String password;
        /**
         * platform_id and platform_type are plain Strings set independently; nothing checks that
         * both are present together.
         */
        private String platform_id;
        private String platform_type;
        /**
         * Named head_portrait here but headPortrait in UserImageModel.DataBean; the two fields are
         * separate.
         */
        private String head_portrait;
        private String nickname;
        /**
         * An int defaulting to 0; the class assigns no meaning to particular values.
         */
        private int sex;
        /**
         * Kept as text with no format check.
         */
        private String birthday;
        private String wechat;
        /**
         * An int like sex, defaulting to 0 when never set.
         */
        private int identity;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }
    }
}
