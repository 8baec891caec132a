/*
 * Holds a carrier's verification data in two groups: personal fields (legal ID number, name,
 * phone, the two ID-card image URLs and cardDataStatus) and company fields (companyId, regNum,
 * legal mailbox, permitImgUrl and companyDataStatus). Each field has its own getter and setter
 * with no checks, and the two statuses are set independently, so the class never derives one from
 * the other. The int fields default to 0 when unset, the strings to null.
 */
package com.lorvovo.driver.bean;

/**
 * 承运人认证状态
 */
public class CarrierAttestionBean {

    /**
     * carrierPhone : 手机号
     * cardProsImgUrl : 正面
     * cardConsImgUrl : 反面
     * cardDataStatus : 个人认证状态
     */

    private String carriersLegalCard;       //法人身份证号
    private String carriersLegalName;       //法人姓名
    private String carrierPhone;
    private String cardProsImgUrl;
    private String cardConsImgUrl;
    /**
     * A primitive int, so 0 is both the unset value and whatever 0 means to the reader; the same
     * holds for companyDataStatus.
     */
    private int cardDataStatus;
    /**
     * companyId is an int, so an object with no company still reports 0 rather than null.
     */
    private int companyId;
    private String regNum;
    private String legalCardMail;           //法人邮箱
    /**
     * A single permit image string, separate from the two ID-card image fields above.
     */
    private String permitImgUrl;
    private int companyDataStatus;

    public String getCarriersLegalCard() {
        return carriersLegalCard;
    }

    public void setCarriersLegalCard(String carriersLegalCard) {
        this.carriersLegalCard = carriersLegalCard;
    }

    public String getCarriersLegalName() {
        return carriersLegalName;
    }

    public void setCarriersLegalName(String carriersLegalName) {
        this.carriersLegalName = carriersLegalName;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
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

    public int getCardDataStatus() {
        return cardDataStatus;
    }

    public void setCardDataStatus(int cardDataStatus) {
        this.cardDataStatus = cardDataStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getPermitImgUrl() {
        return permitImgUrl;
    }

    public void setPermitImgUrl(String permitImgUrl) {
        this.permitImgUrl = permitImgUrl;
    }

    public int getCompanyDataStatus() {
        return companyDataStatus;
    }

    public void setCompanyDataStatus(int companyDataStatus) {
        this.companyDataStatus = companyDataStatus;
    }

    public String getLegalCardMail() {
        return legalCardMail;
    }

    public void setLegalCardMail(String legalCardMail) {
        this.legalCardMail = legalCardMail;
    }
}
