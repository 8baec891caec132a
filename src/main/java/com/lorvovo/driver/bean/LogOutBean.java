package com.lorvovo.driver.bean;

import java.util.ArrayList;

/**
 * Account cancellation answer: type 0 done or allowed, 1 blocked (info lists the reasons), 3 wrong
 * code.
 */
public class LogOutBean {

    private int type;
    private ArrayList<String> info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<String> info) {
        this.info = info;
    }
}
