/*
 * Wraps one page of default records as a list of RecordsBean; each record carries the waybill
 * number, status text, creation time, note, freight and unit, shipper and carrier contacts, route
 * end points as province and city, goods name, mileage and an integer handling state. Every value
 * passes through plain getters and setters with no conversion.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * A page of default (violation) records.
 */
public class BreankManageBean {

    /**
     * Null until set, so an absent list and an empty page look different to callers.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One default record. dealStatus 1 pending, 2 handled, 3 void. freight is shown as given.
     */
    public static class RecordsBean {

        private String waybillNum;
        /**
         * Text status kept apart from the integer dealStatus; the two are independent fields and
         * nothing here keeps them in step.
         */
        private String defaultStatus;
        /**
         * Time stays as the given string; no parsing or time zone handling happens in this class.
         */
        private String createTime;
        private String note;
        /**
         * Held as a string, so a value like "120.50" keeps its exact digits; freight and unit are
         * separate fields, not one formatted amount.
         */
        private String freight;
        private String unit;
        private String consignorName;
        private String consignorPhone;
        /**
         * Each end of the route is split into province and city, delivery here and receipt below,
         * so a route label needs four fields.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String receiptProvince;
        private String receiptCity;
        private String goodsName;
        /**
         * Mileage is text too, so it is not checked as a number.
         */
        private String transportMileage;
        /**
         * The common carrier's contact, parallel to the shipper's name and phone above.
         */
        private String commonCarrierName;
        private String commonCarrierPhone;
        /**
         * An int that reads 0 when never set, which matches none of the values 1, 2 or 3.
         */
        private int dealStatus;

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
        }

        public String getDefaultStatus() {
            return defaultStatus;
        }

        public void setDefaultStatus(String defaultStatus) {
            this.defaultStatus = defaultStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getConsignorName() {
            return consignorName;
        }

        public void setConsignorName(String consignorName) {
            this.consignorName = consignorName;
        }

        public String getConsignorPhone() {
            return consignorPhone;
        }

        public void setConsignorPhone(String consignorPhone) {
            this.consignorPhone = consignorPhone;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getTransportMileage() {
            return transportMileage;
        }

        public void setTransportMileage(String transportMileage) {
            this.transportMileage = transportMileage;
        }

        public String getCommonCarrierName() {
            return commonCarrierName;
        }

        public void setCommonCarrierName(String commonCarrierName) {
            this.commonCarrierName = commonCarrierName;
        }

        public String getCommonCarrierPhone() {
            return commonCarrierPhone;
        }

        public void setCommonCarrierPhone(String commonCarrierPhone) {
            this.commonCarrierPhone = commonCarrierPhone;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        /**
         * Any int is accepted; nothing checks the range.
         */
        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }
    }
}
