/*
 * Holds a single keyword String, null until set, with no trimming or checks.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 搜索职位联想词的参数
 */
public class ParamsSearchPositionRelationModel {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
