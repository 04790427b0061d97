/*
 * Holds the integer position_id of the position whose details are requested, 0 until it is set.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 职位详情的参数
 */
public class ParamsPositionInfoModel {
    private int position_id;

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }
}
