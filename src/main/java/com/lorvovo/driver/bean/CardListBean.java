package com.lorvovo.driver.bean;

/**
 * One bound bank card: bankType is the bank name, qpyAccno the card number. isCheck is local
 * selection state, not sent by the server.
 */
public class CardListBean {

    private String bankType;
    private String qpyAccno;
    private String srlPtnsrl;
    private boolean isCheck;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getQpyAccno() {
        return qpyAccno;
    }

    public void setQpyAccno(String qpyAccno) {
        this.qpyAccno = qpyAccno;
    }

    public String getSrlPtnsrl() {
        return srlPtnsrl;
    }

    public void setSrlPtnsrl(String srlPtnsrl) {
        this.srlPtnsrl = srlPtnsrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
