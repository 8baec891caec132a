/*
 * Wraps a page of waybills as a list of the nested RecordsBean type, the only class in this file
 * that implements Serializable. A record holds identifiers and status codes, both route ends with
 * province, city, district, detailed address and double coordinates, goods and quantity text, the
 * parties and their phones, freight amounts and long timestamps. Every accessor reads or writes
 * one field directly with no checks, so unset numbers read 0 and unset strings read null. The page
 * getter returns the stored list, and records taken from it are the same objects the page holds.
 */
package com.lorvovo.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of waybills. Single-waybill endpoints answer with a RecordsBean alone.
 */
public class WayBillBean {

    /**
     * Null until setRecords runs, so check for null as well as for an empty list before showing a
     * page.
     */
    private List<RecordsBean> records;

    /**
     * No copy is made, so sorting or filtering this list changes the page itself.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One waybill. Serializable because screens pass it in a Bundle under "tag". Money (freight,
     * freight1, yfFreight) is in fen; dates are epoch milliseconds. distance and isType come only
     * from the distance query (isType "2" = outside the geofence).
     */
    public static class RecordsBean implements Serializable {

        /**
         * Every field of this record is a String or a primitive, so serializing it into a Bundle
         * needs no other Serializable type. waybillNum is the text number, and waybillId is a
         * separate int id that reads 0 when unset.
         */
        private String waybillNum;
        private int waybillId;
        /**
         * Links the waybill back to its plan by serial text. It is not checked against any plan
         * here.
         */
        private String planSerialNum;
        /**
         * waybillSrc, waybillStatus and status are three separate int codes. None is derived from
         * another here, and each reads 0 if unset.
         */
        private int waybillSrc;
        private int waybillStatus;
        private int status;
        /**
         * pubType is text even though the codes around it are ints, so checks on it need equals
         * and must allow for null.
         */
        private String pubType;
        /**
         * Delivery address parts are held as separate strings; any display line joining province,
         * city and detailed address is built by the caller.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryDistrictCode;
        private String deliveryDetailedAddr;
        /**
         * These coordinates are doubles, unlike the text coordinates in QueryGetBean and
         * WayBillDetailsBean. An unset pair reads 0.0, 0.0, which is a valid point and cannot be
         * told apart from a real one.
         */
        private double deliveryLongitude;
        private double deliveryLatitude;
        /**
         * Receipt address parts mirror the delivery ones field for field and are set
         * independently.
         */
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrictCode;
        private String receiptDetailedAddr;
        private double receiptLongitude;
        private double receiptLatitude;
        private String goodsName;
        /**
         * Mileage, quantity and unit are all text. The quantity and its unit are in two fields, so
         * numeric use of sendOrdersNum needs parsing first.
         */
        private String transportMileage;
        private String sendOrdersNum;
        private String unit;
        /**
         * distance is text, so comparing it with a limit needs parsing, and it is null on records
         * that did not come from the distance query.
         */
        private String distance;
        private String isType;
        /**
         * Consignor, carrier and driver each have a name and phone pair, all text and independent
         * of one another.
         */
        private String consignorName;
        private String consignorPhone;
        private String commonCarrierName;
        private String commonCarrierPhone;
        private String driverName;
        private String driverPhone;
        private String plateNum;
        /**
         * freight and freight1 are doubles while yfFreight is a long, so adding them promotes the
         * long to double; for example a yfFreight of 12345 plus a freight of 0.5 gives 12345.5.
         */
        private double freight;
        private double freight1;
        /**
         * As a long this holds whole values only; a fractional amount cannot be stored in it.
         */
        private long yfFreight;
        /**
         * Held as text, unlike the int status codes above, so pay-state checks use equals.
         */
        private String driverPayStatus;
        /**
         * Each timestamp reads 0 when never set, and a formatter given 0 shows the epoch start, so
         * test for 0 before formatting.
         */
        private long deliveryStartDate;
        private long deliveryEndDate;
        private long pickGoodsDate;
        private long unloadDate;
        private long signInDate;
        /**
         * updateTime is another long like the step dates and reads 0 when the source omits it.
         */
        private long updateTime;
        /**
         * Rejection reason and cancel note are free text, null unless the source fills them.
         */
        private String reasonRejection;
        private String cancelNote;

        public String getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(String waybillNum) {
            this.waybillNum = waybillNum;
        }

        public int getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(int waybillId) {
            this.waybillId = waybillId;
        }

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

        public int getWaybillStatus() {
            return waybillStatus;
        }

        public void setWaybillStatus(int waybillStatus) {
            this.waybillStatus = waybillStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPubType() {
            return pubType;
        }

        public void setPubType(String pubType) {
            this.pubType = pubType;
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

        public String getDeliveryDistrictCode() {
            return deliveryDistrictCode;
        }

        public void setDeliveryDistrictCode(String deliveryDistrictCode) {
            this.deliveryDistrictCode = deliveryDistrictCode;
        }

        public String getDeliveryDetailedAddr() {
            return deliveryDetailedAddr;
        }

        public void setDeliveryDetailedAddr(String deliveryDetailedAddr) {
            this.deliveryDetailedAddr = deliveryDetailedAddr;
        }

        public double getDeliveryLongitude() {
            return deliveryLongitude;
        }

        public void setDeliveryLongitude(double deliveryLongitude) {
            this.deliveryLongitude = deliveryLongitude;
        }

        public double getDeliveryLatitude() {
            return deliveryLatitude;
        }

        public void setDeliveryLatitude(double deliveryLatitude) {
            this.deliveryLatitude = deliveryLatitude;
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

        public String getReceiptDistrictCode() {
            return receiptDistrictCode;
        }

        public void setReceiptDistrictCode(String receiptDistrictCode) {
            this.receiptDistrictCode = receiptDistrictCode;
        }

        public String getReceiptDetailedAddr() {
            return receiptDetailedAddr;
        }

        public void setReceiptDetailedAddr(String receiptDetailedAddr) {
            this.receiptDetailedAddr = receiptDetailedAddr;
        }

        public double getReceiptLongitude() {
            return receiptLongitude;
        }

        public void setReceiptLongitude(double receiptLongitude) {
            this.receiptLongitude = receiptLongitude;
        }

        public double getReceiptLatitude() {
            return receiptLatitude;
        }

        public void setReceiptLatitude(double receiptLatitude) {
            this.receiptLatitude = receiptLatitude;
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

        public String getSendOrdersNum() {
            return sendOrdersNum;
        }

        public void setSendOrdersNum(String sendOrdersNum) {
            this.sendOrdersNum = sendOrdersNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIsType() {
            return isType;
        }

        public void setIsType(String isType) {
            this.isType = isType;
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

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        /**
         * Because freight is a double, freight / 100 keeps the fraction for display in yuan:
         * 12345.0 / 100 gives 123.45.
         */
        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getFreight1() {
            return freight1;
        }

        public void setFreight1(double freight1) {
            this.freight1 = freight1;
        }

        /**
         * Dividing this long by 100 in integer arithmetic drops the remainder, so 12345 / 100
         * gives 123. Divide by 100.0 to get 123.45.
         */
        public long getYfFreight() {
            return yfFreight;
        }

        public void setYfFreight(long yfFreight) {
            this.yfFreight = yfFreight;
        }

        public String getDriverPayStatus() {
            return driverPayStatus;
        }

        public void setDriverPayStatus(String driverPayStatus) {
            this.driverPayStatus = driverPayStatus;
        }

        public long getDeliveryStartDate() {
            return deliveryStartDate;
        }

        public void setDeliveryStartDate(long deliveryStartDate) {
            this.deliveryStartDate = deliveryStartDate;
        }

        public long getDeliveryEndDate() {
            return deliveryEndDate;
        }

        public void setDeliveryEndDate(long deliveryEndDate) {
            this.deliveryEndDate = deliveryEndDate;
        }

        public long getPickGoodsDate() {
            return pickGoodsDate;
        }

        public void setPickGoodsDate(long pickGoodsDate) {
            this.pickGoodsDate = pickGoodsDate;
        }

        public long getUnloadDate() {
            return unloadDate;
        }

        public void setUnloadDate(long unloadDate) {
            this.unloadDate = unloadDate;
        }

        public long getSignInDate() {
            return signInDate;
        }

        public void setSignInDate(long signInDate) {
            this.signInDate = signInDate;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getReasonRejection() {
            return reasonRejection;
        }

        public void setReasonRejection(String reasonRejection) {
            this.reasonRejection = reasonRejection;
        }

        public String getCancelNote() {
            return cancelNote;
        }

        public void setCancelNote(String cancelNote) {
            this.cancelNote = cancelNote;
        }
    }
}
