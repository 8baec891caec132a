/*
 * Holds three int status values, orderStatus, moneyStatus and sytemStatus, and a count, all
 * reading 0 until set.
 */
package com.lorvovo.driver.bean;

public class MessageManageBean{

    /**
     * orderStatus : 0
     * moneyStatus : 0
     * sytemStatus : 0
     */

    private int orderStatus;
    private int moneyStatus;
    private int sytemStatus;
    /**
     * count has no key in the sample above, and nothing in this class derives it from the three
     * status fields, so it must be set on its own.
     */
    private int count;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    /**
     * The spelling sytemStatus matches the sample key, so keep the accessor names in step with it.
     */
    public int getSytemStatus() {
        return sytemStatus;
    }

    public void setSytemStatus(int sytemStatus) {
        this.sytemStatus = sytemStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
