/*
 * Carries three int request values, a position id plus curPage and pageSize for paging; all
 * default to 0, so an unset field reads back as 0 rather than as missing.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 职位评论列表的参数
 */
public class ParamsCommentInfoModel {
    private int position_id;
    private int curPage;
    private int pageSize;

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
