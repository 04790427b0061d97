/*
 * Holds two independent lists: AnswerListBean entries that carry only an int answer_id, and
 * OtherAnswerListBean entries that carry an int num, an int key and a String value. Either list is
 * null until set, and nothing links an entry in one list to an entry in the other.
 */
package torteno.cn.zhiyingguan.parameterModel;

import java.util.List;

/**
 * 提交测评答案的参数
 */
public class ParamsSubmitAnswerModel {
    private List<AnswerListBean> answerList;
    private List<OtherAnswerListBean> otherAnswerList;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public List<OtherAnswerListBean> getOtherAnswerList() {
        return otherAnswerList;
    }

    public void setOtherAnswerList(List<OtherAnswerListBean> otherAnswerList) {
        this.otherAnswerList = otherAnswerList;
    }

    public static class AnswerListBean {
        /**
         * The only field, so each entry identifies one answer by id and nothing else.
         */
        private int answer_id;

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }
    }

    public static class OtherAnswerListBean {
        private int num;
        /**
         * An int, while value beside it is free text; nothing checks their range or pairing.
         */
        private int key;
        private String value;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
