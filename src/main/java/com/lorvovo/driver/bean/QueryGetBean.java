/*
 * Holds the answer to a confirmation as strings only: type and status codes, waybill and serial
 * numbers, start and end subdivision codes and location text, coordinates for both ends, and the
 * driver and plate. Accessors read and write fields directly, and nothing here parses the codes or
 * the coordinates.
 */
package com.lorvovo.driver.bean;

/**
 * Answer to a pickup, unloading or receipt confirmation. type "2" asks for location reporting,
 * which starts when status is "1" and stops otherwise. Coordinates are text.
 */
public class QueryGetBean {

    /**
     * Both codes are Strings, so checks against "2" or "1" need equals, and a null value matches
     * neither and is treated as not reporting.
     */
    private String type;
    private String status;
    /**
     * waybillNum and serialNumber are separate identifiers, both text, with no link enforced
     * between them.
     */
    private String waybillNum;
    private String serialNumber;
    /**
     * The subdivision codes are independent of the location text fields further down; nothing here
     * derives one from the other.
     */
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    /**
     * Parsing one with Double.parseDouble throws NullPointerException when it is null and
     * NumberFormatException when it is not numeric, so guard both cases before building a
     * location.
     */
    private String deliveryLongitude;
    private String deliveryLatitude;
    private String receiptLongitude;
    private String receiptLatitude;
    /**
     * Start and end location text is stored as given, for display or for passing on alongside the
     * codes.
     */
    private String startLocationText;
    private String endLocationText;
    /**
     * Driver name and plate identify the vehicle doing the reporting; both are null if the answer
     * omits them.
     */
    private String driverName;
    private String plateNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStartCountrySubdivisionCode() {
        return startCountrySubdivisionCode;
    }

    public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
        this.startCountrySubdivisionCode = startCountrySubdivisionCode;
    }

    public String getEndCountrySubdivisionCode() {
        return endCountrySubdivisionCode;
    }

    public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
        this.endCountrySubdivisionCode = endCountrySubdivisionCode;
    }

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

    public String getReceiptLongitude() {
        return receiptLongitude;
    }

    public void setReceiptLongitude(String receiptLongitude) {
        this.receiptLongitude = receiptLongitude;
    }

    public String getReceiptLatitude() {
        return receiptLatitude;
    }

    public void setReceiptLatitude(String receiptLatitude) {
        this.receiptLatitude = receiptLatitude;
    }

    public String getStartLocationText() {
        return startLocationText;
    }

    public void setStartLocationText(String startLocationText) {
        this.startLocationText = startLocationText;
    }

    public String getEndLocationText() {
        return endLocationText;
    }

    public void setEndLocationText(String endLocationText) {
        this.endLocationText = endLocationText;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
