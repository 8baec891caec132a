package com.lorvovo.driver.bean;

/**
 * Pay-password state: "1" means a password is set.
 */
public class QueryPasswrodBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
