/*
 * Holds a waybill count and an order total amount. The class computes nothing from them.
 */
package com.lorvovo.driver.bean;

public class HomeStatisBean {

    /**
     * waybillCount : 60
     * orderTotalAmount : 240
     */

    private String waybillCount;
    /**
     * orderTotalAmount is a double while waybillCount is a String, even though the sample shows
     * both as whole numbers (60 and 240). waybillCount must be parsed before any arithmetic.
     */
    private double orderTotalAmount;

    public String getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(String waybillCount) {
        this.waybillCount = waybillCount;
    }

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(double orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

}
