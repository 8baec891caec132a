/*
 * Wraps one message string given at construction. There is no setter, so msg cannot change after
 * the object is created.
 */
package com.lorvovo.driver.bean;

public class LogOutMsg {
    private String msg;

    public LogOutMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg(){
        return msg;
    }
}
