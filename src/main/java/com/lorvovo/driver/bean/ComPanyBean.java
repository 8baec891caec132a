/*
 * Holds two strings, cltCdno and bkaccPhone, each stored and returned as set, null until assigned.
 */
package com.lorvovo.driver.bean;

public class ComPanyBean {

    private String cltCdno;
    private String bkaccPhone;

    public String getCltCdno() {
        return cltCdno;
    }

    public void setCltCdno(String cltCdno) {
        this.cltCdno = cltCdno;
    }

    public String getBkaccPhone() {
        return bkaccPhone;
    }

    public void setBkaccPhone(String bkaccPhone) {
        this.bkaccPhone = bkaccPhone;
    }

}
