/*
 * Holds application version information as a flat mutable object with thirteen fields, each with
 * one getter and one setter, and no other logic. The fields form two groups that are set
 * independently: version_code through created_at, and cp_id through version_number. The second
 * group mirrors AppUpdateModel.DataBean field for field.
 */
package torteno.cn.zhiyingguan.model;

/**
 * Class Note:
 * 应用版本信息
 */

public class AppVersion {

    /**
     * The version is held twice, as this int and as the String version_number below. Setting one
     * never changes the other, so code that compares versions has to choose which field it reads.
     */
    private int version_code;
    private String version_name;
    private String version_note;
    /**
     * update_url and download_link are separate Strings. Both are null until their own setter
     * runs.
     */
    private String update_url;
    /**
     * An int, not a boolean, defaulting to 0. No accepted values are enforced, so any int stored
     * here is returned as is.
     */
    private int is_force_update;
    private String created_at;

    /**
     * Start of the second group. These seven fields repeat the names in AppUpdateModel.DataBean,
     * so filling an AppVersion from one means calling each setter by hand, since no copy method
     * exists here.
     */
    private int cp_id;
    private String create_time;
    private String download_link;
    private String update_content;
    private int update_level;
    private String update_time;
    private String version_number;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_note() {
        return version_note;
    }

    public void setVersion_note(String version_note) {
        this.version_note = version_note;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(int is_force_update) {
        this.is_force_update = is_force_update;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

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
