/*
 * Carries a licence upload: plate number, carType, carIsType, headTail, two image URLs, an auth
 * id, a status and an error message, all as Strings. It can be created only through the
 * eight-argument constructor, because declaring that constructor removes Java's default
 * no-argument one. errorMsg is the only field the constructor leaves null, to be filled by
 * setErrorMsg. The sample above shows only some keys; plateNum and the image URLs are not in it.
 */
package com.lorvovo.driver.bean;

public class LicenSeUpLoadBean {
    /**
     * dataStatus : 4
     * errorMsg :
     * carType : 6
     * carIsType : 5
     * headTail : 0
     * licenseAuthId : 00004A0300510001
     */

    private String dataStatus;
    /**
     * errorMsg is not a constructor parameter and stays null until setErrorMsg is called. The
     * sample shows it empty.
     */
    private String errorMsg;
    private String plateNum;
    private String carType;
    private String carIsType;
    /**
     * headTail, carType and carIsType hold digit text in the sample but are Strings, so compare
     * them with equals.
     */
    private String headTail;
    private String cardProsImgUrl;
    private String cardConsImgUrl;
    private String licenseAuthId;

    /**
     * The arguments arrive in a different order from the fields, with dataStatus last, after
     * licenseAuthId. Because all eight are Strings, swapping two of them compiles without error
     * and silently stores each value in the wrong field.
     */
    public LicenSeUpLoadBean(String plateNum, String carType, String carIsType, String headTail,
                             String cardProsImgUrl, String cardConsImgUrl, String licenseAuthId, String dataStatus) {

        this.plateNum =plateNum;
        this.carType=carType;
        this.carIsType=carIsType;
        this.headTail=headTail;
        this.cardProsImgUrl=cardProsImgUrl;
        this.cardConsImgUrl=cardConsImgUrl;
        this.licenseAuthId=licenseAuthId;
        this.dataStatus=dataStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCardProsImgUrl() {
        return cardProsImgUrl;
    }

    public void setCardProsImgUrl(String cardProsImgUrl) {
        this.cardProsImgUrl = cardProsImgUrl;
    }

    public String getCardConsImgUrl() {
        return cardConsImgUrl;
    }

    public void setCardConsImgUrl(String cardConsImgUrl) {
        this.cardConsImgUrl = cardConsImgUrl;
    }

    public String getLicenseAuthId() {
        return licenseAuthId;
    }

    public void setLicenseAuthId(String licenseAuthId) {
        this.licenseAuthId = licenseAuthId;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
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

    public String getCarIsType() {
        return carIsType;
    }

    public void setCarIsType(String carIsType) {
        this.carIsType = carIsType;
    }

    public String getHeadTail() {
        return headTail;
    }

    public void setHeadTail(String headTail) {
        this.headTail = headTail;
    }
}
