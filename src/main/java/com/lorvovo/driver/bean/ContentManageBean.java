/*
 * Wraps a page of evaluation records; each record holds a star count, a pickup marker, an order
 * number, a creation time and a list of label objects, each wrapping one label text.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * A page of my evaluations.
 */
public class ContentManageBean {

    /**
     * Null until set, so callers that show the page must handle a missing list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One evaluation: evaluationType is the star count 1 to 5; descOne "提" marks a pickup.
     */
    public static class RecordsBean {

        /**
         * An int that reads 0 when absent, below the 1 to 5 star range.
         */
        private int evaluationType;
        private String descOne;
        private String orderNo;
        /**
         * Kept as the given text with no parsing.
         */
        private String createTime;
        /**
         * Label objects rather than plain strings; each carries its text in labelContent, and the
         * list is null until set.
         */
        private List<EvaluationLabelsBean> evaluationLabels;

        public int getEvaluationType() {
            return evaluationType;
        }

        public void setEvaluationType(int evaluationType) {
            this.evaluationType = evaluationType;
        }

        public String getDescOne() {
            return descOne;
        }

        public void setDescOne(String descOne) {
            this.descOne = descOne;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<EvaluationLabelsBean> getEvaluationLabels() {
            return evaluationLabels;
        }

        public void setEvaluationLabels(List<EvaluationLabelsBean> evaluationLabels) {
            this.evaluationLabels = evaluationLabels;
        }

        public static class EvaluationLabelsBean {

            private String labelContent;

            public String getLabelContent() {
                return labelContent;
            }

            public void setLabelContent(String labelContent) {
                this.labelContent = labelContent;
            }
        }
    }
}
