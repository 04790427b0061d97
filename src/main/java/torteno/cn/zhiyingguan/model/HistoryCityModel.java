/*
 * Pairs a code and a name for a recently visited city. The empty constructor leaves both null, for
 * an instance filled through the setters.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 历史访问城市
 */

public class HistoryCityModel {

    private String city_code;
    private String city_name;

    public HistoryCityModel() {
    }

    /**
     * Takes the code first and the name second. Both are Strings, so swapping them still compiles.
     */
    public HistoryCityModel(String city_code, String city_name) {
        this.city_code = city_code;
        this.city_name = city_name;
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
}
