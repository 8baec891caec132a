/*
 * Holds a summary of delivery and receipt points plus tonnage, freight and waybill counts, every
 * value stored as a String behind a plain getter and setter, with nothing parsed, checked or
 * derived between fields.
 */
package com.lorvovo.driver.bean;

//首页-->左侧菜单
public class NowAddressBean {

    private String deliveryAddrname;
    /**
     * grossTonnage and surplusTonnage are independent Strings; the class does not compute one from
     * the other, so a gross of "30" and a surplus of "12" are simply stored as given, and any
     * difference must be worked out by the caller.
     */
    private String grossTonnage;
    /**
     * Coordinates are Strings, so a map or distance step must parse them first; parsing null or
     * non-numeric text with Double.parseDouble throws.
     */
    private String receiptLongitude;
    private String receiptLatitude;
    private String totalFreight;
    /**
     * totalWaybills, toBeSigned and haveBeenReceived hold counts as text, so adding or ordering
     * them needs parsing; compared as Strings, "9" sorts after "10".
     */
    private String totalWaybills;
    private String goodsName;
    private String receiptAddrname;
    private String toBeSigned;
    private String surplusTonnage;
    /**
     * A point's longitude and latitude are set by separate calls, so setting only one leaves the
     * other at its earlier value or null.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private String haveBeenReceived;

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

    public String getDeliveryAddrname() {
        return deliveryAddrname;
    }

    public void setDeliveryAddrname(String deliveryAddrname) {
        this.deliveryAddrname = deliveryAddrname;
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

    public String getReceiptAddrname() {
        return receiptAddrname;
    }

    public void setReceiptAddrname(String receiptAddrname) {
        this.receiptAddrname = receiptAddrname;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGrossTonnage() {
        return grossTonnage;
    }

    public void setGrossTonnage(String grossTonnage) {
        this.grossTonnage = grossTonnage;
    }

    public String getHaveBeenReceived() {
        return haveBeenReceived;
    }

    public void setHaveBeenReceived(String haveBeenReceived) {
        this.haveBeenReceived = haveBeenReceived;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getSurplusTonnage() {
        return surplusTonnage;
    }

    public void setSurplusTonnage(String surplusTonnage) {
        this.surplusTonnage = surplusTonnage;
    }

    public String getTotalWaybills() {
        return totalWaybills;
    }

    public void setTotalWaybills(String totalWaybills) {
        this.totalWaybills = totalWaybills;
    }

    public String getToBeSigned() {
        return toBeSigned;
    }

    public void setToBeSigned(String toBeSigned) {
        this.toBeSigned = toBeSigned;
    }
}
