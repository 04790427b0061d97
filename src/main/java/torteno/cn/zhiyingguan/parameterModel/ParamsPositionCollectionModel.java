/*
 * Holds the city_code for the saved-position list request; it stays null until setCity_code is
 * called.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 收藏职位列表的参数
 */
public class ParamsPositionCollectionModel {
    private String city_code;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
