/*
 * Holds the integer pc_id of the comment being liked, 0 until set.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 评论点赞的参数
 */
public class ParamsCommentGoodModel {
    private int pc_id;

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }
}
