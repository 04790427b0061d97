/*
 * Holds the integer nc_id of the news comment being liked, 0 until set.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 资讯评论点赞的参数
 */
public class ParamsInformationCommentGoodModel {
    private int nc_id;

    public int getNc_id() {
        return nc_id;
    }

    public void setNc_id(int nc_id) {
        this.nc_id = nc_id;
    }
}
