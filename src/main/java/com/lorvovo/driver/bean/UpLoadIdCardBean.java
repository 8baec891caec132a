/*
 * Bundles identity-card and transport-permit data for an upload. A single constructor fills eight
 * of the ten fields, and getters and setters then expose them. The getCardType/setCardType pair
 * reads and writes the same field as getCarType/setCarType.
 */
package com.lorvovo.driver.bean;

//身份证
public class UpLoadIdCardBean {

    /**
     * errorMsg and wayTranNum are not constructor parameters, so they remain null until their
     * setters are called.
     */
    private String errorMsg;
    private String name;
    private String num;
    private String wayTranAuthId;
    private String warTranImgUrl;
    private String carIsType;
    private String dataStatus;
    private String plateNum;
    private String wayTranNum;
    private String carType;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so creating an instance
     * requires all eight values. The parameter order puts plateNum before dataStatus, unlike the
     * field order, so positional arguments must follow this signature rather than the field list.
     */
    public UpLoadIdCardBean(String name,String num,String wayTranAuthId,String warTranImgUrl,
                            String carIsType,String plateNum,String dataStatus,String carType){
        this.name = name;
        this.num = num;
        this.wayTranAuthId = wayTranAuthId;
        this.warTranImgUrl = warTranImgUrl;
        this.carIsType = carIsType;
        this.plateNum = plateNum;
        this.dataStatus = dataStatus;
        this.carType = carType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getWayTranAuthId() {
        return wayTranAuthId;
    }

    public void setWayTranAuthId(String wayTranAuthId) {
        this.wayTranAuthId = wayTranAuthId;
    }

    public String getWarTranImgUrl() {
        return warTranImgUrl;
    }

    public void setWarTranImgUrl(String warTranImgUrl) {
        this.warTranImgUrl = warTranImgUrl;
    }

    public String getCarIsType() {
        return carIsType;
    }

    public void setCarIsType(String carIsType) {
        this.carIsType = carIsType;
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

    public String getWayTranNum() {
        return wayTranNum;
    }

    public void setWayTranNum(String wayTranNum) {
        this.wayTranNum = wayTranNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Alias for getCarType: both return carType, so setting it through either setter changes what
     * both getters return; for example, setCardType("A") makes getCarType() return "A".
     */
    public String getCardType() {
        return carType;
    }

    public void setCardType(String carType) {
        this.carType = carType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
