/*
 * Carries the login token and the user's profile fields, all as strings, through plain getters and
 * setters.
 */
package com.lorvovo.driver.bean;

/**
 * Login result and user profile. All values are text: idCardStatus "1" means the driver ID is
 * verified, auditStatus runs "0" to "3". The profile call fills auditStatus and idCardStatus.
 */
public class LoginBean {

    /**
     * Null until set; it is the only credential field in this class.
     */
    private String token;
    /**
     * Status fields are strings, so checks must compare text such as "1", not numbers; a missing
     * value is null rather than "0".
     */
    private String idCardStatus;
    private String companyStatus;
    /**
     * username and realName are separate fields; one can be set without the other.
     */
    private String username;
    private String realName;
    private String userId;
    private String auditStatus;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdCardStatus() {
        return idCardStatus;
    }

    public void setIdCardStatus(String idCardStatus) {
        this.idCardStatus = idCardStatus;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
