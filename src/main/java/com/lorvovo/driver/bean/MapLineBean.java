package com.lorvovo.driver.bean;

import java.io.Serializable;

/**
 * One point of a waybill track. Serializable because the list is passed to MapLineActivity in a
 * Bundle.
 */
public class MapLineBean implements Serializable {

    private double latitude;
    private double longitude;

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
}
