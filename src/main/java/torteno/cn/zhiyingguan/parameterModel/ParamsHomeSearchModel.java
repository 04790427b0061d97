/*
 * Holds a position name and a city code as Strings; because the city code is text, leading zeros
 * survive, and either field stays null if never set.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 搜索职位的参数
 */
public class ParamsHomeSearchModel {
    private String position_name;
    private String city_code;

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
