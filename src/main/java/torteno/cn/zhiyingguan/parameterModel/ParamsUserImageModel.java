/*
 * Holds the head_portrait string for the avatar upload request; it stays null until set.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 上传头像的参数
 */
public class ParamsUserImageModel {
    private String head_portrait;

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

}
