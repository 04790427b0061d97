/*
 * Holds a comment-list reply: an int status code, a message, and a data object whose list holds
 * the comments. Each comment has an int id, its text, a creation time, the poster's nickname and
 * avatar, at_user_nickname and an int is_praise. The nested types follow the reply's nesting.
 * Fields left unset keep Java defaults, null for objects and 0 for ints.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 职位评论列表
 */

public class CommentModel {

    private int code;
    /**
     * Stays null when the reply has no data object, so check it before calling getList.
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int pc_id;
            private String at_user_nickname;
            private String comment;
            /**
             * Kept as text exactly as received. Nothing here parses it into a date.
             */
            private String create_time;
            /**
             * Stored as an int rather than a boolean, and used here only as a plain value.
             */
            private int is_praise;
            private String user_head_portrait;
            private String user_nickname;

            public int getPc_id() {
                return pc_id;
            }

            public void setPc_id(int pc_id) {
                this.pc_id = pc_id;
            }

            public String getAt_user_nickname() {
                return at_user_nickname;
            }

            public void setAt_user_nickname(String at_user_nickname) {
                this.at_user_nickname = at_user_nickname;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public String getUser_head_portrait() {
                return user_head_portrait;
            }

            public void setUser_head_portrait(String user_head_portrait) {
                this.user_head_portrait = user_head_portrait;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }
        }
    }
}
