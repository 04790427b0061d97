/*
 * Holds only an int code and a String message with no data payload; code defaults to 0 and message
 * to null until set.
 */
package torteno.cn.zhiyingguan.model;

/**
 * 提交测评答案的结果
 */

public class TestResultModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
