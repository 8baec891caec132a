/*
 * Holds seven string values describing a bank entry, each set and read directly with no
 * conversion.
 */
package com.lorvovo.driver.bean;

//银行卡银行名称
public class CardNameBean {

    /**
     * bankid and ubankid are separate fields with no link between them in this class; both stay
     * null until set.
     */
    private String bankid;
    private String ubankid;
    private String bankname;
    /**
     * busitype and sta are stored as given text, so callers compare them as strings.
     */
    private String busitype;
    private String sta;
    /**
     * spec16 and spec32 are plain strings; nothing here limits their lengths or formats.
     */
    private String spec16;
    private String spec32;

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getUbankid() {
        return ubankid;
    }

    public void setUbankid(String ubankid) {
        this.ubankid = ubankid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBusitype() {
        return busitype;
    }

    public void setBusitype(String busitype) {
        this.busitype = busitype;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getSpec16() {
        return spec16;
    }

    public void setSpec16(String spec16) {
        this.spec16 = spec16;
    }

    public String getSpec32() {
        return spec32;
    }

    public void setSpec32(String spec32) {
        this.spec32 = spec32;
    }
}
