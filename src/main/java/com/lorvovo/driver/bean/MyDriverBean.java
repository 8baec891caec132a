/*
 * Holds one row of driver data as plain mutable fields, each with a getter and setter; nothing is
 * computed, validated or shared, so what a caller sets is exactly what is read back.
 */
package com.lorvovo.driver.bean;

//我的--》自己绑定的车主列表
public class MyDriverBean {
    /**
     * The id fields are ints, so an id that was never set reads as 0 rather than null, and a
     * reader cannot tell a missing id from an id of 0.
     */
    private int carrierId;
    private int carriersDriverId;
    private int driverId;
    /**
     * The String fields start as null until their setters run, so display code reading them must
     * handle null.
     */
    private String driverName;
    private String driverPhone;
    private String licenseType;
    private int payObject;
    private String plateNum;
    /**
     * Despite the plural name this is a single int, not a collection; each setRipeTranIds call
     * overwrites the previous value.
     */
    private int ripeTranIds;
    public int getRipeTranIds() {
        return ripeTranIds;
    }
    public void setRipeTranIds(int ripeTranIds) {
        this.ripeTranIds = ripeTranIds;
    }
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
    public int getDriverId() {
        return driverId;
    }
    public void setDriverId(int driverId) {
        this.driverId = driverId;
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
    public int getPayObject() {
        return payObject;
    }
    public void setPayObject(int payObject) {
        this.payObject = payObject;
    }
    public String getPlateNum() {
        return plateNum;
    }
    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
