package com.lorvovo.driver.bean;

/**
 * No setter exists, so getMsg always returns the value given to the constructor.
 */
public class LogOutMsg {
    private String tostring;

    public LogOutMsg(String tostring) {
        this.tostring = tostring;
    }

    public String getMsg(){
        return tostring;
    }
}
