/*
 * Holds thirteen answer ids, as strings, for the answer test, plus one static shared instance.
 * Code reaches that instance through getParamsTestAnswerModel, which creates an empty model on
 * first use, so answers set on it in one place can be read in another. setParamsTestAnswerModel
 * replaces the shared instance; toString prints all thirteen answers in order.
 */
package torteno.cn.zhiyingguan.parameterModel;

/**
 * 测试答案
 */
public class ParamsTestAnswerModel {
    /**
     * Shared instance read and written only through the two static methods below; it is null until
     * the first get or set.
     */
    private static ParamsTestAnswerModel paramsTestAnswerModel;

    /**
     * Creates the shared model lazily: the first call, or any call after it was set to null,
     * builds a new model with all thirteen answers null, and later calls return that same object.
     */
    public static ParamsTestAnswerModel getParamsTestAnswerModel() {
        if (paramsTestAnswerModel == null) {
            paramsTestAnswerModel = new ParamsTestAnswerModel();
        }
        return paramsTestAnswerModel;
    }

    /**
     * Replaces the shared model for every later caller; passing null makes the next get start
     * again with an empty model.
     */
    public static void setParamsTestAnswerModel(ParamsTestAnswerModel paramsTestAnswerModel) {
        ParamsTestAnswerModel.paramsTestAnswerModel = paramsTestAnswerModel;
    }

    /**
     * One String per question, answer_id_1 to answer_id_13; each stays null until its setter is
     * called.
     */
    private String answer_id_1;
    private String answer_id_2;
    private String answer_id_3;
    private String answer_id_4;
    private String answer_id_5;
    private String answer_id_6;
    private String answer_id_7;
    private String answer_id_8;
    private String answer_id_9;
    private String answer_id_10;
    private String answer_id_11;
    private String answer_id_12;
    private String answer_id_13;

    /**
     * The accessors below read or write one answer field each and do no checking, so any string,
     * empty or null, is stored as it is.
     */
    public String getAnswer_id_1() {
        return answer_id_1;
    }

    public void setAnswer_id_1(String answer_id_1) {
        this.answer_id_1 = answer_id_1;
    }

    public String getAnswer_id_2() {
        return answer_id_2;
    }

    public void setAnswer_id_2(String answer_id_2) {
        this.answer_id_2 = answer_id_2;
    }

    public String getAnswer_id_3() {
        return answer_id_3;
    }

    public void setAnswer_id_3(String answer_id_3) {
        this.answer_id_3 = answer_id_3;
    }

    public String getAnswer_id_4() {
        return answer_id_4;
    }

    public void setAnswer_id_4(String answer_id_4) {
        this.answer_id_4 = answer_id_4;
    }

    public String getAnswer_id_5() {
        return answer_id_5;
    }

    public void setAnswer_id_5(String answer_id_5) {
        this.answer_id_5 = answer_id_5;
    }

    public String getAnswer_id_6() {
        return answer_id_6;
    }

    public void setAnswer_id_6(String answer_id_6) {
        this.answer_id_6 = answer_id_6;
    }

    public String getAnswer_id_7() {
        return answer_id_7;
    }

    public void setAnswer_id_7(String answer_id_7) {
        this.answer_id_7 = answer_id_7;
    }

    public String getAnswer_id_8() {
        return answer_id_8;
    }

    public void setAnswer_id_8(String answer_id_8) {
        this.answer_id_8 = answer_id_8;
    }

    public String getAnswer_id_9() {
        return answer_id_9;
    }

    public void setAnswer_id_9(String answer_id_9) {
        this.answer_id_9 = answer_id_9;
    }

    public String getAnswer_id_10() {
        return answer_id_10;
    }

    public void setAnswer_id_10(String answer_id_10) {
        this.answer_id_10 = answer_id_10;
    }

    public String getAnswer_id_11() {
        return answer_id_11;
    }

    public void setAnswer_id_11(String answer_id_11) {
        this.answer_id_11 = answer_id_11;
    }

    public String getAnswer_id_12() {
        return answer_id_12;
    }

    public void setAnswer_id_12(String answer_id_12) {
        this.answer_id_12 = answer_id_12;
    }

    public String getAnswer_id_13() {
        return answer_id_13;
    }

    public void setAnswer_id_13(String answer_id_13) {
        this.answer_id_13 = answer_id_13;
    }

    @Override
    public String toString() {
        // Lists the answers from 1 to 13, each in single quotes; a null answer appears as 'null'
        // and an empty one as ''.
        return "ParamsTestAnswerModel{" +
                "answer_id_1='" + answer_id_1 + '\'' +
                ", answer_id_2='" + answer_id_2 + '\'' +
                ", answer_id_3='" + answer_id_3 + '\'' +
                ", answer_id_4='" + answer_id_4 + '\'' +
                ", answer_id_5='" + answer_id_5 + '\'' +
                ", answer_id_6='" + answer_id_6 + '\'' +
                ", answer_id_7='" + answer_id_7 + '\'' +
                ", answer_id_8='" + answer_id_8 + '\'' +
                ", answer_id_9='" + answer_id_9 + '\'' +
                ", answer_id_10='" + answer_id_10 + '\'' +
                ", answer_id_11='" + answer_id_11 + '\'' +
                ", answer_id_12='" + answer_id_12 + '\'' +
                ", answer_id_13='" + answer_id_13 + '\'' +
                '}';
    }
}
