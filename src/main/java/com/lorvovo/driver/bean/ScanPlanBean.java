/*
 * Holds the fields of a scanned plan (shipper permissions, route, goods, pricing, advance payment
 * and loss settings) as mutable state with paired accessors. Most values are Strings, a few
 * amounts are doubles and the two times are longs; nothing is parsed or cross-checked, so
 * flag-like Strings keep whatever text was set. Each time field has two setters, one taking long
 * and one taking int, and both write the same long field.
 */
package com.lorvovo.driver.bean;

//扫码计划
public class ScanPlanBean {

    /**
     * The allowShipperSend fields are Strings rather than booleans, so the class imposes no set of
     * allowed values; any comparison must match the exact text the caller stored.
     */
    private String allowShipperSendPlan;
    private String allowShipperSendTrace;
    private String allowShipperSendGoodsSource;
    /**
     * lossNum, goodsUnitPrice and freightMoney are doubles, so a value such as 0.1 is not stored
     * exactly, and sums built from them can drift by small fractions.
     */
    private double lossNum;
    private String unit;
    private String imprestNum;
    private String waybillNum;
    private String waybillSrc;
    private String offer;
    private String orderPlanId;
    private String status;
    /**
     * deliveryTime and asofTime are longs; a value above Integer.MAX_VALUE (2,147,483,647), for
     * example 3,000,000,000, can be stored only through the long setters.
     */
    private long deliveryTime;
    private long asofTime;

    /**
     * roadType through messageType are plain Strings, so numeric-looking ones such as
     * transportMileage or planNum need parsing before any arithmetic.
     */
    private String roadType;
    private String transportMileage;
    private String sendAddrName;
    private String sendNameMobile;
    private String putAddrName;
    private String putNameMobile;
    private String goodsType;
    private String goodsName;
    private String meteringCompany;
    private String planNum;
    /**
     * goodsUnitPrice and freightMoney are stored independently; the class does not multiply a
     * price by a quantity, so a freightMoney set by a caller is not checked against goodsUnitPrice
     * or transNum.
     */
    private double goodsUnitPrice;
    private String transNum;
    private String carType;
    private String carSize;
    private String measurementType;
    private double freightMoney;
    private String messageNum;
    private String messageType;

    /**
     * The imprest fields are Strings with no initial value, so each stays null until its setter
     * runs, and a reader must handle null for any of them.
     */
    private String imprestIs;
    private String imprestTime;
    private String imprestPayType;
    private String imprestType;

    /**
     * Loss and rounding settings are likewise free text; nothing here links lossIs or lossType to
     * the numeric lossNum, which reads 0.0 when never set.
     */
    private String lossType;
    private String lossIs;
    private String lossNumType;
    private String eraseZerolType;
    private String settingType;

    public String getAllowShipperSendPlan() {
        return allowShipperSendPlan;
    }

    public void setAllowShipperSendPlan(String allowShipperSendPlan) {
        this.allowShipperSendPlan = allowShipperSendPlan;
    }

    public String getAllowShipperSendTrace() {
        return allowShipperSendTrace;
    }

    public void setAllowShipperSendTrace(String allowShipperSendTrace) {
        this.allowShipperSendTrace = allowShipperSendTrace;
    }

    public String getAllowShipperSendGoodsSource() {
        return allowShipperSendGoodsSource;
    }

    public void setAllowShipperSendGoodsSource(String allowShipperSendGoodsSource) {
        this.allowShipperSendGoodsSource = allowShipperSendGoodsSource;
    }

    public double getLossNum() {
        return lossNum;
    }

    public void setLossNum(double lossNum) {
        this.lossNum = lossNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImprestNum() {
        return imprestNum;
    }

    public void setImprestNum(String imprestNum) {
        this.imprestNum = imprestNum;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public String getWaybillSrc() {
        return waybillSrc;
    }

    public void setWaybillSrc(String waybillSrc) {
        this.waybillSrc = waybillSrc;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    /**
     * Because both setDeliveryTime(long) and setDeliveryTime(int) exist, Java picks the overload
     * by argument type: an int argument such as 42 goes to the int version and a long such as 42L
     * comes here, and both end in the same field.
     */
    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setAsofTime(long asofTime) {
        this.asofTime = asofTime;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public String getTransportMileage() {
        return transportMileage;
    }

    public void setTransportMileage(String transportMileage) {
        this.transportMileage = transportMileage;
    }

    public String getSendAddrName() {
        return sendAddrName;
    }

    public void setSendAddrName(String sendAddrName) {
        this.sendAddrName = sendAddrName;
    }

    public String getSendNameMobile() {
        return sendNameMobile;
    }

    public void setSendNameMobile(String sendNameMobile) {
        this.sendNameMobile = sendNameMobile;
    }

    public String getPutAddrName() {
        return putAddrName;
    }

    public void setPutAddrName(String putAddrName) {
        this.putAddrName = putAddrName;
    }

    public String getPutNameMobile() {
        return putNameMobile;
    }

    public void setPutNameMobile(String putNameMobile) {
        this.putNameMobile = putNameMobile;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMeteringCompany() {
        return meteringCompany;
    }

    public void setMeteringCompany(String meteringCompany) {
        this.meteringCompany = meteringCompany;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }

    public double getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(double goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }


    /**
     * Returns the value from whichever setter overload ran last, since both write deliveryTime.
     */
    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * The int parameter is widened to long on assignment, so 5 becomes 5L and negative values keep
     * their sign; nothing is lost in this direction.
     */
    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getAsofTime() {
        return asofTime;
    }

    /**
     * Like the int overload of setDeliveryTime, this widens to long, so asofTime ends up the same
     * whichever of its two setters stored it.
     */
    public void setAsofTime(int asofTime) {
        this.asofTime = asofTime;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public double getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(double freightMoney) {
        this.freightMoney = freightMoney;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getImprestIs() {
        return imprestIs;
    }

    public void setImprestIs(String imprestIs) {
        this.imprestIs = imprestIs;
    }

    public String getImprestTime() {
        return imprestTime;
    }

    public void setImprestTime(String imprestTime) {
        this.imprestTime = imprestTime;
    }

    public String getImprestPayType() {
        return imprestPayType;
    }

    public void setImprestPayType(String imprestPayType) {
        this.imprestPayType = imprestPayType;
    }

    public String getImprestType() {
        return imprestType;
    }

    public void setImprestType(String imprestType) {
        this.imprestType = imprestType;
    }

    public String getLossType() {
        return lossType;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public String getLossIs() {
        return lossIs;
    }

    public void setLossIs(String lossIs) {
        this.lossIs = lossIs;
    }

    public String getLossNumType() {
        return lossNumType;
    }

    public void setLossNumType(String lossNumType) {
        this.lossNumType = lossNumType;
    }

    public String getEraseZerolType() {
        return eraseZerolType;
    }

    public void setEraseZerolType(String eraseZerolType) {
        this.eraseZerolType = eraseZerolType;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }
}
