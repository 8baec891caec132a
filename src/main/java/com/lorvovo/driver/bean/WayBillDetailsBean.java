/*
 * Holds the full detail of one waybill: parties and phones, vehicle, goods and the quantities
 * recorded along the way, freight and goods price, both ends with address parts and coordinates,
 * distances from each end, and a chain of step timestamps. Every accessor reads or writes one
 * field directly, so unset longs read 0, unset doubles 0.0 and unset strings null. Unlike
 * WayBillBean.RecordsBean it does not implement Serializable, so it cannot be put into a Bundle as
 * a Serializable extra.
 */
package com.lorvovo.driver.bean;

/**
 * Details of one waybill. freight and goodsPrice are in fen. The step times are epoch milliseconds
 * and 0 means the step has not happened; createTime is already text. Coordinates are text.
 */
public class WayBillDetailsBean {

    /**
     * The text waybill number; this class has no separate int id.
     */
    private String waybillNum;
    /**
     * Consignor and consignee each have a name and phone pair, all text and independent of each
     * other.
     */
    private String consignorName;
    private String consignorPhone;
    private String consigneeName;
    private String consigneePhone;
    /**
     * Driver name, phone and plate describe the vehicle on this waybill and are null if the source
     * omits them.
     */
    private String driverName;
    private String driverPhone;
    private String plateNum;
    /**
     * Goods name and unit are text; the unit applies to the quantity fields below, but nothing
     * here joins them.
     */
    private String goodsName;
    private String unit;
    /**
     * settingType is a text code with no check or default here, so compare it with equals and
     * allow for null.
     */
    private String settingType;
    /**
     * lossNum, pickGoodsNum, receiptAmount and signInNum are text quantities. A difference such as
     * pickup minus sign-in needs each one parsed first, and any of them may be null.
     */
    private String lossNum;
    private String pickGoodsNum;
    private String receiptAmount;
    private String signInNum;
    /**
     * freight and goodsPrice are doubles, so goodsPrice / 100 keeps the fraction: 5050.0 / 100
     * gives 50.5.
     */
    private double freight;
    private double goodsPrice;
    /**
     * Delivery address parts are separate strings, set independently of the coordinates below.
     */
    private String deliveryProvince;
    private String deliveryCity;
    private String deliveryDistrictCode;
    private String deliveryDetailedAddr;
    /**
     * Parsing these with Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on text that is not a number, so guard both before placing a map
     * marker.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    /**
     * Receipt address parts mirror the delivery ones field for field.
     */
    private String receiptProvince;
    private String receiptCity;
    private String receiptDistrictCode;
    private String receiptDetailedAddr;
    private String receiptLongitude;
    private String receiptLatitude;
    /**
     * Both distances are text, so comparing them with a limit needs parsing first, and either may
     * be null.
     */
    private String distanceFromPlaceOfDelivery;
    private String distanceFromPlaceOfReceipt;
    private String createTime;
    /**
     * Each of these eight longs is stored independently. Nothing here makes a later step wait for
     * an earlier one, so a later time can be nonzero while an earlier one is still 0.
     */
    private long orderDate;
    private long arriveDeliveryTime;
    private long deliveryStartDate;
    private long pickGoodsDate;
    private long arriveReceiveTime;
    private long unloadDate;
    private long receiptTime;
    private long signInDate;
    /**
     * Null unless the source gives a rejection reason.
     */
    private String reasonRejection;

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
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

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getLossNum() {
        return lossNum;
    }

    public void setLossNum(String lossNum) {
        this.lossNum = lossNum;
    }

    public String getPickGoodsNum() {
        return pickGoodsNum;
    }

    public void setPickGoodsNum(String pickGoodsNum) {
        this.pickGoodsNum = pickGoodsNum;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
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

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(String deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(String deliveryLatitude) {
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

    public String getReceiptLongitude() {
        return receiptLongitude;
    }

    public void setReceiptLongitude(String receiptLongitude) {
        this.receiptLongitude = receiptLongitude;
    }

    public String getReceiptLatitude() {
        return receiptLatitude;
    }

    public void setReceiptLatitude(String receiptLatitude) {
        this.receiptLatitude = receiptLatitude;
    }

    public String getDistanceFromPlaceOfDelivery() {
        return distanceFromPlaceOfDelivery;
    }

    public void setDistanceFromPlaceOfDelivery(String distanceFromPlaceOfDelivery) {
        this.distanceFromPlaceOfDelivery = distanceFromPlaceOfDelivery;
    }

    public String getDistanceFromPlaceOfReceipt() {
        return distanceFromPlaceOfReceipt;
    }

    public void setDistanceFromPlaceOfReceipt(String distanceFromPlaceOfReceipt) {
        this.distanceFromPlaceOfReceipt = distanceFromPlaceOfReceipt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Returns 0 for a step not yet reached. Checking for 0 before formatting keeps the epoch start
     * from being shown as a real time.
     */
    public long getArriveDeliveryTime() {
        return arriveDeliveryTime;
    }

    public void setArriveDeliveryTime(long arriveDeliveryTime) {
        this.arriveDeliveryTime = arriveDeliveryTime;
    }

    public long getDeliveryStartDate() {
        return deliveryStartDate;
    }

    public void setDeliveryStartDate(long deliveryStartDate) {
        this.deliveryStartDate = deliveryStartDate;
    }

    public long getPickGoodsDate() {
        return pickGoodsDate;
    }

    public void setPickGoodsDate(long pickGoodsDate) {
        this.pickGoodsDate = pickGoodsDate;
    }

    public long getArriveReceiveTime() {
        return arriveReceiveTime;
    }

    public void setArriveReceiveTime(long arriveReceiveTime) {
        this.arriveReceiveTime = arriveReceiveTime;
    }

    public long getUnloadDate() {
        return unloadDate;
    }

    public void setUnloadDate(long unloadDate) {
        this.unloadDate = unloadDate;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public long getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(long signInDate) {
        this.signInDate = signInDate;
    }

    public String getReasonRejection() {
        return reasonRejection;
    }

    public void setReasonRejection(String reasonRejection) {
        this.reasonRejection = reasonRejection;
    }
}
