/*
 * A plain holder for one withdrawal's fields, filled through its setters and read through its
 * getters. It has no logic of its own: each setter stores its argument unchanged, with no check on
 * range or null, and each getter returns the stored value.
 */
package com.lorvovo.driver.bean;

/**
 * One withdrawal in progress. Amounts are in fen (total, fee, actual); createTime is
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public class WithDrawIngBean {

    /**
     * Kept as raw text; nothing in this class reads or interprets it.
     */
    private String result;
    private String bkaccAccnm;
    private String bkaccAccno;
    private String createTime;
    /**
     * The three amounts are independent fields held as double. Nothing here computes one from
     * another or checks that the fee and the actual amount fit within the total.
     */
    private double amtTamt;
    private double amtFeeamt;
    private double amtAclamt;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBkaccAccnm() {
        return bkaccAccnm;
    }

    public void setBkaccAccnm(String bkaccAccnm) {
        this.bkaccAccnm = bkaccAccnm;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getAmtTamt() {
        return amtTamt;
    }

    public void setAmtTamt(double amtTamt) {
        this.amtTamt = amtTamt;
    }

    public double getAmtFeeamt() {
        return amtFeeamt;
    }

    public void setAmtFeeamt(double amtFeeamt) {
        this.amtFeeamt = amtFeeamt;
    }

    public double getAmtAclamt() {
        return amtAclamt;
    }

    public void setAmtAclamt(double amtAclamt) {
        this.amtAclamt = amtAclamt;
    }
}
