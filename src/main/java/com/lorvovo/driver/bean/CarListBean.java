/*
 * Describes one vehicle as thirteen string fields with plain getters and setters. Identifiers,
 * plate and trailer numbers, types and several status values are all kept as text, so no field is
 * parsed here and every unset field reads null. Trailers are held as three fixed numbered slots
 * rather than a list, each pairing a trailerNum with a trailerType of the same index.
 */
package com.lorvovo.driver.bean;

public class CarListBean {

    /**
     * carId is kept as a String, so any numeric form of it must be parsed by the code that uses
     * it.
     */
    private String carId;
    private String cardStatus;
    private String carType;
    private String plateNum;
    private String carIsType;
    private String tranStatus;
    /**
     * Slots 1 to 3 match trailerType1 to trailerType3 by index; nothing links each pair, so
     * setting a number without its type leaves the type null.
     */
    private String trailerNum1;
    private String trailerNum2;
    private String trailerNum3;
    private String trailerType1;
    private String trailerType2;
    private String trailerType3;
    /**
     * cardStatus, tranStatus and authStatus are independent strings; setting one never changes
     * another.
     */
    private String authStatus;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCarIsType() {
        return carIsType;
    }

    public void setCarIsType(String carIsType) {
        this.carIsType = carIsType;
    }

    public String getTranStatus() {
        return tranStatus;
    }

    public void setTranStatus(String tranStatus) {
        this.tranStatus = tranStatus;
    }

    public String getTrailerNum1() {
        return trailerNum1;
    }

    public void setTrailerNum1(String trailerNum1) {
        this.trailerNum1 = trailerNum1;
    }

    public String getTrailerNum2() {
        return trailerNum2;
    }

    public void setTrailerNum2(String trailerNum2) {
        this.trailerNum2 = trailerNum2;
    }

    public String getTrailerNum3() {
        return trailerNum3;
    }

    public void setTrailerNum3(String trailerNum3) {
        this.trailerNum3 = trailerNum3;
    }

    public String getTrailerType1() {
        return trailerType1;
    }

    public void setTrailerType1(String trailerType1) {
        this.trailerType1 = trailerType1;
    }

    public String getTrailerType2() {
        return trailerType2;
    }

    public void setTrailerType2(String trailerType2) {
        this.trailerType2 = trailerType2;
    }

    public String getTrailerType3() {
        return trailerType3;
    }

    public void setTrailerType3(String trailerType3) {
        this.trailerType3 = trailerType3;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
