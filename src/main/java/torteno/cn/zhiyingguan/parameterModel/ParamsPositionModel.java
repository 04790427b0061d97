/*
 * Parameters for the position list request: city code, current page, sort selector, page size,
 * position types and hotRegion, each with its own getter and setter. The int fields read as 0 and
 * the String fields as null until they are set, so a caller must fill every value the request
 * needs.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 职位列表的参数
 */
public class ParamsPositionModel {
    private String city_code;
    private int curPage;
    private int orderBy;
    private String position_types;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPosition_types() {
        return position_types;
    }

    public void setPosition_types(String position_types) {
        this.position_types = position_types;
    }


    /**
     * Declared after its accessors; field order does not matter in Java, and getPageSize returns 0
     * if setPageSize was never called.
     */
    private int pageSize;

    public int getHotRegion() {
        return hotRegion;
    }

    public void setHotRegion(int hotRegion) {
        this.hotRegion = hotRegion;
    }

    /**
     * Like pageSize, declared below its accessors and read as 0 until setHotRegion is called.
     */
    private int hotRegion;
}
