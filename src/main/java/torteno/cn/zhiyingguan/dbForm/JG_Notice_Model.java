package torteno.cn.zhiyingguan.dbForm;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "JG_Notice_Model")
public class JG_Notice_Model {
    /**
     * Primary key with autoGen set: the database assigns the value when a new row is inserted, so
     * a caller-set id is not the source of new keys.
     */
    @Column(name = "ID", isId = true, autoGen = true, property = "NOT NULL")
    private int id;
    /**
     * Each column below is declared as allowing NULL; an int field still reads 0 when unset, so 0
     * and a missing value look the same in Java.
     */
    @Column(name = "AT_PC_ID", property = "NULL")
    private int at_pc_id;
    @Column(name = "AT_USER_ID", property = "NULL")
    private int at_user_id;
    @Column(name = "COMMENT", property = "NULL")
    private String comment;
    /**
     * Stored as text, not as a date type, so its format is whatever string the caller sets;
     * nothing here parses or checks it.
     */
    @Column(name = "CREATE_TIME", property = "NULL")
    private String create_time;
    @Column(name = "IS_PRAISE", property = "NULL")
    private int is_praise;
    @Column(name = "PC_ID", property = "NULL")
    private int pc_id;
    @Column(name = "POSITION_ID", property = "NULL")
    private int position_id;
    @Column(name = "PRAISE", property = "NULL")
    private int praise;
    @Column(name = "USER_HEAD_PORTRAIT", property = "NULL")
    private String user_head_portrait;
    @Column(name = "USER_ID", property = "NULL")
    private int user_id;
    @Column(name = "USER_NICKNAME", property = "NULL")
    private String user_nickname;
    /**
     * The only flag column held as a String rather than an int; the lowercase "null" property
     * gives the same constraint as "NULL", since SQL keywords ignore case.
     */
    @Column(name = "IS_READ", property = "null")
    private String is_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAt_pc_id() {
        return at_pc_id;
    }

    public void setAt_pc_id(int at_pc_id) {
        this.at_pc_id = at_pc_id;
    }

    public int getAt_user_id() {
        return at_user_id;
    }

    public void setAt_user_id(int at_user_id) {
        this.at_user_id = at_user_id;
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

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getUser_head_portrait() {
        return user_head_portrait;
    }

    public void setUser_head_portrait(String user_head_portrait) {
        this.user_head_portrait = user_head_portrait;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    /**
     * Builds a one-line text with String fields in single quotes and int fields bare, for example
     * id=3, comment='hi'. is_read is not part of it, so two objects that differ only in that field
     * print the same.
     */
    @Override
    public String toString() {
        return "JG_Notice_Model{" +
                "id=" + id +
                ", at_pc_id=" + at_pc_id +
                ", at_user_id=" + at_user_id +
                ", comment='" + comment + '\'' +
                ", create_time='" + create_time + '\'' +
                ", is_praise=" + is_praise +
                ", pc_id=" + pc_id +
                ", position_id=" + position_id +
                ", praise=" + praise +
                ", user_head_portrait='" + user_head_portrait + '\'' +
                ", user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                '}';
    }
}
