/*
 * Holds a question set response: DataBean carries a list of ListBean questions, each with an int
 * type, its text and a list of AnswersBean choices, and each choice has an id, its text and a
 * selection flag. Nothing is computed; the nesting runs response, data, question, answer, and each
 * level only stores values.
 */
package torteno.cn.zhiyingguan.model;

import java.util.List;

/**
 * 测评题目
 */

public class TestProblemModel {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A plain int that defaults to 0; this class attaches no meaning to particular values.
             */
            private int type;
            private String question_content;
            /**
             * Null until set, so a question with no answers assigned has a null list, not an empty
             * one.
             */
            private List<AnswersBean> answers;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public void setQuestion_content(String question_content) {
                this.question_content = question_content;
            }

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public void setAnswers(List<AnswersBean> answers) {
                this.answers = answers;
            }

            public static class AnswersBean {

                /**
                 * Same name and int type as the answer_id field in
                 * ParamsSubmitAnswerModel.AnswerListBean.
                 */
                private int answer_id;
                private String answer_content;
                /**
                 * Starts false and, as in the certificate model, is read through is_selete()
                 * rather than a getIs_ or isIs_ method.
                 */
                private boolean is_selete;

                public int getAnswer_id() {
                    return answer_id;
                }

                public void setAnswer_id(int answer_id) {
                    this.answer_id = answer_id;
                }

                public String getAnswer_content() {
                    return answer_content;
                }

                public void setAnswer_content(String answer_content) {
                    this.answer_content = answer_content;
                }

                public boolean is_selete() {
                    return is_selete;
                }

                public void setIs_selete(boolean is_selete) {
                    this.is_selete = is_selete;
                }
            }
        }
    }
}
