/*
 * Describes one vehicle offered for selection: driver name and phone, plate, licence type, tranId
 * and a local selected flag. Every accessor reads or writes one field directly.
 */
package com.lorvovo.driver.bean;

/**
 * One of the carrier's vehicles for a grab order. isClick is local selection state, not sent by
 * the server.
 */
public class PlanCarChooseBean {

    private String driverName;
    private String driverPhone;
    private String plateNum;
    private String licenseType;
    /**
     * tranId is text, so comparisons to find a vehicle need equals rather than ==.
     */
    private String tranId;
    /**
     * A new instance starts with false, so no vehicle is selected until setClick(true) is called
     * on it.
     */
    private boolean isClick;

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

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    /**
     * Follows the boolean naming pattern: isClick() reads the field and setClick writes it, and
     * neither touches other instances, so clearing other selections is up to the caller.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
