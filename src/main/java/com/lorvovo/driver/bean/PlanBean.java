/*
 * Wraps one page of plan records as a list of the nested RecordsBean type. Each record carries
 * ids, both route ends as province and city text, customer and organisation names, two int status
 * codes and timestamps in mixed forms. Every accessor reads or writes a field directly with no
 * validation, so unset ints and longs read 0 and unset strings read null.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * A page of plans entrusted to a carrier.
 */
public class PlanBean {

    /**
     * Null until setRecords runs, so an unset page (null) and an empty page (an empty list) have
     * to be told apart before rendering.
     */
    private List<RecordsBean> records;

    /**
     * Returns the stored list itself, so sorting or filtering it in place reorders this page.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One plan. asofTime and commissionTime are epoch milliseconds; createTime is text.
     */
    public static class RecordsBean {

        /**
         * orderPlanId and carrierId are int ids that read 0 if the source omits them, and 0 is
         * indistinguishable from a real id of 0.
         */
        private int orderPlanId;
        /**
         * The text serial number is kept separate from the numeric orderPlanId; nothing here
         * derives one from the other.
         */
        private String planSerialNum;
        private int carrierId;
        private String goodsName;
        /**
         * planNum is held as text, so any arithmetic on it needs parsing, and a null or malformed
         * value has to be handled at that point.
         */
        private String planNum;
        private String meteringCompany;
        /**
         * Delivery and receipt ends each keep province and city as separate strings, with no
         * district or coordinates in this record.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String receiptProvince;
        private String receiptCity;
        /**
         * Customer name, phone and tissueName are free text, null when absent.
         */
        private String custName;
        private String customerPhone;
        private String tissueName;
        /**
         * close is a String rather than a boolean, so any check on it needs equals against the
         * exact text, and null matches nothing.
         */
        private String close;
        /**
         * Sorting plans by time cannot compare this text numerically, whereas the two long fields
         * below compare directly with < and >.
         */
        private String createTime;
        /**
         * Both longs read 0 when unset, and a date formatter given 0 shows the epoch start instead
         * of a blank, so test for 0 first.
         */
        private long asofTime;
        private long commissionTime;
        /**
         * status and commissionStatus are independent int codes, each 0 when unset; neither is
         * computed from the other here.
         */
        private int status;
        private int commissionStatus;

        public int getOrderPlanId() {
            return orderPlanId;
        }

        public void setOrderPlanId(int orderPlanId) {
            this.orderPlanId = orderPlanId;
        }

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public void setPlanSerialNum(String planSerialNum) {
            this.planSerialNum = planSerialNum;
        }

        public int getCarrierId() {
            return carrierId;
        }

        public void setCarrierId(int carrierId) {
            this.carrierId = carrierId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPlanNum() {
            return planNum;
        }

        public void setPlanNum(String planNum) {
            this.planNum = planNum;
        }

        public String getMeteringCompany() {
            return meteringCompany;
        }

        public void setMeteringCompany(String meteringCompany) {
            this.meteringCompany = meteringCompany;
        }

        public String getDeliveryProvince() {
            return deliveryProvince;
        }

        public void setDeliveryProvince(String deliveryProvince) {
            this.deliveryProvince = deliveryProvince;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getReceiptProvince() {
            return receiptProvince;
        }

        public void setReceiptProvince(String receiptProvince) {
            this.receiptProvince = receiptProvince;
        }

        public String getReceiptCity() {
            return receiptCity;
        }

        public void setReceiptCity(String receiptCity) {
            this.receiptCity = receiptCity;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getTissueName() {
            return tissueName;
        }

        public void setTissueName(String tissueName) {
            this.tissueName = tissueName;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw millisecond count; for example 60000 is one minute after the epoch, and
         * new Date(getAsofTime()) turns it into a date.
         */
        public long getAsofTime() {
            return asofTime;
        }

        public void setAsofTime(long asofTime) {
            this.asofTime = asofTime;
        }

        public long getCommissionTime() {
            return commissionTime;
        }

        public void setCommissionTime(long commissionTime) {
            this.commissionTime = commissionTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCommissionStatus() {
            return commissionStatus;
        }

        public void setCommissionStatus(int commissionStatus) {
            this.commissionStatus = commissionStatus;
        }
    }
}
