package com.lorvovo.driver.bean;

/**
 * A carrier found by phone or name. An empty one is also posted on RxBus as a refresh event.
 */
public class AddCarrierBean {

    private int carrierId;
    private String carriersLegalName;
    private String carrierPhone;
    private String carrierName;

    public int getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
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

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
