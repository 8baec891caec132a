/*
 * Pairs a license upload object with an ID-card upload object, both supplied at construction and
 * replaceable later through setters.
 */
package com.lorvovo.driver.bean;

public class CarAttestTalonBean {

    private LicenSeUpLoadBean custLicenseAuth;
    private UpLoadIdCardBean custCarWayTranAuth;

    /**
     * As the only constructor, it forces callers to pass both parts, null included, because Java
     * adds no no-argument constructor; references are stored as passed, so later changes to those
     * objects show through.
     */
    public CarAttestTalonBean(LicenSeUpLoadBean custLicenseAuth, UpLoadIdCardBean custCarWayTranAuth) {
        this.custLicenseAuth = custLicenseAuth;
        this.custCarWayTranAuth = custCarWayTranAuth;
    }

    public LicenSeUpLoadBean getCustLicenseAuth() {
        return custLicenseAuth;
    }

    public void setCustLicenseAuth(LicenSeUpLoadBean custLicenseAuth) {
        this.custLicenseAuth = custLicenseAuth;
    }

    public UpLoadIdCardBean getCustCarWayTranAuth() {
        return custCarWayTranAuth;
    }

    public void setCustCarWayTranAuth(UpLoadIdCardBean custCarWayTranAuth) {
        this.custCarWayTranAuth = custCarWayTranAuth;
    }

}
