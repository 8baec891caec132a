/*
 * Wraps a page of messages; each record holds an id, title, body, creation time, read flag, an
 * operation type, a list of display lines and an optional request parameter that names a plan or
 * waybill. RequestParamBean groups the identifiers a detail screen needs: plan serial number,
 * waybill source, status, number and id.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * A page of messages of one type.
 */
public class MessageBean {

    /**
     * Null until set, distinct from an empty page.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message. isRead 0 = unread. formContent holds one display line per entry. requestParam
     * carries the waybill or plan that the detail button opens.
     */
    public static class RecordsBean {

        /**
         * Integer id of this message record; 0 when never set.
         */
        private int pushMessageHistoryId;
        private String title;
        private String content;
        private String createTime;
        /**
         * An int, so a record built without a value reads 0 and therefore counts as unread.
         */
        private int isRead;
        /**
         * Kept as a raw int; no values are defined in this class.
         */
        private int optType;
        /**
         * Plain strings, already one per line; null until set.
         */
        private List<String> formContent;
        /**
         * Null when the message names no plan or waybill, so the detail action must check it
         * first.
         */
        private RequestParamBean requestParam;

        public int getPushMessageHistoryId() {
            return pushMessageHistoryId;
        }

        public void setPushMessageHistoryId(int pushMessageHistoryId) {
            this.pushMessageHistoryId = pushMessageHistoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getOptType() {
            return optType;
        }

        public void setOptType(int optType) {
            this.optType = optType;
        }

        public List<String> getFormContent() {
            return formContent;
        }

        public void setFormContent(List<String> formContent) {
            this.formContent = formContent;
        }

        public RequestParamBean getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(RequestParamBean requestParam) {
            this.requestParam = requestParam;
        }

        /**
         * Each identifier is a separate field; whichever ones are absent stay null, or 0 for
         * waybillSrc.
         */
        public static class RequestParamBean {

            private String planSerialNum;
            /**
             * The only int among these identifiers; waybillId is text even though it names an id.
             */
            private int waybillSrc;
            /**
             * Status is a string here, unlike isRead and optType above.
             */
            private String status;
            private String waybillNum;
            private String waybillId;

            public String getPlanSerialNum() {
                return planSerialNum;
            }

            public void setPlanSerialNum(String planSerialNum) {
                this.planSerialNum = planSerialNum;
            }

            public int getWaybillSrc() {
                return waybillSrc;
            }

            public void setWaybillSrc(int waybillSrc) {
                this.waybillSrc = waybillSrc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getWaybillNum() {
                return waybillNum;
            }

            public void setWaybillNum(String waybillNum) {
                this.waybillNum = waybillNum;
            }

            public String getWaybillId() {
                return waybillId;
            }

            public void setWaybillId(String waybillId) {
                this.waybillId = waybillId;
            }
        }
    }
}
