/*
 * Holds one user record as twenty-four String fields, each with a plain getter and setter and no
 * other logic. Identifiers, credentials, profile text, coordinates, a time value, a type and ten
 * numbered address slots are all kept as text, so any numeric or date use needs parsing by the
 * caller. Every field is null until its setter runs, and nothing ties one field to another.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 本地数据库中的用户信息
 */

public class UserBean {

    /**
     * The party id, id and hzid fields are stored independently; setting one never changes
     * another.
     */
    private String user_party_id;
    private String user_accounts;
    /**
     * Stored and returned exactly as set, like every other field here.
     */
    private String user_password;
    private String user_home;
    private String user_id;
    private String user_hzid;
    private String user_name;
    /**
     * Separate from user_photo_url; each holds its own String and neither is derived from the
     * other.
     */
    private String user_photo;
    private String user_photo_url;
    private String user_mobile;
    /**
     * Latitude and longitude are Strings, so a value such as "30.5" must be parsed before any
     * arithmetic, and text that is not a number is not rejected here.
     */
    private String user_latitude;
    private String user_longitude;
    /**
     * A String, not a date type; no format is checked when it is set.
     */
    private String user_time;
    /**
     * Text rather than an int or enum, so any value can be stored.
     */
    private String user_type;
    /**
     * Ten numbered address slots, user_address1 through user_address10, each with its own accessor
     * pair; there is no array or index-based access, so adding a slot means a new field plus a
     * getter and setter.
     */
    private String user_address1;
    private String user_address2;
    private String user_address3;
    private String user_address4;
    private String user_address5;
    private String user_address6;
    private String user_address7;
    private String user_address8;
    private String user_address9;
    /**
     * Last of the slots; slots may be filled in any order and any gaps stay null.
     */
    private String user_address10;

    /**
     * All accessors below share one shape: the getter returns the field as it is and the setter
     * overwrites it, accepting null.
     */
    public String getUser_party_id() {
        return user_party_id;
    }

    public void setUser_party_id(String user_party_id) {
        this.user_party_id = user_party_id;
    }

    public String getUser_accounts() {
        return user_accounts;
    }

    public void setUser_accounts(String user_accounts) {
        this.user_accounts = user_accounts;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_home() {
        return user_home;
    }

    public void setUser_home(String user_home) {
        this.user_home = user_home;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_hzid() {
        return user_hzid;
    }

    public void setUser_hzid(String user_hzid) {
        this.user_hzid = user_hzid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_latitude() {
        return user_latitude;
    }

    public void setUser_latitude(String user_latitude) {
        this.user_latitude = user_latitude;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public void setUser_longitude(String user_longitude) {
        this.user_longitude = user_longitude;
    }

    public String getUser_time() {
        return user_time;
    }

    public void setUser_time(String user_time) {
        this.user_time = user_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_address1() {
        return user_address1;
    }

    public void setUser_address1(String user_address1) {
        this.user_address1 = user_address1;
    }

    public String getUser_address2() {
        return user_address2;
    }

    public void setUser_address2(String user_address2) {
        this.user_address2 = user_address2;
    }

    public String getUser_address3() {
        return user_address3;
    }

    public void setUser_address3(String user_address3) {
        this.user_address3 = user_address3;
    }

    public String getUser_address4() {
        return user_address4;
    }

    public void setUser_address4(String user_address4) {
        this.user_address4 = user_address4;
    }

    public String getUser_address5() {
        return user_address5;
    }

    public void setUser_address5(String user_address5) {
        this.user_address5 = user_address5;
    }

    public String getUser_address6() {
        return user_address6;
    }

    public void setUser_address6(String user_address6) {
        this.user_address6 = user_address6;
    }

    public String getUser_address7() {
        return user_address7;
    }

    public void setUser_address7(String user_address7) {
        this.user_address7 = user_address7;
    }

    public String getUser_address8() {
        return user_address8;
    }

    public void setUser_address8(String user_address8) {
        this.user_address8 = user_address8;
    }

    public String getUser_address9() {
        return user_address9;
    }

    public void setUser_address9(String user_address9) {
        this.user_address9 = user_address9;
    }

    public String getUser_address10() {
        return user_address10;
    }

    public void setUser_address10(String user_address10) {
        this.user_address10 = user_address10;
    }
}
