/*
 * Same three-part shape as DirverAttesTationBean, but with audit...Dto fields. The setters store
 * the reference they receive, so passing getLicence(), getTranAuth() and getCard() from one holder
 * to the other leaves both sharing the same nested objects.
 */
package com.lorvovo.driver.bean;

public class DirverSendBean {
    private DirverAttesSeconcBean.LicenceBean auditLicenceDto;

    private DirverAttesSeconcBean.TranAuthBean auditTranAuthDto;

    private DirverAttesSeconcBean.CardBean auditCardDto;


    /**
     * The accessors use the name licence while the field is auditLicenceDto, so property-based and
     * field-based binding see different names.
     */
    public DirverAttesSeconcBean.LicenceBean getLicence() {
        return auditLicenceDto;
    }

    public void setLicence(DirverAttesSeconcBean.LicenceBean auditLicenceDto) {
        this.auditLicenceDto = auditLicenceDto;
    }

    public DirverAttesSeconcBean.TranAuthBean getTranAuth() {
        return auditTranAuthDto;
    }

    public void setTranAuth(DirverAttesSeconcBean.TranAuthBean auditTranAuthDto) {
        this.auditTranAuthDto = auditTranAuthDto;
    }

    public DirverAttesSeconcBean.CardBean getCard() {
        return auditCardDto;
    }

    public void setCard(DirverAttesSeconcBean.CardBean auditCardDto) {
        this.auditCardDto = auditCardDto;
    }

}
