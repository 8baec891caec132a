/*
 * Holds four waybill counters as ints and computes nothing from them. Being primitives, they read
 * 0 until set, so an absent count looks the same as a real zero.
 */
package com.lorvovo.driver.bean;

public class HomeBillBean {

    /**
     * waitingWaybill : 0
     * waitingRobWaybill : 0
     * robbingWaybill : 60
     * complate : 81
     */

    private int waitingWaybill;
    private int waitingRobWaybill;
    private int robbingWaybill;
    /**
     * The spelling complate matches the key in the sample above, so keep the field and accessor
     * names in step with that key.
     */
    private int complate;

    public int getWaitingWaybill() {
        return waitingWaybill;
    }

    public void setWaitingWaybill(int waitingWaybill) {
        this.waitingWaybill = waitingWaybill;
    }

    public int getWaitingRobWaybill() {
        return waitingRobWaybill;
    }

    public void setWaitingRobWaybill(int waitingRobWaybill) {
        this.waitingRobWaybill = waitingRobWaybill;
    }

    public int getRobbingWaybill() {
        return robbingWaybill;
    }

    public void setRobbingWaybill(int robbingWaybill) {
        this.robbingWaybill = robbingWaybill;
    }

    public int getComplate() {
        return complate;
    }

    public void setComplate(int complate) {
        this.complate = complate;
    }

}
