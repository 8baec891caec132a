package com.lorvovo.driver.bean;

/**
 * Content of the app's QR codes, as JSON: type "1" plan, "4" carrier, "5" shipper, other a
 * shipper card. Field order is the order Gson writes the JSON in.
 */
public class CodeBean {

    private String type;
    private String code;
    private String planSerialNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlanSerialNum() {
        return planSerialNum;
    }

    public void setPlanSerialNum(String planSerialNum) {
        this.planSerialNum = planSerialNum;
    }
}
