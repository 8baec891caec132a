/*
 * Plain holder of a driver's id, name, phone, plate number and car type, read and written only
 * through its getters and setters.
 */
package com.lorvovo.driver.bean;

/**
 * A driver found by phone or name. An empty one is also posted on RxBus as a refresh event.
 */
public class AddDriverBean {

    /**
     * Stays 0 unless set, so the empty event instance carries driverId 0 and null strings.
     */
    private int driverId;
    private String driverName;
    private String driverPhone;
    /**
     * Plate number and car type are kept as free text with no format check.
     */
    private String plateNum;
    private String carType;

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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
