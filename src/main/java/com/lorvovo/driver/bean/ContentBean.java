/*
 * Models evaluation data as three nested levels: an evaluationType with a list of groups, each
 * group an evaluationLevel with a list of labels, and each label an id, a level and text. The
 * nested classes are static, so groups and labels can be built on their own and put into the
 * lists. Getters return the stored list references, so changes a caller makes to a returned list
 * are seen by the owner.
 */
package com.lorvovo.driver.bean;

import java.util.List;

public class ContentBean {

    private int evaluationType;
    /**
     * Null until set, so code iterating it must check for null before looping.
     */
    private List<EvaluationLabelsBeanX> evaluationLabels;

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public List<EvaluationLabelsBeanX> getEvaluationLabels() {
        return evaluationLabels;
    }

    public void setEvaluationLabels(List<EvaluationLabelsBeanX> evaluationLabels) {
        this.evaluationLabels = evaluationLabels;
    }

    public static class EvaluationLabelsBeanX {
        private int evaluationLevel;
        private List<EvaluationLabelsBean> evaluationLabels;

        public int getEvaluationLevel() {
            return evaluationLevel;
        }

        public void setEvaluationLevel(int evaluationLevel) {
            this.evaluationLevel = evaluationLevel;
        }

        public List<EvaluationLabelsBean> getEvaluationLabels() {
            return evaluationLabels;
        }

        public void setEvaluationLabels(List<EvaluationLabelsBean> evaluationLabels) {
            this.evaluationLabels = evaluationLabels;
        }

        public static class EvaluationLabelsBean {
            private int evaluationLabelId;
            /**
             * The label keeps its own evaluationLevel beside the group's; nothing here checks that
             * the two agree.
             */
            private int evaluationLevel;
            private String labelContent;

            public int getEvaluationLabelId() {
                return evaluationLabelId;
            }

            public void setEvaluationLabelId(int evaluationLabelId) {
                this.evaluationLabelId = evaluationLabelId;
            }

            public int getEvaluationLevel() {
                return evaluationLevel;
            }

            public void setEvaluationLevel(int evaluationLevel) {
                this.evaluationLevel = evaluationLevel;
            }

            public String getLabelContent() {
                return labelContent;
            }

            public void setLabelContent(String labelContent) {
                this.labelContent = labelContent;
            }
        }
    }
}
