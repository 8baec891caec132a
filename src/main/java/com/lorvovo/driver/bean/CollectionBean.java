/*
 * Gathers the values for saving a savings-card account: five strings and two int ids, each with a
 * plain getter and setter.
 */
package com.lorvovo.driver.bean;

//直接储蓄卡开户信息保存
public class CollectionBean {

    private String bankType;
    /**
     * freightForwarderId and userId are primitive ints, so an unset id reads 0 and cannot be told
     * apart from a real id of 0.
     */
    private int freightForwarderId;
    /**
     * cltCdno, cltMobno and bkaccAccno are strings, so leading zeros and any separators are kept
     * exactly as set.
     */
    private String cltCdno;
    private int userId;
    private String cltMobno;
    private String bkaccAccno;
    private String cltNm;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public int getFreightForwarderId() {
        return freightForwarderId;
    }

    public void setFreightForwarderId(int freightForwarderId) {
        this.freightForwarderId = freightForwarderId;
    }

    public String getCltCdno() {
        return cltCdno;
    }

    public void setCltCdno(String cltCdno) {
        this.cltCdno = cltCdno;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCltMobno() {
        return cltMobno;
    }

    public void setCltMobno(String cltMobno) {
        this.cltMobno = cltMobno;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }

    public String getCltNm() {
        return cltNm;
    }

    public void setCltNm(String cltNm) {
        this.cltNm = cltNm;
    }
}
