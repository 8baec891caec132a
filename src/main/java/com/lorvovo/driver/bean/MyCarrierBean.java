/*
 * Describes one carrier link: carrier id, name, legal name, phone, payObject, a data status and a
 * carriers-driver id. The ids and dataStatus are ints, which read 0 until set, while the text
 * fields read null.
 */
package com.lorvovo.driver.bean;

public class MyCarrierBean  {
    /**
     * carrierId : 109
     * payObject : 0
     */

    private int carrierId;
    private String carriersLegalName;
    private String carrierPhone;
    /**
     * payObject is a String although the sample shows 0, so compare it as "0".equals(payObject),
     * not as == 0.
     */
    private String payObject;
    private String carrierName;
    private int dataStatus;
    /**
     * carriersDriverId is an int separate from carrierId. The sample shows only carrierId (109),
     * so do not assume the two values match.
     */
    private int carriersDriverId;

    public int getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public int getCarriersDriverId() {
        return carriersDriverId;
    }

    public void setCarriersDriverId(int carriersDriverId) {
        this.carriersDriverId = carriersDriverId;
    }

    public String getCarriersLegalName() {
        return carriersLegalName;
    }

    public void setCarriersLegalName(String carriersLegalName) {
        this.carriersLegalName = carriersLegalName;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getPayObject() {
        return payObject;
    }

    public void setPayObject(String payObject) {
        this.payObject = payObject;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }
}
