/*
 * Holds two pairs of Strings, each a value with a matching _code field. Every field starts as null
 * and is set on its own, so a value can be present while its code is still null.
 */
package torteno.cn.zhiyingguan.model;

/**
 * Class Note:
 *  获取键值对
 */

public class SharedPreferencesModel {

    private String test_xx;
    private String test_xx_code;
    private String test_zy;
    private String test_zy_code;

    public String getTest_xx() {
        return test_xx;
    }

    public void setTest_xx(String test_xx) {
        this.test_xx = test_xx;
    }

    public String getTest_xx_code() {
        return test_xx_code;
    }

    public void setTest_xx_code(String test_xx_code) {
        this.test_xx_code = test_xx_code;
    }

    public String getTest_zy() {
        return test_zy;
    }

    public void setTest_zy(String test_zy) {
        this.test_zy = test_zy;
    }

    public String getTest_zy_code() {
        return test_zy_code;
    }

    public void setTest_zy_code(String test_zy_code) {
        this.test_zy_code = test_zy_code;
    }
}
