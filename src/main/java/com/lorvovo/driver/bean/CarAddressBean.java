package com.lorvovo.driver.bean;

import java.io.Serializable;

/**
 * One track point of the vehicle. utc is epoch milliseconds as text. Serializable because the
 * list is passed to the map screen in a Bundle.
 */
public class CarAddressBean implements Serializable {

    private double latitude;
    private double longitude;
    private String plateNum;
    private String utc;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }
}
