/*
 * Holds one transport plan as forty-eight mutable fields of strings, numbers and times, each with
 * its own getter and setter and no logic between them. Most fields are strings, including several
 * that read like flags or types, so any meaning of their values is decided by the code that reads
 * them. A few setters take narrower types than their fields (int for double or long values), and
 * deliveryTime and asofTime each have two setters, one taking long and one taking int, that both
 * write the same field. Boxed Integer and Long fields can be null, while primitive fields default
 * to zero.
 */
package com.lorvovo.driver.bean;

public class CarCookPlanBean {

    private String sendName;
    private String sendTissueName;
    private String carriersLegalName;
    /**
     * carrierId, commissionStatus and whetherToCommission are boxed Integers, so they stay null
     * until set; unboxing one into an int, e.g. int id = getCarrierId(), throws
     * NullPointerException when it is null.
     */
    private Integer carrierId;
    private String carrierPhone;
    private String carrierName;
    private Integer commissionStatus;
    private Integer whetherToCommission;
    /**
     * Boxed Long, so it too can be null, unlike deliveryTime and asofTime, which are primitives
     * and read 0 until set.
     */
    private Long commissionTime;
    private String deliveryReceiptDistance;
    private String deliveryReceiptWay;
    private String unit;
    private String priceStrategyName;
    private String deliveryAddrName;
    private String receiptAddrName;
    /**
     * Declared double, but setImprestNum takes an int, so values written through this class are
     * whole numbers widened to double, e.g. 12 becomes 12.0.
     */
    private double imprestNum;
    /**
     * Stored as an int while getLossNum returns double, so a stored 3 reads back as 3.0.
     */
    private int lossNum;
    private String orderPlanId;
    /**
     * Primitive long, so it reads 0 until one of the two setDeliveryTime overloads writes it.
     */
    private long deliveryTime;
    private long asofTime;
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
     * Declared double, yet setGoodsUnitPrice takes an int, so a price set here carries no
     * fractional part: 7 is stored as 7.0.
     */
    private double goodsUnitPrice;
    private String transNum;
    private String carType;
    private String carSize;
    private String measurementType;
    /**
     * Unlike imprestNum and goodsUnitPrice, its setter takes a double, so fractional amounts are
     * stored unchanged.
     */
    private double freightMoney;
    private String messageNum;
    private String messageType;
    /**
     * imprestIs, imprestTime, imprestPayType and imprestType are all strings, imprestTime
     * included, so no date parsing happens here.
     */
    private String imprestIs;
    private String imprestTime;
    private String imprestPayType;
    private String imprestType;
    /**
     * lossType, lossIs and lossNumType are strings independent of the numeric lossNum; nothing
     * here keeps them consistent.
     */
    private String lossType;
    private String lossIs;
    private String lossNumType;
    /**
     * Stored as text exactly as set; nothing in this class reads or applies it.
     */
    private String eraseZerolType;
    private String settingType;
    /**
     * Primitive int status; an unset object reads 0, which a caller cannot tell apart from an
     * explicit 0.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendTissueName() {
        return sendTissueName;
    }

    public void setSendTissueName(String sendTissueName) {
        this.sendTissueName = sendTissueName;
    }

    public String getCarriersLegalName() {
        return carriersLegalName;
    }

    public void setCarriersLegalName(String carriersLegalName) {
        this.carriersLegalName = carriersLegalName;
    }

    public Integer getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Integer carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public Integer getCommissionStatus() {
        return commissionStatus;
    }

    public void setCommissionStatus(Integer commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public Integer getWhetherToCommission() {
        return whetherToCommission;
    }

    public void setWhetherToCommission(Integer whetherToCommission) {
        this.whetherToCommission = whetherToCommission;
    }

    public Long getCommissionTime() {
        return commissionTime;
    }

    public void setCommissionTime(Long commissionTime) {
        this.commissionTime = commissionTime;
    }

    public String getDeliveryReceiptDistance() {
        return deliveryReceiptDistance;
    }

    public void setDeliveryReceiptDistance(String deliveryReceiptDistance) {
        this.deliveryReceiptDistance = deliveryReceiptDistance;
    }

    public String getDeliveryReceiptWay() {
        return deliveryReceiptWay;
    }

    public void setDeliveryReceiptWay(String deliveryReceiptWay) {
        this.deliveryReceiptWay = deliveryReceiptWay;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPriceStrategyName() {
        return priceStrategyName;
    }

    public void setPriceStrategyName(String priceStrategyName) {
        this.priceStrategyName = priceStrategyName;
    }

    public String getDeliveryAddrName() {
        return deliveryAddrName;
    }

    public void setDeliveryAddrName(String deliveryAddrName) {
        this.deliveryAddrName = deliveryAddrName;
    }

    public String getReceiptAddrName() {
        return receiptAddrName;
    }

    public void setReceiptAddrName(String receiptAddrName) {
        this.receiptAddrName = receiptAddrName;
    }

    public double getImprestNum() {
        return imprestNum;
    }

    /**
     * Accepts only an int and widens it, e.g. setImprestNum(5) stores 5.0; getImprestNum returns
     * the double as is.
     */
    public void setImprestNum(int imprestNum) {
        this.imprestNum = imprestNum;
    }

    /**
     * Returns the int field widened to double; since the field is an int, the result always has a
     * zero fractional part.
     */
    public double getLossNum() {
        return lossNum;
    }

    public void setLossNum(int lossNum) {
        this.lossNum = lossNum;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    /**
     * One of two overloads for this field; a long argument binds here and is stored unchanged,
     * while an int argument binds to the int overload further down.
     */
    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Same pairing as setDeliveryTime: this long overload and the int overload further down both
     * write asofTime.
     */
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

    /**
     * An int parameter means a call like setGoodsUnitPrice(3.5) does not compile; callers can pass
     * whole values only.
     */
    public void setGoodsUnitPrice(int goodsUnitPrice) {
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
     * Placed after the setters it pairs with; returns the long as stored, 0 if neither overload
     * has run.
     */
    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * int overload: Java widens the argument to long without loss, so setDeliveryTime(1000) and
     * setDeliveryTime(1000L) store the same value.
     */
    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getAsofTime() {
        return asofTime;
    }

    /**
     * int overload for asofTime; the widened value equals the argument, as with setDeliveryTime.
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
