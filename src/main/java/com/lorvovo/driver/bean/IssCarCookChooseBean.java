/*
 * Describes one selectable entry: a check value, driver name and phone, licence type, plate number
 * and tranId, all Strings. It also holds a boolean isClick, which has no key in the sample.
 */
package com.lorvovo.driver.bean;

public class IssCarCookChooseBean {
    /**
     * check : 1
     * licenseType : B2
     * tranId : 000049BE00190001
     */

    private String check;
    private String driverName;
    private String driverPhone;
    private String licenseType;
    private String plateNum;
    private String tranId;
    /**
     * isClick starts false. Its accessors are isClick() and setClick(), so the bean-property name
     * is click, not isClick.
     */
    private boolean isClick;

    /**
     * check is a String ("1" in the sample), so test it with equals rather than as a boolean.
     */
    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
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

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    /**
     * tranId is the text identifier of the entry, so compare it with equals.
     */
    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }
}
