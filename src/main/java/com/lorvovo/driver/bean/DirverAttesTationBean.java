/*
 * Bundles one LicenceBean, one TranAuthBean and one CardBean from DirverAttesSeconcBean in fields
 * with an upload...OcrVo prefix. Each of the three is replaced only through its own setter and
 * reads null until set.
 */
package com.lorvovo.driver.bean;

public class DirverAttesTationBean {
    private DirverAttesSeconcBean.LicenceBean uploadLicenceOcrVo;

    private DirverAttesSeconcBean.TranAuthBean uploadTranAuthOcrVo;

    private DirverAttesSeconcBean.CardBean uploadCardOcrVo;


    /**
     * The accessors are named licence, not after the field, so property-based binding sees licence
     * while field-based binding sees uploadLicenceOcrVo. The same split applies to tranAuth and
     * card.
     */
    public DirverAttesSeconcBean.LicenceBean getLicence() {
        return uploadLicenceOcrVo;
    }

    public void setLicence(DirverAttesSeconcBean.LicenceBean uploadLicenceOcrVo) {
        this.uploadLicenceOcrVo = uploadLicenceOcrVo;
    }

    public DirverAttesSeconcBean.TranAuthBean getTranAuth() {
        return uploadTranAuthOcrVo;
    }

    public void setTranAuth(DirverAttesSeconcBean.TranAuthBean uploadTranAuthOcrVo) {
        this.uploadTranAuthOcrVo = uploadTranAuthOcrVo;
    }

    public DirverAttesSeconcBean.CardBean getCard() {
        return uploadCardOcrVo;
    }

    public void setCard(DirverAttesSeconcBean.CardBean uploadCardOcrVo) {
        this.uploadCardOcrVo = uploadCardOcrVo;
    }
}
