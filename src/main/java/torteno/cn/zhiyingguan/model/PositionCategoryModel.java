/*
 * One position category with an id, an industry name and a selection flag. All three are set in
 * the constructor, and the flag can later be changed with setIs_select.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 职位类别
 */

public class PositionCategoryModel {

    private int id;
    private String industry;
    private boolean is_select;

    public PositionCategoryModel(int id, String industry, boolean is_select) {
        this.id = id;
        this.industry = industry;
        this.is_select = is_select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Each object knows only its own flag, so keeping one selection at a time across categories is
     * the caller's job.
     */
    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
