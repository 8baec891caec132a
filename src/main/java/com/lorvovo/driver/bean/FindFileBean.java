/*
 * Holds one contact name and that contact's phone number, both plain strings with no formatting or
 * validation.
 */
package com.lorvovo.driver.bean;

/**
 * Pickup or unloading contact of a plan.
 */
public class FindFileBean {

    private String linkman;
    private String linkmanPhone;

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanPhone() {
        return linkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }
}
