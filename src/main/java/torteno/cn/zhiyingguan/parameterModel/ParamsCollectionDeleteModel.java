/*
 * Request parameters for deleting saved positions: a list of PositionId wrappers, each holding one
 * integer position_id, so several positions can be sent in one request.
 */
package torteno.cn.zhiyingguan.parameterModel;

import java.util.List;

/**
 * 职位收藏的参数
 */
public class ParamsCollectionDeleteModel {
    private List<PositionId>  positionId;

    public List<PositionId> getPositionId() {
        return positionId;
    }

    public void setPositionId(List<PositionId> positionId) {
        this.positionId = positionId;
    }



    /**
     * Wrapper for one entry of the list; position_id is 0 until setPosition_id is called.
     */
    public static class PositionId {
        private int position_id;

        public int getPosition_id() {
            return position_id;
        }

        public void setPosition_id(int position_id) {
            this.position_id = position_id;
        }
    }
}
