/*
 * Carries a target point as two strings and the vehicle's position as two doubles, for a map that
 * shows both.
 */
package com.lorvovo.driver.bean;

/**
 * Target point (as text) and the vehicle position (rail*) for the pickup or unloading map.
 */
public class FindCarLocationBean {

    /**
     * Target coordinates are text and read null when unset, while the rail pair below are doubles
     * that read 0.0; these two strings need parsing before use as numbers.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private double railLatitude;
    private double railLongitude;

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(String deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(String deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public double getRailLatitude() {
        return railLatitude;
    }

    public void setRailLatitude(double railLatitude) {
        this.railLatitude = railLatitude;
    }

    public double getRailLongitude() {
        return railLongitude;
    }

    public void setRailLongitude(double railLongitude) {
        this.railLongitude = railLongitude;
    }
}
