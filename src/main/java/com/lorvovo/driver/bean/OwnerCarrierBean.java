/*
 * Holds the user's carrier status code and three contact strings, each read and written directly
 * with no checks.
 */
package com.lorvovo.driver.bean;

/**
 * The user's own carrier: dataStatus 2 means verified.
 */
public class OwnerCarrierBean {

    /**
     * An int that reads 0 when never set, so an unset status never equals 2 and shows as not
     * verified.
     */
    private int dataStatus;
    private String person;
    private String phone;
    private String name;

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
