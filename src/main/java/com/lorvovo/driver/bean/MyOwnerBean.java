/*
 * Carries one row of owner-binding data: names, phones and a creation time as Strings, ids and two
 * state values as ints, each behind a plain getter and setter with no checks and no values derived
 * from other fields.
 */
package com.lorvovo.driver.bean;

//我的界面-->绑定车主列表
public class MyOwnerBean {

    private String carrierName;
    private String carrierLegalPersonName;
    /**
     * createTime is kept as the String received, not a parsed date, so any ordering or formatting
     * is up to the reader; comparing two such Strings compares text, not time.
     */
    private String createTime;
    /**
     * consignorId, carriersConsignorId and carrierId are ints that default to 0 before being set,
     * so 0 cannot be told apart from a missing id.
     */
    private int consignorId;
    private int carriersConsignorId;
    private String consignorLegalPersonName;
    private int carrierId;
    private String carrierPhone;
    /**
     * startStopState and status are separate ints; the class gives no meaning to their values and
     * does not keep them consistent with each other, so each setter changes only its own field.
     */
    private int startStopState;
    private String consignorPhone;
    private String consignorName;
    private int status;

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierLegalPersonName() {
        return carrierLegalPersonName;
    }

    public void setCarrierLegalPersonName(String carrierLegalPersonName) {
        this.carrierLegalPersonName = carrierLegalPersonName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(int consignorId) {
        this.consignorId = consignorId;
    }

    public int getCarriersConsignorId() {
        return carriersConsignorId;
    }

    public void setCarriersConsignorId(int carriersConsignorId) {
        this.carriersConsignorId = carriersConsignorId;
    }

    public String getConsignorLegalPersonName() {
        return consignorLegalPersonName;
    }

    public void setConsignorLegalPersonName(String consignorLegalPersonName) {
        this.consignorLegalPersonName = consignorLegalPersonName;
    }

    public int getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public int getStartStopState() {
        return startStopState;
    }

    public void setStartStopState(int startStopState) {
        this.startStopState = startStopState;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
