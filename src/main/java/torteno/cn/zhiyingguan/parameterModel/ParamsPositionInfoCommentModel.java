/*
 * Holds an int position id, the comment text and an optional at_pc_id, with no logic beyond the
 * accessors.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 发表职位评论的参数
 */
public class ParamsPositionInfoCommentModel {
    private int position_id;
    private String comment;
    /**
     * A boxed Long, so unlike position_id it can be null, which is also its default.
     */
    private Long at_pc_id;

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getAt_pc_id() {
        return at_pc_id;
    }

    public void setAt_pc_id(Long at_pc_id) {
        this.at_pc_id = at_pc_id;
    }
}
